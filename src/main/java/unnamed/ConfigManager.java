/*
 * Holds one remote configuration of feature flags and typed parameters and answers lookups against
 * it. load must run first: given null it builds a default configuration, and it replaces each
 * missing map or key list with an empty one, so later lookups never see those fields null.
 * applyUpdates merges a newer response, but only for keys the response marks as immediately
 * effective and that both sides already hold.
 */
package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiConfigs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class ConfigManager {
  ApiConfigs configs;
  HashSet<String> effectiveFeatures;
  HashSet<String> effectiveParameters;
  ConfigValue defaultValue;

  public void load(ApiConfigs config) {
    this.configs = config;
    // Shared fallback that getParameter returns for unknown keys; it has no type set.
    this.defaultValue = new ConfigValue();

    if (this.configs == null) {
      // The default has name __DEFAULT__ and empty maps; its key lists are filled in just below.
      createDefaultConfigs();
    }

    if (this.configs.features == null) {
      this.configs.features = new HashMap<String, Integer>();
    }

    if (this.configs.parameters == null) {
      this.configs.parameters = new HashMap<String, ConfigValue>();
    }

    if (this.configs.immediatelyEffectiveFeatures == null) {
      this.configs.immediatelyEffectiveFeatures = new String[0];
    }

    if (this.configs.immediatelyEffectiveParameters == null) {
      this.configs.immediatelyEffectiveParameters = new String[0];
    }

    loadEffectiveKeys();
  }

  protected void loadEffectiveKeys() {
    // Set copies of the immediately effective key lists, rebuilt on each load.
    effectiveFeatures = new HashSet<String>(Arrays.asList(configs.immediatelyEffectiveFeatures));
    effectiveParameters = new HashSet<String>(Arrays.asList(configs.immediatelyEffectiveParameters));
  }

  public String getName() {
    return configs.name;
  }

  protected boolean isFeatureEnabled(String defaultValue) {
    if (configs.features.containsKey(defaultValue)) {
      // Only the value 1 counts as enabled; a stored 0 or 2, or an absent key, gives false.
      return configs.features.get(defaultValue).intValue() == 1;
    } else {
      return false;
    }
  }

  protected ConfigValue getParameter(String defaultValue) {
    if (configs.parameters.containsKey(defaultValue)) {
      return configs.parameters.get(defaultValue);
    } else {
      // Callers get the same untyped ConfigValue for every missing key, never null.
      return this.defaultValue;
    }
  }

  protected boolean hasParameter(String key) {
    return configs.parameters.containsKey(key);
  }

  protected void setParameter(String key, int val) {
    configs.parameters.put(key, new ConfigValue(val));
  }

  protected void setParameter(String key, String val) {
    configs.parameters.put(key, new ConfigValue(val));
  }

  protected void setFeature(String key, int val) {
    configs.features.put(key, val);
  }

  public boolean applyUpdates(ApiConfigs response) {
    boolean hasUpdate = false;

    // The response must carry both the key list and the feature map for any feature to be
    // considered.
    if (response.immediatelyEffectiveFeatures != null && response.features != null) {
      for (String x : response.immediatelyEffectiveFeatures) {
        // A key is replaced only if both maps hold it and the values differ: with local {a:0},
        // response immediate keys [a, b] and response features {a:1, b:1}, a becomes 1 and b is
        // not added.
        if (configs.features.containsKey(x) &&
            response.features.containsKey(x) &&
            !sameFeature(configs.features.get(x), response.features.get(x))) {
          configs.features.put(x, response.features.get(x));
          hasUpdate = true;
        }
      }
    }

    if (response.immediatelyEffectiveParameters != null && response.parameters != null) {
      for (String x : response.immediatelyEffectiveParameters) {
        if (configs.parameters.containsKey(x) &&
            response.parameters.containsKey(x) &&
            !configs.parameters.get(x).isSameAs(response.parameters.get(x))) {
          configs.parameters.put(x, response.parameters.get(x));
          hasUpdate = true;
        }
      }
    }

    return hasUpdate;
  }

  private static boolean sameFeature(Integer a, Integer b) {
    // Compares by value rather than by reference, and treats two nulls as equal.
    return a == null ? b == null : a.equals(b);
  }

  public void createDefaultConfigs() {
    this.configs = new ApiConfigs();
    this.configs.name = "__DEFAULT__";
    this.configs.features = new HashMap<String, Integer>();
    this.configs.parameters = new HashMap<String, ConfigValue>();
  }
}
