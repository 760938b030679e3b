/*
 * Builds a native ad view by handing the shared config values to the bridge, and returns null when
 * there is no bridge or the call fails.
 */
package com.bytedance.msdk.nativeview;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;

import com.bytedance.msdk.core.base.nativead.config.model.NativeViewConfig;
import mediation.runtime.config.values.store.shared.ConfigStore;

public class BridgeNativeView extends BaseNativeView {

    public BridgeNativeView(NativeViewConfig viewConfig, Bridge bridge) {
        super(viewConfig, bridge);
    }

    @Override
    public View getView() {
        // Nothing is cached, so each call builds a new view.
        return createView();
    }

    public View createView() {
        try {
            if (bridge != null) {
                ConfigStore configStore = ConfigStore.getInstance();
                // Asks the bridge to build the native view from the shared config values
                return bridge.call(8113, configStore.getValue(),
                        View.class);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller receives null rather than an
            // error.
            e.printStackTrace();
        }
        return null;
    }
}
