package com.zaltelio.core.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the params a developer gives for one ad format; map carries network specific extras.
 */
public class BaseDevConfig {
    public Map<String, Object> map = new HashMap<>();
}
