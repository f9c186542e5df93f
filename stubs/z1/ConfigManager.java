// Stand-in for the ad SDK's remote settings: values by key, false until set.
package z1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public Object get(String key) {
        return values.getOrDefault(key, Boolean.FALSE);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
