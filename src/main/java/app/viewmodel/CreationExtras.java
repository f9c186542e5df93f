package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values handed to a view model factory, by key.
 */
public abstract class CreationExtras {
    private final Map<Key, Object> map = new LinkedHashMap<>();

    public final Map<Key, Object> getMap() {
        return map;
    }

    /** Identifies one value; compared by identity. */
    public interface Key {
    }

    /** No values. */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
