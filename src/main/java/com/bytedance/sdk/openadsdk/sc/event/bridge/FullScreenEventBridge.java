/*
 * Sends full-screen events and lists of EventEntry objects over a Bridge. Each call packs its
 * arguments into indexed ConfigStore slots and uses one fixed id per method.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.event.model.EventEntry;

import java.util.List;

import valueset.bridge.data.store.impl.builder.ConfigStore;

public class FullScreenEventBridge {

    public final Bridge bridge;

    public FullScreenEventBridge(Bridge bridge) {
        this.bridge = bridge != null ? bridge : ConfigStore.EMPTY;
    }

    public void sendEvent(int type, String data) {
        ConfigStore cs = ConfigStore.obtain(2);
        cs.putInt(0, type);
        cs.putString(1, data);
        bridge.call(172101, cs.build(), Void.class);
    }

    public void sendItemList(List<EventEntry> items) {
        ConfigStore cs = ConfigStore.obtain(1);
        // The whole list goes into slot 0 as a single object, not one slot per entry.
        cs.putObject(0, items);
        bridge.call(172102, cs.build(), Void.class);
    }
}
