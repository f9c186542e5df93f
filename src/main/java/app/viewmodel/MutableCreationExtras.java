package app.viewmodel;

import app.runtime.ConstructorMarker;
import app.runtime.Preconditions;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        // Mask bit 0 selects Empty instead of the passed extras. This constructor passes 1, so it
        // starts empty.
        this(null, 1, null);
    }

    public final void set(CreationExtras.Key key, Object value) {
        Preconditions.checkNotNull(key, "key");
        this.getMap().put(key, value);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Preconditions.checkNotNull(initialExtras, "initialExtras");
        this.getMap().putAll(initialExtras.getMap());
    }

    public MutableCreationExtras(CreationExtras initialExtras, int mask, ConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }
}
