/*
 * Collects one entry per active SIM subscription, holding its MCC, MNC, data-roaming flag and
 * carrier name. The SubscriptionManager is reached through SystemServiceHelper, and when that
 * lookup yields null an empty list is returned instead. On API 29 and above the MCC and MNC come
 * from SubscriptionCompat; below that they come from the int getters.
 */
package com.yandex.metrica.impl.subscriptions;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

@TargetApi(23)
@DoNotInline
public final class ActiveSubscriptions {

    /**
     * The class holds no state, so this instance only exists alongside the static method.
     */
    public static final ActiveSubscriptions INSTANCE = new ActiveSubscriptions();

    private ActiveSubscriptions() {
    }

    public static final List<SubscriptionEntry> getActiveSubscriptions(Context context) {
        List list;

        // The helper's result is cast back to a list of SubscriptionInfo for the loop below.
        List<SubscriptionInfo> list2 = (List<SubscriptionInfo>) SystemServiceHelper.fetchSystemService(
                (SubscriptionManager subscriptionManager) -> subscriptionManager.getActiveSubscriptionInfoList(),
                context,
                "telephony_subscription_service",
                "getting active subcription info list",
                "SubscriptionManager");

        if (list2 != null) {
            // Capacity is the list's size, so three subscriptions reserve three slots.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));

            for (SubscriptionInfo subscriptionInfoCompat : list2) {
                Integer mccInt;
                Integer mncInt;

                // Below API 29 the boxed int is never null; the compat result is an Integer and
                // may be.
                if (SystemServiceHelper.isApiLevelAtLeast(29)) {
                    mccInt = SubscriptionCompat.getMccCompat(subscriptionInfoCompat);
                } else {
                    mccInt = Integer.valueOf(subscriptionInfoCompat.getMcc());
                }

                if (SystemServiceHelper.isApiLevelAtLeast(29)) {
                    mncInt = SubscriptionCompat.getMncCompat(subscriptionInfoCompat);
                } else {
                    mncInt = Integer.valueOf(subscriptionInfoCompat.getMnc());
                }

                CharSequence charSequence = subscriptionInfoCompat.getCarrierName();
                String carrierName;
                // A missing carrier name stays null rather than becoming the text "null".
                if (charSequence != null) {
                    carrierName = charSequence.toString();
                } else {
                    carrierName = null;
                }

                list.add(
                        new SubscriptionEntry(
                                mccInt,
                                mncInt,
                                subscriptionInfoCompat.getDataRoaming() == 1,
                                carrierName
                        )
                );
            }
        } else {
            // Callers get an empty list, never null, when no subscription list is available.
            list = CollectionsKt.emptyList();
        }

        return list;
    }
}
