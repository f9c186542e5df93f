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

import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;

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
    private final d_2 errors = mock(d_2.class);
    private final AdLoadListener loaded = mock(AdLoadListener.class);
    private final ScarAdapter adapter = new ScarAdapter(errors, loaded);

    @Before
    @After
    public void flagsOff() {
        FeatureFlags.backgroundQueryEnabled.set(false);
        ConfigManager.getInstance().set(AdsConfig.backgroundQueryFlag, false);
    }

    private String collect(String[] formats, String[] placements) throws Exception {
        String[] result = new String[2];
        CountDownLatch done = new CountDownLatch(1);
        adapter.a(context, formats, placements, new y4.b_2() {
            @Override
            public void onSignalsCollected(String signals) {
                result[0] = signals;
                result[1] = Thread.currentThread().getName();
                done.countDown();
            }

            @Override
            public void onSignalsCollectionFailed(String errorMessage) {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
        return result[0] + "|" + result[1];
    }

    private b_2 errorCode(c_2 code) {
        ArgumentCaptor<b_2> error = ArgumentCaptor.forClass(b_2.class);
        verify(errors).handleError(error.capture());
        assertEquals(code, error.getValue().getCode());
        return error.getValue();
    }

    @Test
    public void signalsAreMadeForEachPlacementOnTheRightThread() throws Exception {
        String[] here = collect(new String[] {"interstitial", "rewarded"}, new String[] {"p1", "p2"}).split("\\|");
        JSONObject signals = new JSONObject(here[0]);
        assertEquals(2, signals.length());
        assertNotEquals(signals.getString("p1"), signals.getString("p2"));
        assertEquals(Thread.currentThread().getName(), here[1]);

        FeatureFlags.backgroundQueryEnabled.set(true);
        assertEquals(Thread.currentThread().getName(), collect(new String[] {"rewarded"}, new String[] {"p3"}).split("\\|")[1]);
        ConfigManager.getInstance().set(AdsConfig.backgroundQueryFlag, true);
        assertEquals("ads-background", collect(new String[] {"rewarded"}, new String[] {"p4"}).split("\\|")[1]);
    }

    @Test
    public void anInterstitialLoadsOnlyWithItsQueryAndAServableBid() throws Exception {
        collect(new String[] {"interstitial", "interstitial"}, new String[] {"p1", "p2"});
        g_2 listener = mock(g_2.class);
        adapter.c(context, new AdConfig("p1", "q1", "unit", "bid"), listener);
        InOrder order = inOrder(listener, loaded);
        order.verify(listener).onAdLoaded();
        order.verify(loaded).onAdLoaded();

        g_2 failing = mock(g_2.class);
        adapter.c(context, new AdConfig("p2", "q2", "unit", ""), failing);
        verify(failing).onAdFailedToLoad(anyInt(), anyString());
        verify(failing, never()).onAdLoaded();

        adapter.c(context, new AdConfig("unknown", "q3", "unit", "bid"), mock(g_2.class));
        b_2 error = errorCode(c_2.QUERY_NOT_FOUND_ERROR);
        assertEquals("unknown", error.getErrorArguments()[0]);
        assertEquals("GMA", error.getDomain());
    }

    @Test
    public void aLoadedInterstitialShowsItsEventsAndOthersReportErrors() throws Exception {
        collect(new String[] {"interstitial", "interstitial"}, new String[] {"p1", "p2"});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        g_2 listener = mock(g_2.class);
        g_2 second = mock(g_2.class);
        adapter.c(context, new AdConfig("p1", "q1", "unit", "bid"), listener);
        adapter.c(context, new AdConfig("p2", "q2", "unit", "bid"), second);
        adapter.d(activity, "q1", "p1");
        adapter.d(activity, "q2", "p2");
        shadowOf(Looper.getMainLooper()).idle();
        verify(second).onAdOpened();
        InOrder order = inOrder(listener);
        order.verify(listener).onAdOpened();
        order.verify(listener).onAdImpression();
        order.verify(listener).onAdClosed();

        adapter.d(activity, "q9", "nowhere");
        errorCode(c_2.NO_AD_ERROR);

        d_2 notLoadedErrors = mock(d_2.class);
        AdConfig config = new AdConfig("p2", "q2", "unit", "");
        InterstitialAdapter notLoaded = new InterstitialAdapter(context, null, config, notLoadedErrors, mock(g_2.class));
        notLoaded.show(activity);
        ArgumentCaptor<b_2> error = ArgumentCaptor.forClass(b_2.class);
        verify(notLoadedErrors).handleError(error.capture());
        assertEquals(c_2.AD_NOT_LOADED_ERROR, error.getValue().getCode());
    }

    @Test
    public void aRewardedAdLoadsShowsAndRewards() throws Exception {
        collect(new String[] {"rewarded"}, new String[] {"r1"});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        h_2 listener = mock(h_2.class);
        adapter.e(context, new AdConfig("r1", "q1", "unit", "bid"), listener);
        verify(listener).onAdLoaded();
        verify(loaded).onAdLoaded();
        adapter.d(activity, "q1", "r1");
        shadowOf(Looper.getMainLooper()).idle();
        InOrder order = inOrder(listener);
        order.verify(listener).onAdOpened();
        order.verify(listener).onAdImpression();
        order.verify(listener).onUserEarnedReward();
        order.verify(listener).onAdClosed();

        h_2 failing = mock(h_2.class);
        adapter.e(context, new AdConfig("r1", "q2", "unit", null), failing);
        verify(failing).onAdFailedToLoad(anyInt(), anyString());
        new RewardedAdapter(context, null, new AdConfig("r2", "q", "unit", "bid"), errors, failing).show(activity);
        errorCode(c_2.AD_NOT_LOADED_ERROR);
    }

    @Test
    public void attachStoresTheCallbackBeforeOnAttached() {
        AdCallback callback = new AdCallback() {
        };
        AdCallback[] seen = new AdCallback[1];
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
