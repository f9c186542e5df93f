/*
 * CreationExtras whose map can be filled after construction, starting either empty or from the
 * entries of another instance.
 */
package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        // Mask bit 1 makes the start value CreationExtras.Empty.INSTANCE.
        this(null, 1, null);
    }

    public final void set(CreationExtras.Key key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Setting a key that is already present replaces its earlier value.
        this.getMap().put(key, value);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.getMap().putAll(initialExtras.getMap());
    }

    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }
}
