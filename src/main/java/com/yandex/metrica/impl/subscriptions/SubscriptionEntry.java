/*
 * Holds one subscription unchanged after construction. The country and network codes are boxed, so
 * a code that SubscriptionCompat could not read stays null rather than becoming a number.
 */
package com.yandex.metrica.impl.subscriptions;

/**
 * One active subscription: its country and network codes, whether data roams and the carrier.
 */
public final class SubscriptionEntry {
    /**
     * Null stands for a missing or non-numeric code; the same holds for mnc.
     */
    private final Integer mcc;
    private final Integer mnc;
    private final boolean dataRoaming;
    private final String carrierName;

    public SubscriptionEntry(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public boolean isDataRoaming() {
        return dataRoaming;
    }

    public String getCarrierName() {
        return carrierName;
    }
}
