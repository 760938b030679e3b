// Stand-in for the ad SDK's ad callback (see CoreResource): told when an ad shows and when it closes.
package com.cydetia.core.listener;

public abstract class LuckListener {
    public void onSuccess() {
    }

    public void onClose() {
    }
}
