package com.yandex.metrica.impl.subscriptions;

import android.annotation.TargetApi;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

/**
 * The country and network codes of a subscription from API 29 on, where they are strings; null
 * where a code is missing or not a number.
 */
@TargetApi(29)
@DoNotInline
public final class SubscriptionCompat {

    private SubscriptionCompat() {
    }

    public static Integer getMccCompat(SubscriptionInfo info) {
        return parse(info.getMccString());
    }

    public static Integer getMncCompat(SubscriptionInfo info) {
        return parse(info.getMncString());
    }

    private static Integer parse(String code) {
        try {
            return code == null ? null : Integer.valueOf(code);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
