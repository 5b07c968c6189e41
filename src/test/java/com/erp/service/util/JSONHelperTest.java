package com.erp.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class JSONHelperTest {

    public static class Stamp {
        public Date at;
        public String name;
    }

    @Test
    public void dotNetDatesRoundTrip() {
        Stamp s = new Stamp();
        s.at = new Date(1600000000000L);
        s.name = "n";
        String json = JSONHelper.serialize(s);
        long written = 1600000000000L + TimeZone.getDefault().getRawOffset();
        assertTrue(json, json.contains("\"at\":\"\\/Date(" + written + ")\\/\""));
        assertEquals(s.at, JSONHelper.<Stamp>deserialize(Stamp.class, json).at);
        List<Stamp> list = JSONHelper.deserializeArray(Stamp.class, "[" + json + "]");
        assertEquals(s.at, list.get(0).at);
    }

    @Test
    public void offsetSuffixAddsHoursAndOtherDatesFallBack() {
        String json = "{\"at\":\"\\/Date(" + (7200000L + TimeZone.getDefault().getRawOffset()) + "+0300)\\/\"}";
        assertEquals(new Date(7200000L + 3 * 3600000L), JSONHelper.<Stamp>deserialize(Stamp.class, json).at);
        assertEquals(new Date(5000L), JSONHelper.<Stamp>deserialize(Stamp.class, "{\"at\":5000,\"name\":\"x\"}").at);
    }

    @Test
    public void offsetSuffixTakesSignAndMinutes() {
        String ms = String.valueOf(7200000L + TimeZone.getDefault().getRawOffset());
        assertEquals(new Date(7200000L - 5 * 3600000L),
                JSONHelper.<Stamp>deserialize(Stamp.class, "{\"at\":\"\\/Date(" + ms + "-0500)\\/\"}").at);
        assertEquals(new Date(7200000L + 330 * 60000L),
                JSONHelper.<Stamp>deserialize(Stamp.class, "{\"at\":\"\\/Date(" + ms + "+0530)\\/\"}").at);
    }
}
