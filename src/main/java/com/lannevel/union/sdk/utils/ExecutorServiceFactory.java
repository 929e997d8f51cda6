package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {
    private static final Map<String, ExecutorService> pools = new HashMap<>();

    private ExecutorServiceFactory() {
    }

    /**
     * One fixed pool a key, made on first use; later calls with the key get the same pool.
     */
    public static synchronized ExecutorService getThreadPool(String key, int threads) {
        ExecutorService pool = pools.get(key);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads);
            pools.put(key, pool);
        }
        return pool;
    }
}
