package com.m997788.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 值为软引用的 Map：内存紧张时值可被回收，回收后视为不存在；可在多个线程里用
 */
public class SoftHashMap<K, V> {
    private final HashMap<K, SoftReference<V>> map = new HashMap<>();

    public synchronized V get(Object key) {
        SoftReference<V> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    public synchronized V put(K key, V value) {
        SoftReference<V> old = map.put(key, new SoftReference<>(value));
        return old == null ? null : old.get();
    }

    public synchronized int size() {
        map.values().removeIf(ref -> ref.get() == null);
        return map.size();
    }

    public synchronized void clear() {
        map.clear();
    }
}
