/*
 * Routes interaction events and listener add, remove and clear requests through a Bridge. Each
 * request is built as a ConfigStore of indexed slots and sent with a fixed id per operation.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.event.model.EventListener;

import valueset.bridge.data.store.impl.builder.ConfigStore;

public class InteractionEventBridge {

    public final Bridge bridge;

    public InteractionEventBridge(Bridge bridge) {
        // A null argument becomes ConfigStore.EMPTY, so calls never dereference null.
        this.bridge = bridge != null ? bridge : ConfigStore.EMPTY;
    }

    public void sendEvent(int type, String data) {
        ConfigStore cs = ConfigStore.obtain(2);
        cs.putInt(0, type);
        cs.putString(1, data);
        bridge.call(132101, cs.build(), Void.class);
    }

    public void removeListener(EventListener listener) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, listener);
        bridge.call(132103, cs.build(), Void.class);
    }

    public void addListener(EventListener listener) {
        ConfigStore cs = ConfigStore.obtain(1);
        cs.putObject(0, listener);
        bridge.call(132102, cs.build(), Void.class);
    }

    public void clearListeners() {
        // Unlike add and remove, which put the listener in slot 0, clearing sends only the id with
        // an empty store.
        ConfigStore cs = ConfigStore.obtain(0);
        bridge.call(132104, cs.build(), Void.class);
    }
}
