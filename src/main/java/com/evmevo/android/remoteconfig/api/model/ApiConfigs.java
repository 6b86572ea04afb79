package com.evmevo.android.remoteconfig.api.model;

import java.util.HashMap;

import unnamed.ConfigValue;

/**
 * A named config: features are on when their value is 1; only the keys listed as immediately
 * effective are taken over by ConfigManager.applyUpdates.
 */
public class ApiConfigs {

    public String name;

    public HashMap<String, Integer> features;

    public HashMap<String, ConfigValue> parameters;

    public String[] immediatelyEffectiveFeatures;

    public String[] immediatelyEffectiveParameters;
}
