package com.bytedance.msdk.nativeview;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.core.base.nativead.config.model.NativeViewConfig;

/**
 * A native ad view that the SDK builds through the bridge it was given (which may be null).
 */
public abstract class BaseNativeView {

    protected final NativeViewConfig viewConfig;
    protected final Bridge bridge;

    public BaseNativeView(NativeViewConfig viewConfig, Bridge bridge) {
        this.viewConfig = viewConfig;
        this.bridge = bridge;
    }

    public abstract View getView();
}
