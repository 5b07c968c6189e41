/*
 * Loads PNG images from the app's assets and keeps each decoded Bitmap in a static map keyed by
 * the full asset name, so repeated requests for a name return the same Bitmap. getDrawablePicture
 * wraps that shared Bitmap in a new BitmapDrawable on every call.
 */
package com.brilavia.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brilavia.tools.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 通过context获取位于assets中的图片资源
 *
 */
public class MyGetPicture {
    private static final String TAG = ">>>>>MyGetPicture<<<<<";
    /**
     * Nothing removes entries, so every distinct image loaded stays in memory as long as the class
     * does.
     */
    private static ConcurrentMap<String ,Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
    
    /**
     * 如果需要Drawable形式的图片，通过此方法生成Drawable形式的图片
     * @param context
     * @param fileName 图片文件的路径名（不含.png后缀），例如file/pic
     * @return 返回一个Drawable形式的图片
     */
    public static Drawable getDrawablePicture(Context context,String fileName) {
        Bitmap bitmap = getBitmapPicture(context, fileName);
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable ;
    }
    
    /**
     * 如果需要Bitmap形式的图片，通过此方法生成Bitmap形式的图片
     * @param context
     * @param fileName 图片路径名
     * @return 返回一个Bitmap形式的图片
     */
    public static Bitmap getBitmapPicture(Context context,String fileName) {
        InputStream is  = null ;
        Bitmap bitmap = null ;
        try {
            AssetManager asset = context.getAssets() ;
            StringBuffer name = new StringBuffer();
            // Callers pass the name without its extension; file/pic becomes the key and asset path
            // file/pic.png.
            name.append(fileName).append(".png");
            // Two threads missing on the same name at once may both decode the file; the later put
            // wins.
            bitmap = cache.get(name.toString());
            if(bitmap != null ){
                return bitmap;
            }
            is = asset.open(name.toString()) ;
            bitmap = BitmapFactory.decodeStream(is) ;
            cache.put(name.toString(), bitmap);
        }catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }finally {
            if(is!=null) {
                try {
                    is.close() ;
                }catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }
            }
        }
        return bitmap ;
    }
}
