/* Replacement for OkGo's cache modes (not served here); the replacement caches nothing. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
