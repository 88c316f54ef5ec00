/*
 * Reads the SDK's own settings out of a ConfigParameters: each Parameter names one setting, and
 * getParamValues splits that setting's text into a list.
 */
package com.adyen.threeds2.util;

import com.adyen.threeds2.parameters.ConfigParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's own configuration parameters, read out of {@link ConfigParameters}.
 */
public final class AdyenConfigParameters {
    public static final Parameter DEVICE_PARAMETER_BLOCK_LIST = new Parameter("deviceParameterBlockList");

    private AdyenConfigParameters() {
    }

    /** The comma-separated values given for the parameter, empty when it is not set. */
    public static Collection<String> getParamValues(ConfigParameters configParameters, Parameter parameter) {
        // Looks up with a null group, so only values added under a null group match this name.
        String value = configParameters.getParamValue(null, parameter.getName());
        if (value == null) {
            // An unset parameter gives an immutable empty list, while a set one gives a new
            // ArrayList the caller may change.
            return Collections.emptyList();
        }
        List<String> values = new ArrayList<>();
        // Splits on commas, trims each piece and drops empty ones: "a, ,b ," gives [a, b].
        for (String part : value.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                values.add(trimmed);
            }
        }
        return values;
    }

    public static final class Parameter {
        private final String name;

        Parameter(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
