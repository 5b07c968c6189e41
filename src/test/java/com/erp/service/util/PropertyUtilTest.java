package com.erp.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PropertyUtilTest {

    @Test
    public void writesReadsRenamesAndDeletesKeys() throws Exception {
        PropertyUtil props = new PropertyUtil("cfg", "room.txt");
        props.writeToSDFile("a", "1");
        props.writeToSDFile("b", "2");
        props.writeToSDFile("a", "3");
        assertEquals("b=2\r\na=3\r\ncount=2", new String(Files.readAllBytes(Paths.get(props.getFilePath()))));
        assertEquals("3", props.readContentFromSDFile("a"));
        assertEquals("2", props.readFromSDPropertiesFile("b"));
        assertEquals(Arrays.asList("b", "a"), props.readKeysfromSDFile());
        props.writeToUpdateKeyname("b", "c", "4");
        assertEquals("4", props.readContentFromSDFile("c"));
        props.deleteContent("a");
        assertEquals("c=4\r\ncount=1", new String(Files.readAllBytes(Paths.get(props.getFilePath()))));
        assertEquals("", props.readContentFromSDFile("a"));
        assertNull(props.readFromSDPropertiesFile("a"));
    }

    @Test
    public void valueMayContainEquals() {
        PropertyUtil props = new PropertyUtil("cfg", "token.txt");
        props.writeToSDFile("token", "YWJjZA==");
        assertEquals("YWJjZA==", props.readContentFromSDFile("token"));
    }

    @Test
    public void copyWritesIntoTheNamedFile() {
        PropertyUtil props = new PropertyUtil("cfg", "src.txt");
        props.writeToSDFile("a", "1");
        props.copy("bak", "dst.txt");
        assertEquals("1", new PropertyUtil("bak", "dst.txt").readContentFromSDFile("a"));
    }
}
