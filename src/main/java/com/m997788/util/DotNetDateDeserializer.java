package com.m997788.util;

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
 * 自定义的属性反序列化，将.net中序列化为"/Date(...)/"形式的DateTime转换为Date
 */
public class DotNetDateDeserializer extends DateDeserializer {
    /**
     * Shared stateless instance; JSONHelper hands it out for every Date field.
     */
    public static final DotNetDateDeserializer instance = new DotNetDateDeserializer();

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        try {
            // Reads the whole value first so the /Date(...)/ text can be matched as a string.
            Object val = parser.parse();
            if (val == null) {
                return null;
            }

            // Group 2 holds the millisecond count; group 3 holds an optional "+hhmm" offset.
            Pattern p = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/");
            Matcher m = p.matcher(val.toString());
            String jsonDateStr = null;
            String timeZoneStr = null;

            // With several matches, the last one wins.
            while (m.find()) {
                jsonDateStr = m.group(2);
                timeZoneStr = m.group(3);
            }

            // Millis are shifted back by the device's raw offset before the "+hhmm" hours are
            // added.
            Date d = new Date(new Long(jsonDateStr) - TimeZone.getDefault().getRawOffset());
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            if (!TextUtils.isEmpty(timeZoneStr)) {
                // "+0800" parses to 800, divided by 100 gives 8 hours.
                double tzi = Double.parseDouble(timeZoneStr);
                tzi = tzi / 100;
                cal.add(Calendar.HOUR, (int)tzi);
            }
            return (T)cal.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return super.deserialze(parser, type, fieldName);
        }
    }
}
