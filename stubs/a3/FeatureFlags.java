// Stand-in for the ad SDK's built-in feature flags.
package a3;

public class FeatureFlags {

    public static final Flag backgroundQueryEnabled = new Flag();

    public static class Flag {
        private volatile Object value = Boolean.FALSE;

        public Object get() {
            return value;
        }

        public void set(Object value) {
            this.value = value;
        }
    }
}
