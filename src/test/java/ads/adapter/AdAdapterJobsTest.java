/*
 * Drives the ad adapter under Robolectric through signal collection, loading and showing
 * interstitial and rewarded ads, error reporting, and a component's attach. A load looks up
 * signals collected earlier for the same placement, so the load tests collect first. A loaded ad
 * is then shown by its query and placement pair. Results reach mocked listeners, the shared
 * AdLoadListener and a mocked ErrorHandler, whose GmaError codes are checked. Two global flags
 * choose the callback thread and are reset around every test.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.GmaError;
import com.unity3d.scar.adapter.common.ErrorCode;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.InterstitialListener;
import com.unity3d.scar.adapter.common.RewardedListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import a3.AdsConfig;
import a3.FeatureFlags;
import app.ads.BaseAdComponent;
import app.engine.AdCallback;
import x4.AdConfig;
import x4.AdLoadListener;
import z1.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ErrorHandler errors = mock(ErrorHandler.class);
    private final AdLoadListener loaded = mock(AdLoadListener.class);
    /**
     * JUnit makes a new instance for each test, so collected signals and loaded ads never carry
     * over between tests; errors and loaded are the mocks that receive the adapter's results.
     */
    private final ScarAdapter adapter = new ScarAdapter(errors, loaded);

    /**
     * Runs both before and after every test, so the two flags held in shared singletons start off
     * and are left off, whichever test set them.
     */
    @Before
    @After
    public void flagsOff() {
        FeatureFlags.backgroundQueryEnabled.set(false);
        ConfigManager.getInstance().set(AdsConfig.backgroundQueryFlag, false);
    }

    private String collect(String[] formats, String[] placements) throws Exception {
        // Slot 0 takes the signals and slot 1 the name of the thread the callback ran on; an array
        // lets the anonymous callback write them.
        String[] result = new String[2];
        CountDownLatch done = new CountDownLatch(1);
        adapter.collectSignals(context, formats, placements, new y4.SignalsCallback() {
            @Override
            public void onSignalsCollected(String signals) {
                result[0] = signals;
                result[1] = Thread.currentThread().getName();
                done.countDown();
            }

            @Override
            public void onSignalsCollectionFailed(String errorMessage) {
                // Failure only releases the latch, so the returned text then begins with null.
                done.countDown();
            }
        });
        // Waits at most five seconds, so a callback that never comes leaves both slots null
        // instead of blocking the test.
        done.await(5, TimeUnit.SECONDS);
        return result[0] + "|" + result[1];
    }

    private GmaError errorCode(ErrorCode code) {
        ArgumentCaptor<GmaError> error = ArgumentCaptor.forClass(GmaError.class);
        // Mockito's default times(1) requires exactly one error on this handler so far, so each
        // test can check the shared mock this way only once.
        verify(errors).handleError(error.capture());
        assertEquals(code, error.getValue().getCode());
        return error.getValue();
    }

    @Test
    public void signalsAreMadeForEachPlacementOnTheRightThread() throws Exception {
        // Formats and placement ids pair up by index, and the JSON holds one entry per placement,
        // keyed by its id.
        String[] here = collect(new String[] {"interstitial", "rewarded"}, new String[] {"p1", "p2"}).split("\\|");
        JSONObject signals = new JSONObject(here[0]);
        assertEquals(2, signals.length());
        assertNotEquals(signals.getString("p1"), signals.getString("p2"));
        // With both flags off, or with only the feature flag on, the callback runs on the calling
        // thread; once the config flag is also set, it arrives on a thread named ads-background.
        assertEquals(Thread.currentThread().getName(), here[1]);

        FeatureFlags.backgroundQueryEnabled.set(true);
        assertEquals(Thread.currentThread().getName(), collect(new String[] {"rewarded"}, new String[] {"p3"}).split("\\|")[1]);
        ConfigManager.getInstance().set(AdsConfig.backgroundQueryFlag, true);
        assertEquals("ads-background", collect(new String[] {"rewarded"}, new String[] {"p4"}).split("\\|")[1]);
    }

    @Test
    public void anInterstitialLoadsOnlyWithItsQueryAndAServableBid() throws Exception {
        // Loading looks up the query collected for its placement, so both placements are collected
        // first.
        collect(new String[] {"interstitial", "interstitial"}, new String[] {"p1", "p2"});
        InterstitialListener listener = mock(InterstitialListener.class);
        adapter.loadInterstitialAd(context, new AdConfig("p1", "q1", "unit", "bid"), listener);
        // The ad's own listener hears of the load before the adapter-wide AdLoadListener does.
        InOrder order = inOrder(listener, loaded);
        order.verify(listener).onAdLoaded();
        order.verify(loaded).onAdLoaded();

        InterstitialListener failing = mock(InterstitialListener.class);
        // An empty ad string fails the load, and the ad is never reported as loaded.
        adapter.loadInterstitialAd(context, new AdConfig("p2", "q2", "unit", ""), failing);
        verify(failing).onAdFailedToLoad(anyInt(), anyString());
        verify(failing, never()).onAdLoaded();

        // A placement with no collected signals goes to the ErrorHandler, with the placement as
        // its first argument and GMA as its domain.
        adapter.loadInterstitialAd(context, new AdConfig("unknown", "q3", "unit", "bid"), mock(InterstitialListener.class));
        GmaError error = errorCode(ErrorCode.QUERY_NOT_FOUND_ERROR);
        assertEquals("unknown", error.getErrorArguments()[0]);
        assertEquals("GMA", error.getDomain());
    }

    @Test
    public void aLoadedInterstitialShowsItsEventsAndOthersReportErrors() throws Exception {
        collect(new String[] {"interstitial", "interstitial"}, new String[] {"p1", "p2"});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialListener listener = mock(InterstitialListener.class);
        InterstitialListener second = mock(InterstitialListener.class);
        adapter.loadInterstitialAd(context, new AdConfig("p1", "q1", "unit", "bid"), listener);
        adapter.loadInterstitialAd(context, new AdConfig("p2", "q2", "unit", "bid"), second);
        // An ad is shown by its query id and placement id, the same pair that was given to
        // AdConfig.
        adapter.show(activity, "q1", "p1");
        adapter.show(activity, "q2", "p2");
        // Show events are posted to the main looper and reach the listeners only once it runs
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        verify(second).onAdOpened();
        InOrder order = inOrder(listener);
        order.verify(listener).onAdOpened();
        order.verify(listener).onAdImpression();
        order.verify(listener).onAdClosed();

        adapter.show(activity, "q9", "nowhere");
        errorCode(ErrorCode.NO_AD_ERROR);

        // A separate handler is needed because errors already took one error above, and errorCode
        // allows only one.
        ErrorHandler notLoadedErrors = mock(ErrorHandler.class);
        AdConfig config = new AdConfig("p2", "q2", "unit", "");
        // Built directly with null and an empty bid, this adapter was never loaded.
        InterstitialAdapter notLoaded = new InterstitialAdapter(context, null, config, notLoadedErrors, mock(InterstitialListener.class));
        notLoaded.show(activity);
        ArgumentCaptor<GmaError> error = ArgumentCaptor.forClass(GmaError.class);
        verify(notLoadedErrors).handleError(error.capture());
        assertEquals(ErrorCode.AD_NOT_LOADED_ERROR, error.getValue().getCode());
    }

    @Test
    public void aRewardedAdLoadsShowsAndRewards() throws Exception {
        collect(new String[] {"rewarded"}, new String[] {"r1"});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedListener listener = mock(RewardedListener.class);
        adapter.loadRewardedAd(context, new AdConfig("r1", "q1", "unit", "bid"), listener);
        verify(listener).onAdLoaded();
        verify(loaded).onAdLoaded();
        adapter.show(activity, "q1", "r1");
        shadowOf(Looper.getMainLooper()).idle();
        InOrder order = inOrder(listener);
        order.verify(listener).onAdOpened();
        order.verify(listener).onAdImpression();
        // For a rewarded ad, the reward comes after the impression and before the close.
        order.verify(listener).onUserEarnedReward();
        order.verify(listener).onAdClosed();

        RewardedListener failing = mock(RewardedListener.class);
        adapter.loadRewardedAd(context, new AdConfig("r1", "q2", "unit", null), failing);
        verify(failing).onAdFailedToLoad(anyInt(), anyString());
        // Built without loading, as in the interstitial case, so show reports AD_NOT_LOADED_ERROR
        // through the shared errors mock.
        new RewardedAdapter(context, null, new AdConfig("r2", "q", "unit", "bid"), errors, failing).show(activity);
        errorCode(ErrorCode.AD_NOT_LOADED_ERROR);
    }

    @Test
    public void attachStoresTheCallbackBeforeOnAttached() {
        AdCallback callback = new AdCallback() {
        };
        AdCallback[] seen = new AdCallback[1];
        // onAttached checks from the inside that attach has already stored the callback field when
        // it calls onAttached.
        BaseAdComponent component = new BaseAdComponent("banner") {
            @Override
            public void onAttached() {
                seen[0] = callback;
                assertNotNull(this.callback);
            }
        };
        component.attach(callback);
        assertEquals(callback, seen[0]);
    }
}
