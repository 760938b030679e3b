/*
 * Turns banner event traffic into Bridge calls. sendEvent and the listener methods each pack their
 * arguments into a ConfigStore by slot index. They then invoke call with a fixed numeric id for
 * that method and Void.class, and discard any result.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.event.model.EventHandler;

import valueset.bridge.data.store.impl.builder.ConfigStore;

public class BannerEventBridge {

    public final Bridge bridge;

    public BannerEventBridge(Bridge bridge) {
        // A null bridge is replaced by ConfigStore.EMPTY, so the final field is never null when a
        // method calls it.
        this.bridge = bridge != null ? bridge : ConfigStore.EMPTY;
    }

    public void sendEvent(int type, String data) {
        ConfigStore cs = ConfigStore.obtain(2);
        cs.putInt(0, type);
        cs.putString(1, data);
        bridge.call(124101, cs.build(), Void.class);
    }

    public void removeListener(EventHandler handler) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, handler);
        bridge.call(124103, cs.build(), Void.class);
    }

    public void addListener(EventHandler handler) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, handler);
        bridge.call(124102, cs.build(), Void.class);
    }

    public void clearListeners() {
        // No arguments are sent, so the store is obtained with zero slots and built empty.
        ConfigStore cs = ConfigStore.obtain(0);
        bridge.call(124104, cs.build(), Void.class);
    }
}
