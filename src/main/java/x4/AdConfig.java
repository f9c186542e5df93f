package x4;

/**
 * One ad to load: its placement, query id, ad unit and the ad string of the bid.
 */
public class AdConfig implements AdIdentifier {
    private final String placementId;
    private final String queryId;
    private final String adUnitId;
    private final String adString;

    public AdConfig(String placementId, String queryId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    @Override
    public String c() {
        return placementId;
    }

    @Override
    public String d() {
        return queryId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
