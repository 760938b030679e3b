// Stand-in for the ad SDK's native view settings (no setting is read here).
package com.bytedance.msdk.core.base.nativead.config.model;

public class NativeViewConfig {
}
