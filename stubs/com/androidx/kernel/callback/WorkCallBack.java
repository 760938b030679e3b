// Stand-in for the kernel SDK's callback type (see KernelTool).
package com.androidx.kernel.callback;

public abstract class WorkCallBack {
    public abstract void onComplete();
}
