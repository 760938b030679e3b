// Stand-in for the ad SDK's shared config values handed to a native view (none are set here).
package mediation.runtime.config.values.store.shared;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private final ValueSet value = valueset.bridge.data.store.impl.builder.ConfigStore.obtain(0).build();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public ValueSet getValue() {
        return value;
    }
}
