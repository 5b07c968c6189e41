/*
 * Writes a Date for fastjson as a quoted \/Date(ms)\/ string, and writes JSON null for a null
 * value. The ObjectSerializer entry point drops features and forwards to the four-argument write,
 * which holds the logic.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DotnetDateSerializer implements ObjectSerializer {
    public static final DotnetDateSerializer instance = new DotnetDateSerializer();

    @Override
    public void write(JSONSerializer jsonSerializer, Object obj,
                      Object fieldName, Type fieldType, int features) throws IOException {
        write(jsonSerializer, obj, fieldName, fieldType);
    }

    public void write(JSONSerializer serializer, Object object,
                      Object fieldName, Type fieldType) throws IOException {
        SerializeWriter out = serializer.getWriter();
        if (object == null) {
            out.writeNull();
            return;
        }
        Date dt = (Date) object;
        out.write("\"\\/Date(");
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Adds the default zone's raw offset (DST ignored) to epoch milliseconds. For example, in
        // UTC+8 the offset is 28800000, so epoch 0 is written as \/Date(28800000)\/, with no ±hhmm
        // suffix.
        long ts = cal.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
        out.write(Long.toString(ts));
        out.write(")\\/\"");
    }

}
