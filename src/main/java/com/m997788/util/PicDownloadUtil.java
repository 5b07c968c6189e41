/*
 * Downloads an image URL into memory on a background thread and writes it to a "7788" folder under
 * the app cache directory. The file is named after the last path segment of the URL. The file
 * write, the success toast and the media broadcast run on the main looper, and a failure during
 * the download shows a failure toast instead. downPicFromUrl creates the folder before starting
 * the thread, so the write step can assume it exists.
 */
package com.m997788.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.m997788.SysApplication;
import com.m997788.util.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PicDownloadUtil {
	
	/**
	 * Built from the application context's cache directory and ending with a separator, so a file
	 * name can be appended directly.
	 */
	private String ALBUM_PATH = SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "7788" + File.separator; 
	/**
     * 从服务器下载类
     */
    public void downPicFromUrl(Context context,String fileUrl) {
    	File file = new File(ALBUM_PATH);
    	if(!file.exists()){
    		file.mkdirs();
    	}
    	new DownFileThread(context, fileUrl).start();
    }
    
    private class DownFileThread extends Thread{
    	
    	private Context context;
    	private String url;
    	
    	public DownFileThread(Context context, String url) {
			this.url = url;
			this.context = context;
		}
    	@Override
    	public void run() {
    		try {
    			// Example: a URL ending in "/img/a.jpg" yields "a.jpg", giving ALBUM_PATH +
    			// "a.jpg"; any query string stays part of the name.
    			String[] split = url.split("/");
    			String fileName = "";
    			if(split.length > 0){
    				fileName = split[split.length -1];
    			}
    			loadImgSaveToLocal(context, url, ALBUM_PATH + fileName);
			} catch (Exception e) {
				// Exceptions here are only printed, because loadImgSaveToLocal reports its own
				// failures by toast.
				e.printStackTrace();
			}
    		
    	}
    }
    
    /**
     * 保存下载的图片到ALBUM_PATH
     * @param url
     * @param name
     */
    private void loadImgSaveToLocal(final Context context , String url, String name) {
    	try{
    		final File file = new File(name);
    		// readImage blocks this background thread until the whole body is read. Any exception
    		// jumps to the failure toast below, and no file is written.
    		byte[] btMap= readImage(url);
    		final byte[] data = btMap;
    		
    		Handler handler = new Handler(Looper.getMainLooper());
    		// Posting to the main looper hands the downloaded bytes to the UI thread, so the disk
    		// write happens there, after the download has finished.
    		handler.post(new Runnable(){
    			@Override
    			public void run() {
    				try {
    					FileOutputStream fOut = new FileOutputStream(file);
    					
				        try {
				        	fOut.write(data);
				        } finally {
				        	fOut.close();
				        }
				        Handler handler = new Handler(Looper.getMainLooper());
				        handler.post(new Runnable(){
				        	@Override
				        	public void run() {
				        		DataUtil.showShortToast(context,"图片保存成功");
				        	}
				        });
				        // 最后通知图库更新  
				        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
				        	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					        Uri uri = Uri.fromFile(file);
					        intent.setData(uri);
					        context.sendBroadcast(intent);
				        }else{
					        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+SysApplication.getContext().getCacheDir())));
				        }
				        
			        }catch (FileNotFoundException e) {  
				        // Write errors are only printed here; the failure toast belongs to the
				        // outer catch and is not shown for them.
				        e.printStackTrace();  
			        }catch (IOException e) {  
				        e.printStackTrace();  
			        }
    			}
    			
    		});
			
    	}catch(Exception ex){
    		ex.printStackTrace();
    		new Handler(Looper.getMainLooper()).post(new Runnable(){
    			@Override
    			public void run() {
    				DataUtil.showShortToast(context,"图片保存失败");
    			}
    		});
    	}
    }

    /**
     * 下载图片到内存
     * @param path
     * @return
     * @throws Exception
     */
    public static byte[] readImage(String path) throws Exception {
        URL url = new URL(path);
       HttpURLConnection conn =(HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Connecting and each read are limited to 5 s.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            // For HttpURLConnection, getInputStream throws on connection failures and error
            // responses, and the finally disconnects in either case.
            InputStream inStream = conn.getInputStream();

            return readStream(inStream,conn);
        } finally {
            conn.disconnect();
        }
    }
    /**
     *读取字节到内存
     * @param inStream
     * @return
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream, HttpURLConnection conn ) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies the stream 1 KB at a time until read returns -1, so the whole image is held in
        // memory. Both streams and the connection are closed here before the bytes are returned.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();//网页的二进制数据
        outStream.close();
        inStream.close();
        conn.disconnect();
        return data;//返回二进制流
    }


}
