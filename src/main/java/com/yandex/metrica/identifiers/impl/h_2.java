package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.os.Bundle;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class h_2 {
    private final Map a;

    public h_2(Map map) {
        super();
        this.a = map;
    }

    public h_2(Map map, int n) {
        // bit 0 of the mask selects the default providers
        this((n & 1) != 0
                ? MapsKt.mapOf(TuplesKt.to("google", new k_2()), TuplesKt.to("huawei", new r_2()), TuplesKt.to("yandex", new o_2()))
                : null);
    }

    /**
     * Returns null when no provider has this name or the provider gives no info.
     */
    public final Bundle a(Context context, String providerName) {
        final i_2 provider = (i_2)this.a.get(providerName);
        if (provider != null) {
            final g_2 info = provider.a(context);
            if (info != null) {
                return info.a();
            }
        }
        return null;
    }
}
