/*
 * Looks up an AdvIdProvider by provider name and returns its result as a Bundle. Either an unknown
 * name or a provider that returns null gives null.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.os.Bundle;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class AdvIdProviders {
    private final Map providers;

    public AdvIdProviders(Map map) {
        super();
        this.providers = map;
    }

    public AdvIdProviders(Map map, int n) {
        // bit 0 of the mask selects the default providers
        this((n & 1) != 0
                ? MapsKt.mapOf(TuplesKt.to("google", new GoogleAdvIdProvider()), TuplesKt.to("huawei", new HuaweiAdvIdProvider()), TuplesKt.to("yandex", new YandexAdvIdProvider()))
                : null);
    }

    /**
     * The provider runs on the calling thread. AdvIdProvider's reading binds a service and waits
     * for it, so this must be called off the main thread.
     */
    public final Bundle getAdvId(Context context, String providerName) {
        final AdvIdProvider provider = (AdvIdProvider)this.providers.get(providerName);
        if (provider != null) {
            final AdvIdResult info = provider.getAdvId(context);
            if (info != null) {
                return info.toBundle();
            }
        }
        return null;
    }
}
