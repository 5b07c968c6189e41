package com.m997788.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.util.Date;

import org.junit.Test;

/** The Date fields of the site's replies, as fastjson hands them over on Android. */
public class JSONHelperTest {

    private static Date at(String value) {
        return DotNetDateDeserializer.instance.deserialze(new DefaultJSONParser(value), Date.class, "at");
    }

    @Test
    public void dotNetDateIsTheInstantItCountsAndOtherValuesFallBack() {
        assertEquals(new Date(7200000L), at("\"\\/Date(7200000+0300)\\/\""));
        assertEquals(new Date(7200000L), at("\"\\/Date(7200000-0500)\\/\""));
        assertEquals(new Date(5000L), at("5000"));
    }
}
