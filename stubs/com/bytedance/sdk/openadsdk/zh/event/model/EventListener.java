// Stand-in for an event model type of the ad SDK (the type alone is used).
package com.bytedance.sdk.openadsdk.zh.event.model;

public interface EventListener {
}
