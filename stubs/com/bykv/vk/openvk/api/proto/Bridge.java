// Stand-in for the ad SDK's bridge interface: one call carries an id and a value set and answers a value of the given type.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int id, ValueSet values, Class<T> type);
}
