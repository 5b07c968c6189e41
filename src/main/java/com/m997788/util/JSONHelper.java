/*
 * Parses JSON text into an object of a caller-chosen type through fastjson, using one shared
 * parser config whose single change routes java.util.Date targets to DotNetDateDeserializer.
 */
package com.m997788.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.Date;

public class JSONHelper {
    private static ParserConfig defaultConfig = new ParserConfig() {
        @Override
        public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
            // Only an exact Date class match is rerouted; subclasses of Date and every other type
            // use fastjson's normal lookup.
            if (clazz == Date.class) {
                return DotNetDateDeserializer.instance;
            }
            return super.getDeserializer(clazz, type);
        }
    };
    /**
     * 将Json字符串转换为对象
     * @param type  声明类型
     * @param json  数据格式为json串
     */
    public static <T> T deserialize(Type type, String json) {
        return JSON.parseObject(json, type, defaultConfig,
                JSON.DEFAULT_PARSER_FEATURE);
    }
}
