// Stand-in for the key service's callback (see KeyInfro).
package com.ny.key;

public interface AccountCallBack {
    void zijieInfro(String ak, String sk);

    void error();
}
