/* Replacement for OkGo's request parameters (not served here): sent as the query string. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Set<Map.Entry<String, String>> entries() {
        return params.entrySet();
    }
}
