// Stand-in for the key service that hands out the app's service keys; it can't be had here, so every request fails.
package com.ny.key;

public final class KeyInfro {

    private KeyInfro() {
    }

    public static void getAcccount(String app, boolean flag, String vendor, AccountCallBack callBack) {
        callBack.error();
    }
}
