// Stand-in for the kernel SDK (ad and attribution control), which can't be had here. It reports
// no attribution marker, no device id and a hidden kernel unless a run or a test sets the fields.
package com.androidx.kernel;

import com.androidx.kernel.callback.WorkCallBack;

public final class KernelTool {

    public static final String KERNEL_LUCK_SPLASH = "kernel_luck_splash";

    /** What the SDK would answer; plain fields a run or a test may set. */
    public static boolean kMarker = false;
    public static boolean kernelAppShow = false;
    public static String oaid = null;
    public static boolean agreed = false;

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    private KernelTool() {
    }

    public static boolean isKMarker() {
        return kMarker;
    }

    public static void setAgree(boolean agree) {
        agreed = agree;
    }

    public static void getKOaid(OaidCallback callback) {
        callback.onOaid(oaid);
    }

    /** Nothing to merge with here: the work is complete at once. */
    public static void requestConflate(WorkCallBack callBack) {
        callBack.onComplete();
    }

    public static boolean isKernelAppShow() {
        return kernelAppShow;
    }

    /** Reports go to the SDK's servers, which are not here. */
    public static void commitAgreementClick() {
    }

    public static void commitHomepage() {
    }

    /** No kernel configuration exists here: the model is the position id itself. */
    public static String findKernelLuckModelByPositionId(String positionId) {
        return positionId;
    }

    /** Decodes nothing: gives back what it is given. */
    public static String unEncrypt(String text) {
        return text;
    }
}
