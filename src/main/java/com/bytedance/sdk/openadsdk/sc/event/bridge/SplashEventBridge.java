/*
 * Sends splash events and EventItemTwo lists through a Bridge. Each method builds a ConfigStore
 * from its arguments by slot index and calls the bridge with its own fixed id.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.event.model.EventItemTwo;

import java.util.List;

import valueset.bridge.data.store.impl.builder.ConfigStore;

public class SplashEventBridge {

    public final Bridge bridge;

    public SplashEventBridge(Bridge bridge) {
        this.bridge = bridge != null ? bridge : ConfigStore.EMPTY;
    }

    public void sendEvent(int type, String data) {
        ConfigStore cs = ConfigStore.obtain(2);
        cs.putInt(0, type);
        cs.putString(1, data);
        bridge.call(164101, cs.build(), Void.class);
    }

    public void sendItemList(List<EventItemTwo> items) {
        ConfigStore cs = ConfigStore.obtain(1);
        // The list is stored whole in slot 0, matching the single slot obtained above.
        cs.putObject(0, items);
        bridge.call(164102, cs.build(), Void.class);
    }
}
