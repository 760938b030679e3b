// Stand-in for the ad SDK's initialisation callback (see CoreResource).
package com.cydetia.core.listener;

public abstract class InitResult {
    public abstract void success();

    public abstract void error(String msg);
}
