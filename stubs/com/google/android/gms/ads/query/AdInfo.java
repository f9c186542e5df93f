// Stand-in for the ad SDK's AdInfo: the query of a bid and the ad string it won with.
package com.google.android.gms.ads.query;

import ads.query.QueryInfo;

public class AdInfo {
    private final QueryInfo queryInfo;
    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getAdString() {
        return adString;
    }

    /** A request can be served only for a query with a signal and a non-empty ad string. */
    public boolean isServable() {
        return queryInfo != null && queryInfo.getQuery() != null && adString != null && !adString.isEmpty();
    }
}
