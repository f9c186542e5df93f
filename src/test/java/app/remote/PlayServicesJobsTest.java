/*
 * Robolectric tests of the app's Play services glue: safe-parcel creators fed hand-built parcels,
 * a fragment that holds a dialog, reflection proxies and the build-type key check, a binder proxy
 * for the install referrer, the sign-in client builder, the ViewModel factory and a per-thread
 * Random. Parcels come from three helpers. safeParcel frames an object and backfills its size
 * after its callback writes the fields with intField and stringField. Each test builds its own
 * objects, and none depends on another test.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import app.diagnostics.FavaDiagnosticsEntityCreator;
import app.dialog.DialogHolderFragment;
import app.dialog.FeatureCreator;
import app.reflect.ReflectionProxies;
import app.signin.SignIn;
import app.signin.SignInOptions;
import app.viewmodel.CreationExtras;
import app.viewmodel.MutableCreationExtras;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelInitializer;
import common.ClientConfig;
import x8.FallbackThreadLocalRandom;

/**
 * Robolectric supplies the Android classes, so parcels, binders, fragments and Build values work
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesJobsTest {

    /** An object in the safe-parcel layout, its size one int short when shortBy is 4. */
    private static Parcel safeParcel(int shortBy, Consumer<Parcel> fields) {
        Parcel parcel = Parcel.obtain();
        // Object header int; the int after it holds the object's byte size, written as 0 here and
        // backfilled once the fields are written.
        parcel.writeInt(0xFFFF4F45);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        // start marks the first field byte, so the size counts the fields only, not the header or
        // size ints.
        int start = parcel.dataPosition();
        fields.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        // The declared size is the fields' byte length less shortBy; with shortBy 4 and one
        // intField (8 bytes) the object claims only 4 bytes, so it ends in the middle of that
        // field.
        parcel.writeInt(end - start - shortBy);
        // Rewinds so createFromParcel starts reading at the header.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static void intField(Parcel parcel, int id, int value) {
        // Short-form header: the field's byte size in the high half and the id in the low half,
        // e.g. id 3 gives 0x00040003, followed by the 4-byte value.
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    private static void stringField(Parcel parcel, int id, String value) {
        // Long-form header: 0xFFFF in the high half means the size follows as its own int, which
        // is backfilled below.
        parcel.writeInt(0xFFFF0000 | id);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeString(value);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        // The size counts only the string's bytes, from just after the size int up to end.
        parcel.writeInt(end - sizeAt - 4);
        // Returns to the end so the next field is written after this one, not over it.
        parcel.setDataPosition(end);
    }

    @Test
    public void creatorsReadTheSafeParcelLayoutInAnyOrder() {
        // Ids arrive out of order (3, 9, 2, 1) and nothing reads id 9, so the creator must
        // dispatch on each header's id and skip unknown fields by their size.
        FavaDiagnosticsEntity entity = (FavaDiagnosticsEntity) new FavaDiagnosticsEntityCreator().createFromParcel(
                safeParcel(0, p -> {
                    intField(p, 3, 30);
                    intField(p, 9, 99);
                    stringField(p, 2, "name");
                    intField(p, 1, 1);
                }));
        assertEquals(1, entity.versionCode);
        assertEquals("name", entity.name);
        assertEquals(30, entity.value);

        Feature feature = (Feature) new FeatureCreator().createFromParcel(safeParcel(0, p -> {
            // Field 3 is written by hand with an 8-byte size and holds the long version.
            p.writeInt((8 << 16) | 3);
            p.writeLong(7L);
            // An unknown id in long form; it must be skipped by its backfilled size for field 1 to
            // be read.
            stringField(p, 4, "unknown, long form");
            stringField(p, 1, "feature");
        }));
        assertEquals("feature", feature.name);
        // No field 2 was written, so oldVersion keeps its default 0.
        assertEquals(0, feature.oldVersion);
        assertEquals(7L, feature.version);

        // The object declares fewer bytes than its field takes, and the creator is expected to
        // reject it.
        assertThrows(BadParcelableException.class, () -> new FeatureCreator().createFromParcel(
                safeParcel(4, p -> intField(p, 2, 5))));
        // newArray must give arrays of the concrete type so casts such as the next line's hold.
        assertTrue(new FeatureCreator().newArray(2) instanceof Feature[]);
        assertEquals(3, ((FavaDiagnosticsEntity[]) new FavaDiagnosticsEntityCreator().newArray(3)).length);
    }

    @Test
    public void theHolderFragmentShowsItsDialogAndPassesCancelsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("hello").create();
        DialogInterface.OnCancelListener listener = mock(DialogInterface.OnCancelListener.class);
        DialogHolderFragment fragment = DialogHolderFragment.newInstance(dialog, listener);
        fragment.show(activity.getFragmentManager(), "dialog");
        // Commits the show transaction now, and idling the main looper lets the dialog appear
        // before isShowing is checked.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Cancelling the held dialog must reach the listener given to newInstance, with that
        // dialog as the argument; idling delivers the callback.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        verify(listener).onCancel(dialog);

        // A fragment made with the no-argument constructor holds no dialog; the test expects it to
        // build an AlertDialog of its own.
        DialogHolderFragment remade = new DialogHolderFragment();
        remade.show(activity.getFragmentManager(), "remade");
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(remade.getDialog() instanceof AlertDialog);
        // newInstance rejects a null dialog with NullPointerException.
        assertThrows(NullPointerException.class, () -> DialogHolderFragment.newInstance(null, listener));
    }

    @Test
    public void proxiesCallTheTargetAndDevKeysCountOnDebugBuildsOnly() throws Exception {
        Callable<String> target = () -> "called";
        @SuppressWarnings("unchecked")
        Callable<String> proxy = ReflectionProxies.newProxy(Callable.class, ReflectionProxies.asHandler(target));
        assertEquals("called", proxy.call());
        Callable<String> failing = () -> {
            throw new IOException("own");
        };
        @SuppressWarnings("unchecked")
        Callable<String> failingProxy = ReflectionProxies.newProxy(Callable.class, ReflectionProxies.asHandler(failing));
        // A checked exception from the target must come out of the proxy as itself, not wrapped,
        // so its message is still own.
        assertEquals("own", assertThrows(IOException.class, failingProxy::call).getMessage());
        // With no target, newProxy gives null rather than a proxy.
        assertNull(ReflectionProxies.newProxy(Callable.class, ReflectionProxies.asHandler(null)));

        List<String> keys = List.of("feature:dev");
        // A key ending in :dev is not counted on a user build but is on userdebug; a plain key
        // matches on eng.
        ShadowBuild.setType("user");
        assertFalse(ReflectionProxies.containsWithDev(keys, "feature"));
        ShadowBuild.setType("userdebug");
        assertTrue(ReflectionProxies.containsWithDev(keys, "feature"));
        ShadowBuild.setType("eng");
        assertTrue(ReflectionProxies.containsWithDev(List.of("feature"), "feature"));
    }

    @Test
    public void theReferrerRequestCarriesTheTokenAndRethrowsTheRemoteError() throws Exception {
        IBinder binder = mock(IBinder.class);
        // Fake remote end: checks that the request starts with the referrer service's interface
        // token, then answers with a SecurityException in the reply and rewinds it so the proxy
        // can read it.
        doAnswer(i -> {
            Parcel request = i.getArgument(1);
            request.setDataPosition(0);
            request.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            ((Parcel) i.getArgument(2)).writeException(new SecurityException("refused"));
            ((Parcel) i.getArgument(2)).setDataPosition(0);
            return true;
        }).when(binder).transact(anyInt(), any(), any(), anyInt());
        // The test instantiates the proxy through an empty anonymous subclass around the mocked
        // binder.
        InstallReferrerProxy proxy = new InstallReferrerProxy(binder) {
        };
        Parcel request = proxy.obtainRequestParcel();
        // transact must read the exception from the reply and rethrow it with the remote message.
        assertEquals("refused", assertThrows(SecurityException.class, () -> proxy.transact(request)).getMessage());
        // The call goes out as code 1 with flags 0, a two-way call that waits for the reply.
        verify(binder).transact(eq(1), any(), any(), eq(0));
        // After the call the request parcel holds no data.
        assertEquals(0, request.dataSize());
        assertSame(binder, proxy.asBinder());
    }

    @Test
    public void thePublicSignInApiBuildsTheSignInClient() {
        ClientConfig config = new ClientConfig("player@example.org", "server");
        // Builds through the public API's builder with default options and no listeners.
        Object client = SignIn.api.getClientBuilder().buildClient(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), config, SignInOptions.DEFAULT_OPTIONS, null, null);
        com.google.android.gms.signin.internal.SignInClientImpl signIn = (com.google.android.gms.signin.internal.SignInClientImpl) client;
        // The client keeps the given config and copies its account name into its options bundle
        // under account.
        assertSame(config, signIn.config);
        assertEquals("player@example.org", signIn.options.getString("account"));
        // Options that are not SignInOptions fail in the builder with ClassCastException.
        assertThrows(ClassCastException.class, () -> SignIn.clientBuilder.buildClient(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), config, "not options", null, null));
    }

    /**
     * Model whose name comes from the creation extras; it is null when the key is absent.
     */
    public static class Named extends ViewModel {
        final Object name;

        Named(Object name) {
            this.name = name;
        }
    }

    public static class Other extends ViewModel {
    }

    @Test
    public void theFactoryMakesTheModelOfTheMatchingInitializerFromExtras() {
        CreationExtras.Key key = new CreationExtras.Key() {
        };
        // Initializers are looked up by model class, and each lambda builds its model from the
        // extras passed to create.
        ViewModelFactory factory = new ViewModelFactory(
                new ViewModelInitializer(Other.class, extras -> new Other()),
                new ViewModelInitializer(Named.class, extras -> new Named(((CreationExtras) extras).getMap().get(key))));
        MutableCreationExtras extras = new MutableCreationExtras();
        assertTrue(extras.getMap().isEmpty());
        extras.set(key, "board");
        // The copy carries the key set on the original.
        MutableCreationExtras copy = new MutableCreationExtras(extras);
        assertEquals("board", ((Named) factory.create(Named.class, copy)).name);
        // create without extras leaves the key unset, so Named gets null.
        assertNull(((Named) factory.create(Named.class)).name);
        // ViewModel is a superclass of both registered classes but is not matched by them; the
        // message names the requested class.
        assertEquals("No initializer set for given class " + ViewModel.class.getName(),
                assertThrows(IllegalArgumentException.class, () -> factory.create(ViewModel.class, extras)).getMessage());
    }

    @Test
    public void eachThreadHasItsOwnRandom() throws Exception {
        FallbackThreadLocalRandom random = new FallbackThreadLocalRandom();
        // getImpl gives one Random per thread: the same object on repeated calls here, a different
        // one on the executor's thread.
        Random here = random.getImpl();
        assertSame(here, random.getImpl());
        assertNotSame(here, Executors.newSingleThreadExecutor().submit(random::getImpl).get());
    }
}
