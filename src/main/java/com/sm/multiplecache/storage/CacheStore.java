/*
 * Keeps a key-value cache as one JSONObject in memory and mirrors it as a JSON string into
 * storages held in a map under config keys. Loading decrypts the internal copy and the file or
 * icon copy when needed, merges them entry by entry using update times kept under "-ut" keys, and
 * posts the result back to all storages through a MergeNotifier. Each put or remove stamps the
 * entry's time and posts a notifier that later writes the whole data to every storage.
 */
package com.sm.multiplecache.storage;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Base64;

import com.sm.multiplecache.config.CacheConfig;
import com.sm.multiplecache.util.CacheFiles;
import com.sm.multiplecache.util.Crypto;
import com.sm.multiplecache.util.Dispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheStore {

    /**
     * Entries and their "-ut" timestamp keys sit side by side here; the Put and Remove notifiers
     * read this field directly.
     */
    JSONObject data;
    // Suffix of the keys that hold each entry's last update time.
    public static final String SUFFIX = "-ut";
    private String cacheName;
    /**
     * Storages by config key, iterated in sorted key order; putting an existing key replaces its
     * storage.
     */
    private Map listeners;
    private Context context;
    /**
     * When true, whole JSON snapshots are decrypted after reading and encrypted before each write;
     * serialize encrypts objects whatever this flag is.
     */
    private boolean encrypted;
    /**
     * When true, clear leaves both memory and storages untouched.
     */
    private boolean persistent;

    /**
     * Icon and file storages on, no encryption, not persistent, a null name passed to
     * CacheFiles.resolveCacheName, and no extra storages.
     */
    @VisibleForTesting
    CacheStore(Context context) {
        this(context, true, true, false, false, null, null);
    }

    public CacheStore(Context context, boolean enableIconCache,
                      boolean enableFileCache, boolean encrypted, boolean persistent,
                      String cacheName, HashMap cacheList) {
        this.context = context;
        this.encrypted = encrypted;
        this.persistent = persistent;
        listeners = new ConcurrentSkipListMap();
        // Resolved before registerListeners, which builds every storage with it; loadData comes
        // last because it reads through those storages.
        this.cacheName = CacheFiles.resolveCacheName(persistent, cacheName, context);
        registerListeners(enableIconCache, enableFileCache, cacheList);
        loadData();
    }

    private void registerListeners(boolean enableIconCache,
                                   boolean enableFileCache, HashMap cacheList) {
        if (enableIconCache) {
            addListener(CacheConfig.KEY_ICON, new IconCache(cacheName));
        }
        if (enableFileCache) {
            addListener(CacheConfig.KEY_FILE, new FileStore(cacheName));
        }
        // Always registered; readMerged reads the internal one without a null check.
        addListener(CacheConfig.KEY_INTERNAL, new InternalFileCache(cacheName));
        addListener(CacheConfig.KEY_EXTERNAL, new ExternalFileCache(cacheName));
        // Custom entries are added last, so one whose key equals a built-in key replaces that
        // storage with a FolderCache.
        if (cacheList != null) {
            addListeners(cacheList);
        }
    }

    private void loadData() {
        try {
            String jsonStr = readMerged();
            if (jsonStr != null) {
                data = new JSONObject(jsonStr);
            } else {
                data = new JSONObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // an unreadable copy leaves an empty store, which the next put writes over
            data = new JSONObject();
        }
    }

    // Merges two snapshots; an entry from the second one wins only if its
    // update time is more than three seconds newer.
    private String merge(String internalData, String fileData) {
        JSONObject merged = new JSONObject();
        try {
            // A copy that is not JSON counts as empty, so the other copy is kept whole.
            JSONObject internal = parse(internalData);
            JSONObject file = parse(fileData);
            // The first pass copies every internal key, timestamp keys included; for a timestamp
            // key withSuffix returns the key itself, so iTime is then its own value.
            Iterator keys = internal.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                long fileTime;
                long iTime = internal.optLong(withSuffix(key));
                merged.put(key, internal.opt(key));
                merged.put(withSuffix(key), iTime);

                // An entry absent from the file copy but stamped there more than 3000 ms later was
                // removed on that side, so it is dropped with the newer stamp; e.g. internal 10000
                // and file 14000 drop it, while file 12000 does not.
                if (!key.endsWith(SUFFIX) && !file.has(key)) {
                    fileTime = file.optLong(withSuffix(key));
                    if (fileTime > iTime + 3000) {
                        merged.remove(key);
                        merged.put(withSuffix(key), fileTime);
                    }
                }
            }

            // Second pass: a file entry with no stamp on either side is taken and stamped now;
            // otherwise it replaces the merged one only past the same 3000 ms margin.
            keys = file.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (!key.endsWith(SUFFIX)) {
                    long mergedTime = merged.optLong(withSuffix(key));
                    long fTime = file.optLong(withSuffix(key));
                    if (mergedTime == 0 && fTime == 0) {
                        merged.put(key, file.opt(key));
                        merged.put(withSuffix(key), System.currentTimeMillis());
                    } else if (fTime > mergedTime + 3000) {
                        merged.put(key, file.opt(key));
                        merged.put(withSuffix(key), fTime);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return merged.toString();
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Returns null when the context is null or no storage holds a copy.
     */
    private String readMerged() {
        String merged = null;
        if (listeners != null && context != null) {
            CacheStorage internalStorage =
                    ((CacheStorage) listeners.get(CacheConfig.KEY_INTERNAL));
            String internalJson = internalStorage.read(context);
            CacheStorage fileStorage = ((CacheStorage) listeners.get(CacheConfig.KEY_FILE));
            String fileJson = fileStorage != null ? fileStorage.read(context) : null;
            // The icon storage is read only when there is no file storage or it returned no copy.
            if (fileJson == null) {
                CacheStorage iconStorage = ((CacheStorage) listeners.get(CacheConfig.KEY_ICON));
                if (iconStorage != null)
                    fileJson = iconStorage.read(context);
            }

            if (internalJson != null || fileJson != null) {
                if (encrypted) {
                    if (internalJson != null)
                        internalJson = Crypto.decrypt(internalJson);
                    if (fileJson != null)
                        fileJson = Crypto.decrypt(fileJson);
                }

                // A lone file copy is used as is, identical copies skip merge, and differing ones
                // are merged with the internal copy first.
                if (fileJson != null) {
                    if (internalJson == null)
                        merged = fileJson;
                    else {
                        if (!internalJson.equals(fileJson))
                            merged = merge(internalJson, fileJson);
                        else
                            merged = internalJson;
                    }
                } else {
                    merged = internalJson;
                }
                // The snapshot is written back to every storage even when no merge happened, so
                // each one receives the same text.
                Dispatcher.getInstance().post(new MergeNotifier(this, merged));
            }
        }
        return merged;
    }

    /**
     * Maps a key to its timestamp key, e.g. "name" to "name-ut"; a key already ending in "-ut"
     * maps to itself and null stays null.
     */
    private String withSuffix(String key) {
        String k = key;

        if (key == null) k = null;
        else if (!key.endsWith(SUFFIX)) {
            k = key + SUFFIX;
        }

        return k;
    }

    /**
     * Each entry maps a storage key to a directory served by a FolderCache.
     */
    private void addListeners(HashMap cacheList) {
        if (cacheList != null) {
            for (Map.Entry entry : (Set<Map.Entry>) cacheList.entrySet()) {
                addListener((String) entry.getKey(),
                        createStorage((String) entry.getValue()));
            }
        }
    }

    private CacheStorage createStorage(String dir) {
        return new FolderCache(dir, cacheName);
    }

    private void addListener(String listenerKey, CacheStorage listener) {
        if (listeners != null)
            listeners.put(listenerKey, listener);
    }

    private void removeListener(String listenerKey) {
        if (listeners != null)
            listeners.remove(listenerKey);
    }

    /**
     * Stamps the key's "-ut" entry with the current time; the PutNotifier reads data when it runs,
     * not when it is posted.
     */
    private void putValue(String key, Object object) {
        if (key == null || object == null)
            return;
        if (data != null) {
            try {
                data.put(key, object);
                data.put(withSuffix(key), System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Dispatcher.getInstance().post(new PutNotifier(this));
        }
    }

    /**
     * Only a non-persistent store is cleared; no notifier is posted, so storages are not rewritten
     * until the next put or remove.
     */
    public void clear() {
        if (!persistent) {
            if (data != null)
                data = new JSONObject();
            if (listeners != null) {
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                        CacheStorage listener = (CacheStorage) entry.getValue();
                        if (listener != null)
                            listener.delete(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null key or value, or missing data, makes this a no-op; errors are printed and dropped.
     */
    public void put(String cacheKey, Object value) {
        if (cacheKey != null && value != null) {
            if (data != null) {
                Object obj;
                try {
                    obj = data.opt(cacheKey);
                    // Strings are compared by text with String.valueOf of the stored value and
                    // written only when they differ.
                    if (value instanceof String) {
                        String newValue = String.valueOf(value);
                        String oldValue = String.valueOf(obj);
                        if (!newValue.equals(oldValue)) {
                            putValue(cacheKey, value);
                        }
                    } else if (value instanceof Number) {
                        // Numbers are compared by reference, so only the very same boxed object
                        // already stored skips the write; an equal number in another object is
                        // written again.
                        if (obj != value) {
                            putValue(cacheKey, value);
                        }
                    } else if (value instanceof Serializable) {
                        // Any other Serializable value, such as a Boolean, is serialized and
                        // written every time; putValue ignores the null from a failed serialize,
                        // and values that are not Serializable are never stored.
                        putValue(cacheKey, serialize(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns true only when the key held a value; the fresh "-ut" stamp left behind lets merge
     * treat the key as deleted on this side.
     */
    public boolean remove(String cacheKey) {
        boolean result = false;
        if (cacheKey != null) {
            try {
                if (data.remove(cacheKey) != null) {
                    data.put(withSuffix(cacheKey), System.currentTimeMillis());
                    result = true;
                    Dispatcher.getInstance().post(new RemoveNotifier(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns null for a null or empty key; serialized objects come back decoded, other values
     * come back as stored, and a key such as "name-ut" yields its time.
     */
    public Object get(String cacheKey) {
        Object obj = null;

        if (cacheKey != null) {
            if (cacheKey.length() != 0) {
                try {
                    obj = deserialize(data.opt(cacheKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Java-serializes the object, encrypts the bytes whatever the encrypted flag is,
     * Base64-encodes them without line breaks and prepends SERIAL_PREFIX; returns null on failure.
     */
    @VisibleForTesting
    String serialize(Object obj) {
        String serializedString = null;
        ObjectOutputStream objectOut = null;
        ByteArrayOutputStream byteArrayOut = null;

        try {
            byteArrayOut = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(byteArrayOut);
            objectOut.writeObject(obj);
            serializedString = new String(Base64.encode(Crypto.encrypt(byteArrayOut.toByteArray()),
                    Base64.NO_WRAP));
            serializedString = CacheConfig.SERIAL_PREFIX + serializedString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOut != null) {
                    objectOut.close();
                }
                if (byteArrayOut != null) {
                    byteArrayOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return serializedString;
    }

    /**
     * Reverses serialize for strings starting with SERIAL_PREFIX; any other value, and a prefixed
     * string that fails to decode, is returned unchanged.
     */
    @VisibleForTesting
    Object deserialize(Object data) {
        Object resultObj = data;

        if (data != null) {
            if (data instanceof String) {
                String serializedString = (String) data;
                if (serializedString.startsWith(CacheConfig.SERIAL_PREFIX)) {
                    serializedString = serializedString.substring(CacheConfig.SERIAL_PREFIX.length());
                    ObjectInputStream objIn = null;
                    try {
                        byte[] newData = Base64.decode(serializedString, Base64.NO_WRAP);
                        newData = Crypto.decrypt(newData);
                        objIn = new ObjectInputStream(new ByteArrayInputStream(newData));
                        resultObj = objIn.readObject();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (objIn != null) {
                            try {
                                objIn.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return resultObj;
    }

    /**
     * Encrypts the whole snapshot first when configured; the lock on this store keeps writes from
     * different notifiers from interleaving.
     */
    final void notifyListeners(String jsonStr) {
        if (jsonStr == null || listeners == null)
            return;

        synchronized (this) {
            if (encrypted)
                jsonStr = Crypto.encrypt(jsonStr);

            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                CacheStorage listener = (CacheStorage) entry.getValue();
                if (listener != null)
                    listener.write(jsonStr, context);
            }
        }
    }
}
