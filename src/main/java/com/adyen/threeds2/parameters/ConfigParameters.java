package com.adyen.threeds2.parameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration handed to the SDK: values by group and name.
 */
public final class ConfigParameters {
    private final Map<String, String> values = new HashMap<>();

    public void addParam(String group, String paramName, String paramValue) {
        values.put(key(group, paramName), paramValue);
    }

    public String getParamValue(String group, String paramName) {
        return values.get(key(group, paramName));
    }

    private static String key(String group, String paramName) {
        return group + "\u0000" + paramName;
    }
}
