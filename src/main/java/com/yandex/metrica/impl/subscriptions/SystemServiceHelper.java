/*
 * Turns system service lookups into plain results. fetchSystemService runs the caller's block on
 * the named service and gives null instead of throwing, and isApiLevelAtLeast compares the running
 * SDK level.
 */
package com.yandex.metrica.impl.subscriptions;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.functions.Function1;

/**
 * Reads from a system service, giving null where the service is missing or the call fails.
 */
public final class SystemServiceHelper {

    private SystemServiceHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T, R> R fetchSystemService(Function1<T, R> block, Context context, String serviceName,
            String whileWhat, String serviceClassName) {
        try {
            // The cast is unchecked, so a service of the wrong type fails inside block.invoke.
            // That is still within the try and yields null.
            T service = (T) context.getSystemService(serviceName);
            // Null comes back when the service is missing, when the block returns null and when
            // anything is thrown, so callers cannot tell these apart.
            return service == null ? null : block.invoke(service);
        } catch (Throwable e) {
            Log.w("SystemServiceHelper", "Exception while " + whileWhat + " from " + serviceClassName, e);
            return null;
        }
    }

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
