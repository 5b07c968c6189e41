package com.erp.service.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.erp.service.util.net.IResponseInfo;

import http.HTTPException;
import http.IHTTPListener;
import http.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IOHelperTest {

    @Test
    public void copyMovesEveryByte() throws Exception {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOHelper.copy(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void fileHashesAreLowercaseHex() throws Exception {
        File file = File.createTempFile("hash", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", IOHelper.getFileSha1(file.getPath()));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", IOHelper.getFileMD5(file));
    }

    @Test
    public void resumedWriteContinuesAtPosition() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        List<Long> positions = new ArrayList<>();
        DownloadProgressListener listener = (len, position, total) -> positions.add(position);
        IOHelper.writeFromInput(dir.getPath(), "f.bin", new ByteArrayInputStream("01234".getBytes()), 10, 0, listener);
        File file = IOHelper.writeFromInput(dir.getPath(), "f.bin", new ByteArrayInputStream("56789".getBytes()), 10, 5, listener);
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath())));
        assertEquals(List.of(5L, 10L), positions);
        File again = IOHelper.writeFromInput(dir.getPath(), "f.bin", new ByteArrayInputStream("abc".getBytes()), 3, 0, null);
        assertEquals("abc", new String(Files.readAllBytes(again.toPath())));
        File rest = IOHelper.trancStart(dir.getPath() + "/rest", new ByteArrayInputStream("0123456789".getBytes()), 3, 7);
        assertEquals("789", new String(Files.readAllBytes(rest.toPath())));
    }

    @Test
    public void photoRequestFailureReachesTheListener() throws Exception {
        LocalServer server = new LocalServer().reply("/p.jpg", 404, "none");
        CompletableFuture<Integer> code = new CompletableFuture<>();
        IOHelper.getPeoPhoto(server.url("/p.jpg"), Files.createTempDirectory("ph") + "/p.jpg", new IHTTPListener<IResponseInfo>() {
            @Override
            public void onSuccess(Object tag, IResponseInfo info) {
                code.complete(200);
            }

            @Override
            public void onException(Object tag, HTTPException ex) {
                code.complete(ex.getCode());
            }
        });
        assertEquals(404, (int) code.get(10, TimeUnit.SECONDS));
        server.close();
    }
}
