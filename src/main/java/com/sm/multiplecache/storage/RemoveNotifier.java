/*
 * A Runnable that, when run, writes the store's data as it stands at that moment to every storage,
 * swallowing any exception.
 */
package com.sm.multiplecache.storage;

class RemoveNotifier implements Runnable {
    final CacheStore cacheStore;

    RemoveNotifier(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    @Override
    public void run() {
        try {
            cacheStore.notifyListeners(cacheStore.data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
