package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpMultipartPostTest {

    private final List<Integer> progress = new ArrayList<>();
    private final String[] msg = new String[1];

    private void post(String url, String[] files, FormBodyPart... parts) throws InterruptedException {
        HttpMultipartPost post = new HttpMultipartPost(url, "", "file", files, parts);
        post.setCallBack(progress::add);
        post.setCallBackMsg(m -> msg[0] = m);
        post.execute();
        for (int i = 0; i < 500 && msg[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void uploadsFileAndFieldsWithProgress() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[20000]);
        try (LocalServer server = new LocalServer()) {
            server.reply("/upload", 200, 0, r -> "{\"size\":" + r.body.length + "}");
            post(server.url("/upload"), new String[]{file.getPath()}, new FormBodyPart("orderId", new StringBody("A7")));
            String body = server.last().body();
            assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
            assertTrue(body.contains("name=\"orderId\"") && body.contains("A7"));
            assertTrue(server.last().headers.getFirst("Content-Type").startsWith("multipart/form-data"));
            assertEquals("{\"size\":" + server.last().body.length + "}", msg[0]);
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        }
    }

    @Test
    public void fileNameGoesInTheGivenEncoding() throws Exception {
        File file = new File(Files.createTempDirectory("up").toFile(), "收据-2.txt");
        Files.write(file.toPath(), new byte[1]);
        try (LocalServer server = new LocalServer()) {
            server.reply("/upload", 200, "ok");
            post(server.url("/upload"), new String[]{file.getPath()});
            assertTrue(server.last().body().contains("filename=\"收据-2.txt\""));
            assertTrue(server.last().headers.getFirst("Content-Type").endsWith("charset=UTF-8"));
        }
    }

    @Test
    public void unreachableServerGivesFailureJson() throws Exception {
        LocalServer server = new LocalServer();
        String url = server.url("/upload");
        server.close();
        post(url, new String[0]);
        assertEquals("{\"msg\":\"post failed!\"}", msg[0]);
    }
}
