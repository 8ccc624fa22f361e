package com.lorvono.sanye.service;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the one instance of each backend service, as registered under META-INF/services.
 */
public class ServiceFactory {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type,
                t -> ServiceLoader.load(t, t.getClassLoader()).iterator().next()));
    }
}
