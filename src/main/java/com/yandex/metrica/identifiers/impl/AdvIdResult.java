/*
 * Carries one provider's outcome. fromService fills either the id or the error explanation, and
 * AdvIdProviders.getAdvId hands on what toBundle returns.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.Bundle;

/**
 * What one provider found: the advertising id, or why there is none.
 */
public final class AdvIdResult {
    private final String provider;
    private final String advId;
    private final String errorExplanation;

    public AdvIdResult(String provider, String advId, String errorExplanation) {
        this.provider = provider;
        this.advId = advId;
        this.errorExplanation = errorExplanation;
    }

    /**
     * Writes all three keys every time, so whichever of adv_id and error was not set is stored as
     * null.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("provider", provider);
        bundle.putString("adv_id", advId);
        bundle.putString("error", errorExplanation);
        return bundle;
    }
}
