/*
 * Pushes media events and lists of EventItem objects to a Bridge. Arguments are stored in
 * ConfigStore slots by index and sent with a fixed id per method.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.event.model.EventItem;

import java.util.List;

import valueset.bridge.data.store.impl.builder.ConfigStore;

public class MediaEventBridge {

    public final Bridge bridge;

    public MediaEventBridge(Bridge bridge) {
        this.bridge = bridge != null ? bridge : ConfigStore.EMPTY;
    }

    public void sendEvent(int type, String data) {
        // Slot 0 holds the int type and slot 1 the string data, which is why two slots are
        // obtained.
        ConfigStore cs = ConfigStore.obtain(2);
        cs.putInt(0, type);
        cs.putString(1, data);
        bridge.call(153101, cs.build(), Void.class);
    }

    public void sendItemList(List<EventItem> items) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, items);
        bridge.call(153102, cs.build(), Void.class);
    }
}
