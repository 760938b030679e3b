// Stand-in for the ad SDK's value set: the values a bridge call carries, one per numbered slot.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    Object get(int slot);
}
