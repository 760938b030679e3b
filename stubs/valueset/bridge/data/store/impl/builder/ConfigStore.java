// Stand-in for the ad SDK's value-set builder and its empty bridge, which takes every call and answers null.
package valueset.bridge.data.store.impl.builder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public final class ConfigStore {

    public static final Bridge EMPTY = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet values, Class<T> type) {
            return null;
        }
    };

    private final Object[] slots;

    private ConfigStore(int size) {
        slots = new Object[size];
    }

    public static ConfigStore obtain(int size) {
        return new ConfigStore(size);
    }

    public void putInt(int slot, int value) {
        slots[slot] = value;
    }

    public void putString(int slot, String value) {
        slots[slot] = value;
    }

    public void putObject(int slot, Object value) {
        slots[slot] = value;
    }

    public ValueSet build() {
        Object[] values = slots.clone();
        return slot -> values[slot];
    }
}
