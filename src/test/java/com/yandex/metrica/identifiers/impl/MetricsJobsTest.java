/*
 * Robolectric tests of the advertising-id providers and of the active-subscription list. Vendor
 * services are faked either as local stubs, which asInterface hands back as they are, or as plain
 * Binders that answer transactions with an id. register maps each vendor's bind intent to one of
 * these fakes through the shadow application. Reads run on a worker thread while the test thread
 * idles the main looper, where the binding is delivered. The subscription test fills the shadow
 * SubscriptionManager and checks how each SubscriptionInfo becomes a SubscriptionEntry.
 */
package com.yandex.metrica.identifiers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.impl.subscriptions.ActiveSubscriptions;
import com.yandex.metrica.impl.subscriptions.SubscriptionEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class MetricsJobsTest {
    /**
     * One application context serves binding, reading and the subscription manager.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    private static class YandexService extends YandexAdvIdStub {
        YandexService() {
            // attachInterface makes queryLocalInterface return this object, so asInterface gives
            // it back without a proxy.
            attachInterface(this, YandexAdvIdInterface.DESCRIPTOR);
        }

        @Override
        public String getAdvId() {
            return "yandex-id";
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    private static class HuaweiService extends OpenDeviceIdentifierStub {
        HuaweiService() {
            attachInterface(this, OpenDeviceIdentifierService.DESCRIPTOR);
        }

        @Override
        public String getOaid() {
            return "huawei-id";
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** A remote service that answers code 1 with the id, after checking the interface token. */
    private static Binder remote(String descriptor, String id) {
        // A plain Binder has no local interface, so asInterface wraps it in a proxy whose calls
        // reach this onTransact.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws SecurityException unless the caller wrote this descriptor first.
                data.enforceInterface(descriptor);
                reply.writeNoException();
                // Only code 1 gets the id; any other code reads back as null.
                reply.writeString(code == 1 ? id : null);
                return true;
            }
        };
    }

    private void register(String action, String packageName, IBinder binder) {
        // Binding an intent with this action and package connects to the given binder.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(packageName), new ComponentName(packageName, "Service"), binder);
    }

    /** Reads off the main thread, as the providers must, while the main looper delivers the binding. */
    private Bundle read(AdvIdProviders identifiers, String provider) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // getAdvId blocks this worker thread until the service connects.
        Future<Bundle> bundle = executor.submit(() -> identifiers.getAdvId(context, provider));
        while (!bundle.isDone()) {
            // Idling the main looper delivers the service connection; the short sleep gives the
            // worker time to run between idles until its future completes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        executor.shutdown();
        return bundle.get();
    }

    @Test
    public void binderHelpersGiveTheLocalInterfaceAProxyOrNull() {
        YandexService yandex = new YandexService();
        // For the service's own stub the local object comes back as it is; a plain Binder gets a
        // proxy; null gives null.
        assertSame(yandex, YandexAdvIdStub.asInterface(yandex));
        assertSame(yandex, AsYandexAdvIdInterface.INSTANCE.invoke(yandex));
        assertTrue(YandexAdvIdStub.asInterface(new Binder()) instanceof YandexAdvIdProxy);
        assertNull(YandexAdvIdStub.asInterface(null));
        assertNull(AsYandexAdvIdInterface.INSTANCE.invoke(null));

        HuaweiService huawei = new HuaweiService();
        assertSame(huawei, AsOpenDeviceIdentifierService.INSTANCE.invoke(huawei));
        assertTrue(AsOpenDeviceIdentifierService.INSTANCE.invoke(new Binder()) instanceof OpenDeviceIdentifierProxy);
        assertNull(AsOpenDeviceIdentifierService.INSTANCE.invoke(null));
    }

    @Test
    public void eachDefaultProviderReadsItsVendorsServiceOrSaysWhyNot() throws Exception {
        AdvIdProviders identifiers = new AdvIdProviders(null, 1);
        // An unknown provider name gives null at once, without binding, so it can be called on the
        // test thread.
        assertNull(identifiers.getAdvId(context, "unknown"));
        // With no service registered, the bundle has no id and its error names the provider.
        Bundle missing = read(identifiers, "google");
        assertNull(missing.getString("adv_id"));
        assertTrue(missing.getString("error").contains("google"));

        register("com.google.android.gms.ads.identifier.service.START", "com.google.android.gms",
                remote(GoogleAdvIdProvider.DESCRIPTOR, "google-id"));
        // Huawei is registered as a local stub, so its id comes straight from getOaid; Google and
        // Yandex go through a proxy and onTransact.
        register("com.uodis.opendevice.OPENIDS_SERVICE", "com.huawei.hwid", new HuaweiService());
        register("com.yandex.android.advid.service.YandexAdvIdService", "com.yandex.android.advid",
                remote(YandexAdvIdInterface.DESCRIPTOR, "remote-yandex-id"));
        assertEquals("google-id", read(identifiers, "google").getString("adv_id"));
        assertEquals("huawei-id", read(identifiers, "huawei").getString("adv_id"));
        Bundle yandex = read(identifiers, "yandex");
        assertEquals("remote-yandex-id", yandex.getString("adv_id"));
        // The bundle also names its provider and carries no error on success.
        assertEquals("yandex", yandex.getString("provider"));
        assertNull(yandex.getString("error"));
    }

    @Test
    public void activeSubscriptionsListOneEntryEach() {
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        // With no active subscriptions the list is empty.
        assertTrue(ActiveSubscriptions.getActiveSubscriptions(context).isEmpty());
        // Data roaming 1 reads as roaming, while the home entry's 2 reads as not roaming.
        SubscriptionInfo roaming = SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01")
                .setCarrierName("North").setDataRoaming(1).buildSubscriptionInfo();
        SubscriptionInfo home = SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260")
                .setDataRoaming(2).buildSubscriptionInfo();
        shadowOf(manager).setActiveSubscriptionInfoList(Arrays.asList(roaming, home));

        List<SubscriptionEntry> entries = ActiveSubscriptions.getActiveSubscriptions(context);
        assertEquals(2, entries.size());
        // Entries keep the manager's order, and MCC and MNC strings become Integers, so the MNC 01
        // reads as 1.
        assertEquals(Integer.valueOf(250), entries.get(0).getMcc());
        assertEquals(Integer.valueOf(1), entries.get(0).getMnc());
        assertTrue(entries.get(0).isDataRoaming());
        assertEquals("North", entries.get(0).getCarrierName());
        assertEquals(Integer.valueOf(310), entries.get(1).getMcc());
        assertFalse(entries.get(1).isDataRoaming());
    }
}
