package com.erp.service.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.DateDeserializer;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads "/Date(ms±hhmm)/" strings. Text with no match leaves ms null, the conversion throws, and
 * the catch falls back to fastjson's normal date handling.
 */
public class DotnetDateDeserializer extends DateDeserializer {
    public static final DotnetDateDeserializer instance = new DotnetDateDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type,
                            Object fieldName) {
        Object obj = null;
        try {
            obj = parser.parse();
            if (obj == null) {
                return null;
            }
            Pattern p = Pattern.compile("\\/(Date\\((-?\\d+)([+-]\\d+)?\\))\\/");
            Matcher m = p.matcher(obj.toString());
            String ms = null;
            String offset = null;
            // Only the last match in the text is kept.
            while (m.find()) {
                ms = m.group(2);
                offset = m.group(3);
            }
            // Subtracts the device's raw offset (without daylight saving), mirroring
            // DotnetDateSerializer. A value written and read on one device therefore round-trips.
            Date date = new Date(new Long(ms) - TimeZone.getDefault().getRawOffset());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (!TextUtils.isEmpty(offset)) {
                // The suffix is read as signed hhmm: "+0530" adds 5 hours 30 minutes, and "-0500"
                // takes off 5 hours.
                cal.add(Calendar.MINUTE, Integer.parseInt(offset) / 100 * 60 + Integer.parseInt(offset) % 100);
            }
            return (T) cal.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return cast(parser, type, fieldName, obj);
        }

    }

}
