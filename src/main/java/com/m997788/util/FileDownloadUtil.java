/*
 * Downloads an image into the shopsite folder on external storage and tells a listener once the
 * file is written. downFileFromUrl makes sure the folder exists and starts a DownFileThread, which
 * names the file after the URL's last path segment. That thread's call into loadImgSaveToLocal
 * fetches the bytes off the main thread. It then posts the file write, the media-scan broadcast
 * and the success callback to the main looper. A fetch failure posts a toast instead; a write
 * failure is only logged.
 */
package com.m997788.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.m997788.SysApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUtil {

    private DownLoadListener mDownLoadListener;
    /**
     * Ends with a separator so a bare file name can be appended directly.
     */
    private String ALBUM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "shopsite" + File.separator;

    public FileDownloadUtil(DownLoadListener mDownLoadListener) {
        this.mDownLoadListener = mDownLoadListener;
    }

    public void downFileFromUrl(Context context, String url) {
        File file = new File(ALBUM_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        DownFileThread downFileThread = new DownFileThread(context, url);
        downFileThread.start();
    }

    /**
     * Runs on the download thread, where readImage blocks. Only after the bytes arrive are the
     * write and callbacks posted, and success is reported only after the write has finished.
     */
    private void loadImgSaveToLocal(final Context context, String imageUrl, String loaclPath) {
        try {
            final File file = new File(loaclPath);
            byte[] data = readImage(imageUrl);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            fos.write(data);
                        } finally {
                            fos.close();
                        }
                        // Posted rather than called directly, so the callback runs after this
                        // runnable ends, that is, after the media-scan broadcast below.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mDownLoadListener != null) {
                                    mDownLoadListener.downLoadSuccess();
                                }
                            }
                        });
                        // 通知媒体库扫描新保存的文件
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // Above API 18, this asks the media scanner to index only the saved
                            // file. Older versions get a media-mounted broadcast that points at
                            // the app's cache folder instead.
                            Intent i = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            i.setData(contentUri);
                            context.sendBroadcast(i);
                        } else {
                            context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://"
                                            + SysApplication.getContext()
                                            .getCacheDir())));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the URL is malformed or the fetch or read fails; the listener is not
            // called in this case.
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DataUtil.showShortToast(context, "图片保存失败");
                }
            });
        }

    }

    /**
     * Sends a GET and returns the whole body. For HTTP error statuses getInputStream throws
     * IOException, so the caller gets an exception rather than the error page. readStream also
     * closes and disconnects; the finally blocks repeat this so it still happens if reading
     * throws.
     */
    public static byte[] readImage(String imageUrl) throws Exception {
        URL url = new URL(imageUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("GET");
            // The connect step and each read have a 5 s timeout.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            InputStream inStream = conn.getInputStream();// 通过输入流获取图片数据
            try {
                byte[] btImg = readStream(inStream, conn);// 得到图片的二进制数据
                return btImg;
            } finally {
                inStream.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static byte[] readStream(InputStream inStream, HttpURLConnection conn)
            throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in chunks of up to 1024 bytes until read returns -1; the whole body is held in
        // memory.
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();// 读取到的二进制数据
        outSteam.close();
        inStream.close();
        conn.disconnect();
        return data;
    }

    private class DownFileThread extends Thread {
        private Context context;
        private String url;

        public DownFileThread(Context context, String url) {
            super();
            this.url = url;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                String fileName = "";
                // A URL ending in /photos/p.jpg gives p.jpg. split drops trailing empty strings,
                // so a URL ending in /photos/ gives photos. A query string stays part of the name.
                String[] strings = url.split("/");
                // A URL made only of slashes splits to an empty array, so fileName stays empty and
                // the target is the folder itself.
                if (strings.length > 0) {
                    fileName = strings[strings.length - 1];
                }
                loadImgSaveToLocal(context, url, ALBUM_PATH + fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface DownLoadListener {
        void downLoadSuccess();
    }
}
