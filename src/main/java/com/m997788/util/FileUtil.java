/*
 * Standalone helpers for files and images: reading a stream into bytes, decoding bytes to a
 * Bitmap, and queuing a DownloadManager download. Others check for or create files and folders,
 * fetch a URL as a stream or Bitmap, save a stream as JPEG, and delete a path recursively. The
 * methods share no state. The path helpers join folder and name by plain concatenation, so folder
 * arguments must end with a separator.
 */
package com.m997788.util;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {
    /**
     * Read all bytes from the input stream and close it.
     * @param inputStream
     * @return the bytes read
     * @throws Exception 
     */
    public byte[] readInputStream(InputStream inputStream) throws Exception {// 把InputStream流里面的信息读出来，是字节流
        // Buffers the entire stream in memory, 1024 bytes per read, until read returns -1.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();//字节数组输出流，把要读的字节读到ByteArrayOutputStream中去
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inputStream.close();
        return data;
    }

    public void downFile(Context context,String url,String fileDir,String genName){
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(fileDir, genName);
        downloadManager.enqueue(request);
    }

    public Bitmap getBitmapFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        // Null bytes give null. With opts the decode honours those options, such as inSampleSize.
        // BitmapFactory itself returns null for data it cannot decode.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * 在SD卡上创建一个文件夹
     */
    public static File createSDDir(String dirName) {
        File dir = new File(dirName);
        // mkdir creates only the last path level, and its result is ignored, so the returned File
        // may not exist when a parent folder is missing.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断指定文件夹下是否有这个文件f
     *
     * @param dirPath
     * @param f
     * @return true or false
     */
    public static boolean isFileExist(String dirPath, String f) {
        // For example, dirPath "/a/b/" and f "c.jpg" test /a/b/c.jpg; without the trailing slash
        // this would test /a/bc.jpg.
        File df = new File(dirPath + f);
        boolean flag = df.exists();
        return flag;
    }

    /**
     * 判断指定的文件夹是否存在
     *
     * @param dirPath
     * @return
     */
    public static boolean isPathExist(String dirPath) {
        File path1 = new File(dirPath);
        return path1.exists();
    }

    /**
     * 从网络Url中下载文件
     *
     * @throws IOException
     */
    public static InputStream getInputStreamFromInternet(String urlStr) throws IOException {
        // 8 s connect timeout and no read timeout. Any status other than 200, such as 404 or 304,
        // returns null. On 200 the open stream goes to the caller, who must close it.
        URL url = null;
        url = new URL(urlStr);    //取得资源对象
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();//使用HttpURLConnection打开连接
        conn.setConnectTimeout(8000);//设置连接超时的时间
        conn.setRequestMethod("GET");//设置获取信息方式，当然这里是GET方式获取图片信息的
        conn.setDoInput(true);//设置可以在服务器获取内容，默认值为true
        int responseCode = conn.getResponseCode();
        if (responseCode == 200) {
            InputStream bitmap = conn.getInputStream();
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public static File createSDFile(String dirPath, String f) throws IOException {
        // The parent folder must already exist or createNewFile throws. If the file already
        // exists, the false result is ignored and that existing file is returned.
        File file = new File(dirPath + f);
        file.createNewFile();
        return file;
    }

    /**
     * 将下载下来的文件放到指定文件夹中去
     *
     * @param dirPath
     * @param fileName
     * @param is  InputStream 来自于网络或者磁盘
     * @throws IOException
     */
    public static File inputSD(String dirPath, String fileName, InputStream is) throws IOException {
        // Creates missing folders and the file, then decodes the stream as an image and re-encodes
        // it as JPEG at quality 90, whatever the name says. If decoding yields null, nothing is
        // written and the file is returned as created. The input stream is left open.
        File path = new File(dirPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file1 = new File(dirPath + fileName);
        file1.createNewFile();//创建我们刚才命名的文件
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is); //生成一个位图数据
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            try {
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file1;
    }

    /**
     * 从网络获取图片转换为Bitmap
     */
    public static Bitmap getImageViewFromInternet(String urlStr) throws IOException {
        InputStream is = null;
        Bitmap bitmap;
        URL url = null;
        url = new URL(urlStr);    //取得资源对象
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();//使用HttpURLConnection打开连接
        // 3 s connect timeout; a status other than 200 returns null rather than throwing.
        conn.setConnectTimeout(3000);//3秒的超时时间
        conn.setRequestMethod("GET");//设置获取信息方式，当然这里是GET方式获取图片信息的
        conn.setDoInput(true);//设置可以在服务器获取内容，默认值为true
        int responseCode = conn.getResponseCode();
        if (responseCode == 200) {
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } else {
            bitmap = null;
        }

        return bitmap;

    }

    /**
     * 删除文件夹及文件夹下的所有文件
     *
     * @param path
     */
    public void deleteFile(String path) {
        // Renames the path to itself plus the current millisecond count, then deletes the renamed
        // entry, so the original name is free right after the rename. renameTo's result is
        // ignored: if the rename fails, to does not exist and nothing is deleted.
        File file = new File(path);
        String currentTime = System.currentTimeMillis() + "";
        File to = new File(file.getAbsolutePath() + currentTime);
        file.renameTo(to);
        deleteFile(to);
    }

    /*
     * 删除文件
     */
    public void deleteFile(File file) {
        // Depth-first: a folder's children are removed first, then the delete after the branch
        // removes the emptied folder. A path that does not exist is left alone.
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    this.deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();
        }
    }

}
