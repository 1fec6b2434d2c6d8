package com.sm.multiplecache.config;

/**
 * Names the stores of a cache and the places and marks of its copies.
 */
public final class CacheConfig {
    public static final String KEY_ICON = "icon";
    public static final String KEY_FILE = "file";
    public static final String KEY_INTERNAL = "internal";
    public static final String KEY_EXTERNAL = "external";

    // Marks a value kept as a serialised object.
    public static final String SERIAL_PREFIX = "sm_serial:";

    // Public external folder of the shared-file copy.
    public static final String FILE_NAME = ".smcache";
    public static final String IMAGE_FOLDER = "smcache";
    public static final String IMAGE_EXTENSION = "jpg";

    private CacheConfig() {
    }
}
