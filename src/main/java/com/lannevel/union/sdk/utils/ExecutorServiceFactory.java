package com.lannevel.union.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {
    private static final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    private ExecutorServiceFactory() {
    }

    /**
     * One fixed pool a key, made on first use; later calls with the key get the same pool.
     */
    public static ExecutorService getThreadPool(String key, int threads) {
        return pools.computeIfAbsent(key, k -> Executors.newFixedThreadPool(threads));
    }
}
