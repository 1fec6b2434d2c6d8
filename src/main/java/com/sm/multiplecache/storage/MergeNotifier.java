/*
 * A Runnable that writes a given merged snapshot to every storage through notifyListeners,
 * printing and swallowing any exception.
 */
package com.sm.multiplecache.storage;

class MergeNotifier implements Runnable {
    final CacheStore cacheStore;
    final String json;

    MergeNotifier(CacheStore cacheStore, String jsonStr) {
        this.cacheStore = cacheStore;
        json = jsonStr;
    }

    @Override
    public void run() {
        try {
            cacheStore.notifyListeners(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
