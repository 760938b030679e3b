/*
 * Offers a main-thread Handler and a single-thread executor that is created on first use, so
 * submitted tasks run one at a time in submission order; it also occasionally stores a sample
 * string in app preferences.
 */
package app.thread.util.util.util.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
    public static final Random random = new Random();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile ThreadPoolExecutor executor;

    public static void createExecutor() {
        // With one thread and an unbounded queue, tasks never run in parallel and queue without
        // limit.
        executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public static void logSample(String str, Context context){
        // 以5%的概率将字符串写入本地偏好 cb_test
        if (context == null) {
            return;
        }

        if (random.nextInt(100) < 5){
            try {
                SharedPreferences sp = context.getSharedPreferences("cb_test", Context.MODE_PRIVATE);
                // apply() writes asynchronously, and each sampled call overwrites the previous
                // value under "ks".
                sp.edit().putString("ks", str).apply();
            } catch(Throwable t){
                t.printStackTrace();
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static synchronized <T> Future<T> submit(Callable<T> task) {
        // The check and creation run under the class lock, so concurrent first calls build only
        // one executor.
        if (executor == null) {
            createExecutor();
        }
        return executor.submit(task);
    }

    public static synchronized void execute(Runnable task) {
        if (executor == null) {
            createExecutor();
        }
        executor.execute(task);
    }
}
