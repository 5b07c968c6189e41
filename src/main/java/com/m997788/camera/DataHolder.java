package com.m997788.camera;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 在界面间传递大数据（如 Bitmap 列表）；只持有弱引用，数据由发送方持有
 */
public class DataHolder {
    private static final DataHolder instance = new DataHolder();
    private final Map<String, WeakReference<Object>> data = new HashMap<>();

    public static DataHolder getInstance() {
        return instance;
    }

    public synchronized void setData(String id, Object object) {
        data.put(id, new WeakReference<>(object));
    }

    public synchronized Object getData(String id) {
        WeakReference<Object> ref = data.get(id);
        return ref == null ? null : ref.get();
    }
}
