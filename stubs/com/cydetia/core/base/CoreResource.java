// Stand-in for the ad SDK, which can't be had here: it starts at once and shows no ad, so the app's own fallbacks run.
package com.cydetia.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydetia.core.listener.InitResult;
import com.cydetia.core.listener.LuckListener;

public final class CoreResource {

    private CoreResource() {
    }

    /** Reports success on the main thread, as the SDK answers after its own start. */
    public static void init(Context context, InitResult result) {
        new Handler(Looper.getMainLooper()).post(result::success);
    }

    /** Leaves the container empty and reports the ad as closed without having been shown. */
    public static void loadS(Activity activity, String model, FrameLayout container, LuckListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onClose);
    }

    /** Takes a page's banner container: no ad comes, so it is left empty and hidden. */
    public static void loadBanner(Activity activity, ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
