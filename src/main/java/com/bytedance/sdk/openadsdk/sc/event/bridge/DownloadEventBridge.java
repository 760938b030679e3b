/*
 * Forwards download event callbacks and event info to a Bridge. Each method fills ConfigStore
 * slots from index 0 in argument order and calls the bridge with its own fixed id. No return value
 * is expected.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.event.model.EventCallback;
import com.bytedance.sdk.openadsdk.zh.event.model.EventInfo;

import valueset.bridge.data.store.impl.builder.ConfigStore;

public class DownloadEventBridge {

    public final Bridge bridge;

    public DownloadEventBridge(Bridge bridge) {
        // Falls back to ConfigStore.EMPTY when given null, keeping the field non-null for every
        // later call.
        this.bridge = bridge != null ? bridge : ConfigStore.EMPTY;
    }

    public void addCallback(EventCallback callback) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, callback);
        bridge.call(114102, cs.build(), Void.class);
    }

    public void removeCallback(EventCallback callback) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, callback);
        bridge.call(114104, cs.build(), Void.class);
    }

    public void setEventInfo(EventInfo info) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, info);
        bridge.call(114103, cs.build(), Void.class);
    }

    public void addCallbackWithInfo(EventCallback callback, EventInfo info) {
        // Two slots are obtained: the callback goes at index 0 and the info at index 1, so the
        // receiving side must read them in that order.
        ConfigStore cs = ConfigStore.obtain(2);
        cs.putObject(0, callback);
        cs.putObject(1, info);
        bridge.call(114105, cs.build(), Void.class);
    }
}
