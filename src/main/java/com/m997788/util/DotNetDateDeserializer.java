package com.m997788.util;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.DateDeserializer;

import java.lang.reflect.Type;
import java.util.Date;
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
        Object val = null;
        try {
            // Reads the whole value first so the /Date(...)/ text can be matched as a string.
            val = parser.parse();
            if (val == null) {
                return null;
            }

            // Group 2 holds the milliseconds since 1970 in UTC; group 3 an optional "+hhmm" or
            // "-hhmm" suffix that only names the writer's zone.
            Pattern p = Pattern.compile("\\/(Date\\((-?\\d+)([+-]\\d+)?\\))\\/");
            Matcher m = p.matcher(val.toString());
            String jsonDateStr = null;

            // With several matches, the last one wins.
            while (m.find()) {
                jsonDateStr = m.group(2);
            }

            return (T) new Date(new Long(jsonDateStr));
        } catch (Exception e) {
            e.printStackTrace();
            // Any other value (a number, a date string) goes to fastjson's own conversion.
            return cast(parser, type, fieldName, val);
        }
    }
}
