// Stand-in for the ad SDK's start-up settings.
package a3;

import android.content.Context;

public class AdsConfig {
    /** The remote setting that lets signals be made off the calling thread. */
    public static final String backgroundQueryFlag = "query_info_background";

    private static Context context;

    public static void initialize(Context context) {
        AdsConfig.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
