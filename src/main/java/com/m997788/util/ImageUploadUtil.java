/*
 * Produces JPEG copies of picked image files in an app cache directory, sized to a target in
 * kilobytes, and 240×240 thumbnails. readFromUriBig chooses between noCompressFile, which
 * re-encodes the decoded pixels in a quality loop, and CompressFile. CompressFile either passes
 * the bitmap straight to FileSizeWaterHandler or first resizes it through the Light library in
 * compress and ndkBigHandlerImage. Before encoding, a text watermark with the stored user name and
 * the current date is drawn when needWater allows it. The instance shares mutable state across
 * calls (the static context and cache directory, isSizeCompress, pathBig, modulus and the
 * stringBuffer timing log), so calls on one instance must not interleave.
 */
package com.m997788.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;

import com.light.body.CompressArgs;
import com.light.body.Light;
import com.m997788.entity.SizeTimeWrap;
import com.m997788.util.imageUtil.WaterImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：图片上传处理的utils类
 */

public class ImageUploadUtil {
    /**
     * Static, so every constructor call, including a direct new ImageUploadUtil(...), replaces the
     * context that the singleton and the helpers read afterwards.
     */
    private static Context mContext;
    /**
     * Set by CompressFile before it hands off. FileSizeWaterHandler and FileSizeWaterHandler3 read
     * it to pick between "b_" plus the source name in cacheDir (true) and pathBig (false).
     */
    private boolean isSizeCompress;
    private boolean isUser;
    private String piexlSize;
    private int size;
    private String afterSize;
    private static volatile ImageUploadUtil instance;
    /**
     * Output path, "b_" plus the source file name in cacheDir, assigned by compress. The handlers
     * write there whenever isSizeCompress is false, so it keeps the value from the latest compress
     * call.
     */
    private String pathBig;
    private int timeCompress = 0;
    /**
     * The timing values below are differences of System.currentTimeMillis() divided by 1000, so
     * they hold seconds as fractions; they are written into stringBuffer as text.
     */
    private double sizeTimeMillis = 0;
    private double sizeTimeMillis2 = 0;
    private double dxSizeTimeMillis = 0;
    private double afterSizeTimeMillis2 = 0;
    private double dxAfterSizeTimeMillis = 0;
    private double firstafterSizeTimeMillis = 0;
    private double firstHandleTimeMillis = 0;
    private double dxFirstHandleTimeMillis = 0;
    private double timeMillis = 0;
    private double timeMillis2 = 0;
    private double dxTimeMillis = 0;
    private double getminTimeMillis = 0;
    private double getminTimeMillis2 = 0;
    private double dxgetMinTimeMillis2 = 0;
    /**
     * Quality step size written by getValue as a side effect of every call; FileSizeWaterHandler3
     * subtracts it on each loop pass.
     */
    private int modulus;

    /**
     * Refilled from the stored "params" record each time a watermark is drawn; only the
     * "user_name" entry is read.
     */
    private Map<String, String> parmasMap;
    private String params;
    /**
     * Stores the context in the static field and builds cacheDir at once, so getFileDir and the
     * static writeToCache rely on at least one instance having been constructed.
     */
    public ImageUploadUtil(Context mContext) {
        this.mContext = mContext;
        setFileDir();
    }

    /**
     * Single to get a Instance, and determine whether there is a root directory
     *
     * @param context
     * @return
     */
    public static ImageUploadUtil getInstance(Context context) {
        // Double-checked locking on the volatile instance: the first caller's context is kept, and
        // the context argument of later calls is ignored.
        if (instance == null) {
            synchronized (ImageUploadUtil.class) {
                if (instance == null) {
                    instance = new ImageUploadUtil(context);
                }
            }
        }
        return instance;
    }

    private static File cacheDir;

    /**
     * When external storage reports MEDIA_MOUNTED, the "997788Assis/photo" subfolder is still
     * placed under the app's internal getCacheDir(); otherwise the cache directory itself is used.
     * mkdirs creates both nested levels when they are missing.
     */
    private void setFileDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(mContext.getCacheDir(), "997788Assis/photo");
        } else {
            cacheDir = mContext.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

    }

    /**
     * Returns the static directory set by the most recent construction; every output file of this
     * class is written into it.
     */
    public File getFileDir() {
        return cacheDir;
    }

    //计时工具
    private StringBuffer stringBuffer =new StringBuffer();
    /**
     * 大图片
     * @param file
     * @return
     */
    public File  readFromUriBig(File file, int sizeTimeAll) {
        //清空计时工具缓存
        stringBuffer.delete(0,stringBuffer.length());
        // stringBuffer was just emptied, so the timing log read later holds only entries from this
        // call. The compression loops treat sizeTimeAll as a size in kilobytes.
        File afterFile = null;
        String path = file.getAbsolutePath();
        int imageSize = BitmapUtils.computeFileSize(path);
        // When the target exceeds the value BitmapUtils.computeFileSize reports, the file skips
        // resizing and goes through noCompressFile; otherwise CompressFile handles it.
        if (sizeTimeAll > imageSize) {
            return noCompressFile(path, imageSize, sizeTimeAll);
        }
        // Any exception from CompressFile, including an IOException from the Light step, is only
        // printed, and the method then returns null. It also returns null when compress could not
        // decode its output.
        try {
            afterFile = CompressFile(file, sizeTimeAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return afterFile;
    }

    /**
     * Reads the bounds twice through getImageSize, decodes a bitmap, then picks a route from the
     * ratio of the long side to the short side. Files already under sizeTimeAll KB, and regular
     * images whose long side is under 1800 px, go straight to FileSizeWaterHandler with that
     * bitmap. The rest get new target dimensions and are resized in compress.
     */
    private File CompressFile(File file, int sizeTimeAll) throws IOException {
        isSizeCompress = false;
        File afterFile;
        Bitmap b = null;
        String oldPath = file.getAbsolutePath();
        double oldPicWidth = getImageSize(oldPath)[0];
        double oldPicHeight = getImageSize(oldPath)[1];
        b = BitmapUtils.getSmallBitmap(oldPath, (int) oldPicWidth, (int) oldPicHeight);
        double rotate = BitmapUtils.getImageSpinAngle(oldPath);
        double larW = Math.max(oldPicWidth, oldPicHeight);
        double smaW = Math.min(oldPicWidth, oldPicHeight);
        double scale = larW / smaW;
        // File length in whole kilobytes by integer division, e.g. 2 600 000 bytes gives 2539 KB.
        // It is compared with sizeTimeAll and, on the early returns, seeds the starting quality.
        long size = file.length() / 1024;
        // On this early return isSizeCompress is still false from the top of the method, so
        // FileSizeWaterHandler writes to pathBig rather than to a name built from this file.
        if (size < sizeTimeAll) {
            return FileSizeWaterHandler(oldPath,size, b, sizeTimeAll);
        }
        // A ratio of at most 2 counts as a regular picture; anything above that is treated as a
        // long image.
        if (scale <= 2.0) {
            //不是长图
            LogUtil.d("不是长图");
            // Portrait uses the height as the long side; square images fall through to the width
            // branch.
            if (oldPicHeight > oldPicWidth) {
                if (oldPicHeight < 1800) {
                    dxTimeMillis = 0;
                    // Setting isSizeCompress makes the handler write to "b_" plus this file's name
                    // instead of pathBig. dxTimeMillis is zeroed because no resize time applies.
                    isSizeCompress = true;
                    return FileSizeWaterHandler(oldPath,size, b, sizeTimeAll);
                } else {
                    // Scales the long side down to 1800 px and the other side by the same factor:
                    // 2400×3600 becomes 1200×1800, since 3600/1800 = 2.
                    oldPicWidth = oldPicWidth / (oldPicHeight / 1800);
                    oldPicHeight = 1800;
                }
            } else {
                if (oldPicWidth < 1800) {
                    dxTimeMillis = 0;
                    isSizeCompress = true;
                    return FileSizeWaterHandler(oldPath,size, b, sizeTimeAll);
                } else {
                    // Same for landscape: 4000×3000 becomes 1800×1350, since 4000/1800 ≈ 2.222 and
                    // 3000/2.222 = 1350.
                    oldPicHeight = oldPicHeight / (oldPicWidth / 1800);
                    oldPicWidth = 1800;
                }
            }
        } else {
            //是长图
            LogUtil.d("是长图");
            // Long images keep their size when the short side is under 900 px. Otherwise the short
            // side is set to 900 and the long side is divided by the same factor, e.g. 1000×3000
            // gives vScale 1.111 and 900×2700.
            if (Math.min(oldPicWidth, oldPicHeight) >= 900) {
                double vScale = Math.min(oldPicWidth, oldPicHeight) / 900;
                if (oldPicWidth < oldPicHeight) {
                    oldPicWidth = 900;
                    oldPicHeight = oldPicHeight / vScale;
                } else {
                    oldPicHeight = 900;
                    oldPicWidth = oldPicWidth / vScale;
                }
            }
        }

            /* 处理图片 */
        afterFile = compress(oldPath, (int) oldPicWidth, (int) oldPicHeight, (int) rotate, timeCompress, sizeTimeAll);
        return afterFile;
    }

    /**
     * Lets the Light library write a resized JPEG of the given width and height to newPath, with
     * RGB_565 pixels, rotation corrected from the file, quality 100 and a file-size argument of
     * 300. It then decodes that new file back into a bitmap for the watermark and quality steps.
     */
    private Bitmap ndkBigHandlerImage(String oldPath, String newPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 为了不占用内存，请设置为true(该设置只获取图片的宽高，不会加载图片)
        options.inJustDecodeBounds = true;
        //通过decodeFile对图片进行Decode
        BitmapFactory.decodeFile(oldPath, options);
        CompressArgs compressArgs = new CompressArgs.Builder()
                //设置宽
                .width(width)
                .bitmapConfig(Bitmap.Config.RGB_565)
                //设置高
                .height(height)
                //是否根据图片路径自动纠正旋转角度
                .autoRotation(true).compressFileSize(300)
                .ignoreSize(false).quality(100).build();
        Light.getInstance().compress(oldPath, compressArgs, newPath);
        compressArgs.getConfig();
        return BitmapUtils.getSmallBitmap(newPath, width, height);
    }

    /**
     * Compresses with the Light library's default settings into newPath and decodes the result at
     * its own bounds; the dimensions are read from the new file, not from the source.
     */
    private Bitmap ndkSmallHandlerImage(File oldPath, String newPath) {
        Light.getInstance().compress(oldPath, newPath);
        return BitmapUtils.getSmallBitmap(newPath, (int) getImageSize(newPath)[0], (int) getImageSize(newPath)[1]);
    }

    /**
     * Decodes the source at full size, enlarges very small images, optionally adds the watermark,
     * then re-encodes as JPEG, lowering quality until the data is under sizeTimeAll KB. The bytes
     * go to cacheDir under the source's own file name. Returns null when the source cannot be
     * decoded.
     */
    private File noCompressFile(String oldPath, int oldSize, int sizeTimeAll) {
        FileOutputStream fos = null;
        File compressFile = null;
        Bitmap b = BitmapUtils.getSmallBitmap(oldPath, (int) getImageSize(oldPath)[0], (int) getImageSize(oldPath)[1]);
        if (b != null) {
            int width = b.getWidth();/* 得到图片的宽，高 */
            int height = b.getHeight();
            // Only images under 240×240 = 57 600 pixels are enlarged, and only sides below 200 px
            // grow by 1.5: 150×100 (15 000 px) becomes 225×150.
            if (width * height < 240 * 240) {
                if (width < 200) {
                    width = (int) (width * 1.5);
                }
                if (height < 200) {
                    height = (int) (height * 1.5);
                }
                b = BitmapUtils.zoomBitmap(b, width, height);
            }
            // Start of the watermark timing; the elapsed seconds are appended to stringBuffer just
            // after.
            sizeTimeMillis = System.currentTimeMillis();
            if(needWater()){
                params= AppUtil.getRecord(mContext,"params");
                parmasMap= AppUtil.combineHttpParams(params);
                String userName = AppUtil.UnicodeToGB2312(parmasMap.get("user_name"));
                String starDate = DateUtil.getDate();
                // The date string is cut by position as yyyyMMdd into year, month and day, so it
                // must have at least eight characters. The drawn text is "7788收藏@" plus the user
                // name, "-", and the date as yyyy.MM.dd.
                String year = starDate.substring(0, 4);
                String month = starDate.substring(4, 6);
                String day = starDate.substring(6, 8);
                //加水印
                b = WaterImageUtil.drawTextToRightBottom(mContext, b, "7788收藏@" + userName + "-" + year + "." + month + "." + day, -1, 5, 5);

            }
            sizeTimeMillis2 = System.currentTimeMillis();
            dxSizeTimeMillis = (sizeTimeMillis2 - sizeTimeMillis) / 1000;
            stringBuffer.append("水印时间：" + toValue(dxSizeTimeMillis) + "秒");
            stringBuffer.append("\r\n");
            // The buffer starts with a capacity of width×height bytes and grows if needed.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(b.getWidth() * b.getHeight());
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            LogUtil.d("noCompressFile的大小" + baos.size() / 1024 + "kb");
            int options = 100;
            int t = 0;
            // Each pass encodes at the current quality and then lowers it by 3, so the first pass
            // repeats quality 100 and the last possible pass uses 4. After encoding at 4 the value
            // becomes 1, and options > 3 ends the loop even if the target is still exceeded.
            while (baos.size() / 1024 > sizeTimeAll && options > 3) {
                baos.reset();// 重置baos即清空baos
                b.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 3;
                LogUtil.d("options" + options);
                LogUtil.d("time" + t);
                t++;
                LogUtil.d("大小" + baos.size() / 1024 + "kb" + t);
                t++;
            }
            // The output takes the text after the last "/" as its name, with no prefix, inside
            // cacheDir.
            String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.length());
            compressFile = new File(cacheDir, fileName);
            // A failed write is only printed, and the File object is returned either way. The
            // bitmap is recycled in finally, so it cannot be used after this.
            try {
                fos = new FileOutputStream(compressFile);
                baos.writeTo(fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Appends the written file's dimensions and its size in KB (length >> 10, i.e. divided
            // by 1024) to the timing log; unlike FileSizeWaterHandler3, nothing is posted.
            int[] afterSize = BitmapUtils.computeSize(compressFile);
            String sizeText = String.format(Locale.CHINA, "：%d*%d, %dkb",
                    afterSize[0], afterSize[1], compressFile.length() >> 10);
            stringBuffer.append("处理后的图片"+sizeText);
        }
        return compressFile;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated. Returns {width, height}, both -1
     * when the file cannot be decoded.
     */
    public static int[] getImageSize(String filePath) {
        int[] size = new int[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 设置inJustDecodeBounds为true后，decode虽然返回的还是null
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(filePath, opts);
        size[0] = opts.outWidth;
        size[1] = opts.outHeight;
        return size;
    }

    /**
     * Sets pathBig to "b_" plus the source name in cacheDir and resizes into it. It then passes
     * the decoded result and its size in KB to FileSizeWaterHandler, which overwrites the same
     * path with the final JPEG. Returns null when the resized file cannot be decoded.
     */
    private File compress(String oldPath, int oldPicWidth, int oldPicHeight, int rotate, long timeCompress, int sizeTimeAll) throws IOException {
        String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.length());
        pathBig = cacheDir + File.separator + "b_" + fileName;
        timeMillis = System.currentTimeMillis();
        LogUtil.d("pathBig" + pathBig);
        Bitmap bitmap = ndkBigHandlerImage(oldPath, pathBig, oldPicWidth, oldPicHeight);
        long afterSize = new File(pathBig).length() / 1024;
        if (bitmap != null) {
            return FileSizeWaterHandler(pathBig,afterSize, bitmap, sizeTimeAll);
        } else {
            return null;
        }
    }

    /**
     * Adds the watermark when needWater allows and encodes as JPEG starting from
     * getValue(afterSize). Quality drops until the output is at most 50 KB over sizeTimeAll or
     * reaches 6 or less, and the bytes go to the "b_" path or pathBig depending on isSizeCompress.
     * water is recycled in finally; without a watermark it is the caller's bitmap itself, so
     * callers must not use that bitmap afterwards.
     */
    private File FileSizeWaterHandler(String oldPath,long afterSize, Bitmap bitmap, int sizeTimeAll) {
        Bitmap water=null;
        File afterFile = null;
        //水印处理
        sizeTimeMillis = System.currentTimeMillis();
        if(needWater()){
            params= AppUtil.getRecord(mContext,"params");
            parmasMap= AppUtil.combineHttpParams(params);
            String userName = AppUtil.UnicodeToGB2312(parmasMap.get("user_name"));
            String starDate = DateUtil.getDate();
            String year = starDate.substring(0, 4);
            String month = starDate.substring(4, 6);
            String day = starDate.substring(6, 8);
            water = WaterImageUtil.drawTextToRightBottom(mContext, bitmap, "7788收藏@" + userName + "-" + year + "." + month + "." + day, -1, 5, 5);
        }else{
            water=bitmap;
        }

        sizeTimeMillis2 = System.currentTimeMillis();
        dxSizeTimeMillis = (sizeTimeMillis2 - sizeTimeMillis) / 1000;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(water.getWidth() * water.getHeight());
        // The starting quality comes from the input size in KB; the modulus that getValue also
        // sets is not used in this loop.
        int options = getValue((int) afterSize);
        water.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() / 1024 > sizeTimeAll + 50 && options > 6) {
            // Step sizes: 2 from qualities 94–99, 4 from 90, 92 and 93, 6 otherwise. Starting at
            // 97 (a 700 KB input), the tried values are 97, 95, 93, 89, 83, 77, …; starting at 88
            // they are 88, 82, …, 10, 4.
            if (options == 98 || options == 97 || options == 96 || options == 95 || options == 94 || options == 99) {
                options = options - 2;
            }else if(options==93||options==92||options==90){
                options = options - 4;
            } else {
                options = options - 6;
            }
            baos.reset();// 重置baos即清空baos
            water.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        FileOutputStream fos = null;
        // When isSizeCompress is true the file name comes from oldPath; otherwise pathBig is
        // reused as it stands.
        if (isSizeCompress) {
            String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.length());
            afterFile = new File(cacheDir, "b_" + fileName);
        } else {
            afterFile = new File(pathBig);
        }
        // Write errors are only printed; the File is returned whether or not the bytes reached it.
        try {
            fos = new FileOutputStream(afterFile);
            baos.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (water != null && !water.isRecycled()) {
                    water.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return afterFile;
    }

    /**
     * Follows the same watermark, encode and write steps as FileSizeWaterHandler, but records each
     * step's quality, size and seconds in stringBuffer. After writing, it posts the whole log
     * wrapped in SizeTimeWrap on the default EventBus. Its loop takes the step from getValue
     * applied to the current output size instead of a fixed table.
     */
    private File FileSizeWaterHandler3(String oldPath,long afterSize, Bitmap bitmap, int sizeTimeAll) {
        Bitmap water=null;
        File afterFile = null;
        //水印处理
        sizeTimeMillis = System.currentTimeMillis();
        if(needWater()){
             params= AppUtil.getRecord(mContext,"params");
             parmasMap= AppUtil.combineHttpParams(params);
            String userName = AppUtil.UnicodeToGB2312(parmasMap.get("user_name"));
            String starDate = DateUtil.getDate();
            String year = starDate.substring(0, 4);
            String month = starDate.substring(4, 6);
            String day = starDate.substring(6, 8);
            water = WaterImageUtil.drawTextToRightBottom(mContext, bitmap, "7788收藏@" + userName + "-" + year + "." + month + "." + day, -1, 5, 5);
        }else{
            water=bitmap;
        }
        sizeTimeMillis2 = System.currentTimeMillis();
        dxSizeTimeMillis = (sizeTimeMillis2 - sizeTimeMillis) / 1000;
        stringBuffer.append("水印时间：" + toValue(dxSizeTimeMillis) + "秒");
        stringBuffer.append("\r\n");
        ByteArrayOutputStream baos = new ByteArrayOutputStream(water.getWidth() * water.getHeight());
        int options = getValue((int)afterSize);
        firstafterSizeTimeMillis = System.currentTimeMillis();
        stringBuffer.append("开始option系数值："+options);
        stringBuffer.append("\r\n");
        water.compress(Bitmap.CompressFormat.JPEG, options, baos);
        firstHandleTimeMillis = System.currentTimeMillis();
        dxFirstHandleTimeMillis = (firstHandleTimeMillis - firstafterSizeTimeMillis) / 1000;
        stringBuffer.append("第1次压缩后大小："+baos.size() / 1024+"kb");
        stringBuffer.append("\r\n");
        stringBuffer.append("第1次压缩时间："+toValue(dxFirstHandleTimeMillis)+"秒");
        stringBuffer.append("\r\n");

        int t = 1;
        // The only exit here is the size test (at most 50 KB over sizeTimeAll). getValue is called
        // for its side effect on modulus and its return value is dropped: a 900 KB result gives a
        // step of 2, a 1200 KB result a step of 4.
        while (baos.size() / 1024 > sizeTimeAll + 50) {
             getminTimeMillis= System.currentTimeMillis();
            // 按当前大小更新modulus
            getValue(baos.size() / 1024);
            t++;
            options -= modulus;
            baos.reset();// 重置baos即清空baos
            water.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            String size = String.valueOf(baos.size() / 1024);
            stringBuffer.append("第" + t + "次option系数值："+options+"-"+modulus+"="+(options-modulus));
            stringBuffer.append("\r\n");
            stringBuffer.append("第" + t + "次压缩后大小："+size+"kb");
            stringBuffer.append("\r\n");

            getminTimeMillis2= System.currentTimeMillis();
            dxgetMinTimeMillis2=(getminTimeMillis2-getminTimeMillis)/1000;
            stringBuffer.append("第" + t + "次压缩时间"+toValue(dxgetMinTimeMillis2)+"秒");
            stringBuffer.append("\r\n");
        }
        afterSizeTimeMillis2= System.currentTimeMillis();
        dxAfterSizeTimeMillis=(afterSizeTimeMillis2-firstHandleTimeMillis)/1000;
        stringBuffer.append("多次循环质量压缩时间："+toValue(dxAfterSizeTimeMillis)+"秒");
        stringBuffer.append("\r\n");

        stringBuffer.append("质量总压缩时间："+toValue(dxAfterSizeTimeMillis+dxFirstHandleTimeMillis)+"秒");
        stringBuffer.append("\r\n");


        FileOutputStream fos = null;
        if (isSizeCompress) {
            String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.length());
            afterFile = new File(cacheDir, "b_" + fileName);
        } else {
            afterFile = new File(pathBig);
        }
        // Stores the input size in KB, not the written size, in the size field.
        size=(int)afterSize;
        try {
            fos = new FileOutputStream(afterFile);
            baos.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (water != null && !water.isRecycled()) {
                    water.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        int[] afterSize1 = BitmapUtils.computeSize(afterFile);
          // Keeps the "：W*H, Nkb" summary of the written file in the afterSize field and in the
          // log; the total time adds the quality-loop, resize and watermark seconds.
          this.afterSize = String.format(Locale.CHINA, "：%d*%d, %dkb",
                 afterSize1[0], afterSize1[1], afterFile.length() >> 10);
        stringBuffer.append("处理后的图片"+this.afterSize);
        stringBuffer.append("\r\n");
        stringBuffer.append("图片总处理时间："+toValue(dxAfterSizeTimeMillis+dxTimeMillis+dxSizeTimeMillis)+"秒");
        stringBuffer.append("\r\n");
        stringBuffer.append("option最后系数值："+options);
        stringBuffer.append("\r\n");
        // Subscribers receive the whole log as one string; the buffer itself is cleared only at
        // the next readFromUriBig call.
        EventBus.getDefault().post(SizeTimeWrap.getInstance(stringBuffer.toString()));

        return afterFile;
    }

    /**
     * Maps a size in KB to a starting JPEG quality and, as a side effect, sets modulus to the step
     * for FileSizeWaterHandler3. Up to 500 KB, including zero, the result is 88 with step 6.
     * 501–1024 KB gives 99 down to 94 with step 2 (750 gives 96), and 1025–2560 gives 93, 92 or 90
     * with step 4 (1800 gives 92). Larger sizes fall to 80, 70, 60, 50, 40 and 30, and to 20 above
     * 20480, all with step 6.
     */
    public int getValue(int aSize) {
        int option;
        if (aSize <= 50) {
            option = 88;
            modulus=6;
        } else if (50 < aSize && aSize <= 100) {
            option = 88;
            modulus=6;
        } else if (100 < aSize && aSize <= 200) {
            option = 88;
            modulus=6;
        } else if (200 < aSize && aSize <= 300) {
            option = 88;
            modulus=6;
        } else if (300 < aSize && aSize <= 400) {
            option = 88;
            modulus=6;
        } else if (400 < aSize && aSize <= 500) {
            option = 88;
            modulus=6;
        } else if (500 < aSize && aSize <= 550) {
            option = 99;
            modulus=2;
        } else if (550 < aSize && aSize <= 600) {
            option = 98;
            modulus=2;
        } else if (600 < aSize && aSize <= 700) {
            option = 97;
            modulus=2;
        } else if (700 < aSize && aSize <= 800) {
            option = 96;
            modulus=2;
        } else if (800 < aSize && aSize <= 900) {
            option = 95;
            modulus=2;
        } else if (900 < aSize && aSize <= 1024) {
            option = 94;
            modulus=2;
        } else if (1024 < aSize && aSize <= 1536) {
            option = 93;
            modulus=4;
        } else if (1536 < aSize && aSize <= 2048) {
            option = 92;
            modulus=4;
        } else if (2048 < aSize && aSize <= 2560) {
            option = 90;
            modulus=4;
        } else if (2560 < aSize && aSize <= 3072) {
            option = 80;
            modulus=6;
        } else if (3072 < aSize && aSize <= 4096) {
            option = 70;
            modulus=6;
        } else if (4096 < aSize && aSize <= 6144) {
            option = 60;
            modulus=6;
        } else if (6144 < aSize && aSize <= 8192) {
            option = 50;
            modulus=6;
        } else if (8192 < aSize && aSize <= 10240) {
            option = 40;
            modulus=6;
        } else if (10240 < aSize && aSize <= 15360) {
            option = 40;
            modulus=6;
        } else if (15360 < aSize && aSize <= 20480) {
            option = 30;
            modulus=6;
        } else {
            option = 20;
            modulus=6;
        }
        return option;

    }

    /**
     * 旋转图片
     *
     * @return
     */
    private Bitmap rotatingImage(int rotate, Bitmap bitmap) {
        // Rotates by the given degrees with a matrix and a filtered createBitmap; for a 90° turn,
        // width and height swap.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    //小图片
    public File readFromUriSmall(Context context, File file) {
        // Builds a thumbnail at "s_" plus the source name in cacheDir. Light's default compression
        // writes there first, then that result is letterboxed to 240×240 by zoomImg, turned by the
        // file's own spin angle, and encoded at quality 100 over the same path.
        File smallFile = null;
        String oldPath = file.getAbsolutePath();
        String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.length());
        String newPath = cacheDir + File.separator + "s_" + fileName;
        int rotate = BitmapUtils.getImageSpinAngle(oldPath);
        Bitmap smBitmap = ndkSmallHandlerImage(file, newPath);
        Bitmap thumbnail = BitmapUtils.rotateBitmap(zoomImg(smBitmap), rotate);
        smallFile = new File(newPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(smallFile);
            // FileNotFoundException is the only exception caught; both the thumbnail and the
            // decoded bitmap are recycled in finally.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (thumbnail != null && !thumbnail.isRecycled()) {
                    thumbnail.recycle();
                }
                if (smBitmap != null && !smBitmap.isRecycled()) {
                    smBitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return smallFile;
    }


    /**
     * Makes the same kind of thumbnail as readFromUriSmall, but decodes directly with
     * BitmapFactory, samples down through changeOptionSmall, and rotates by the caller's angle
     * instead of one read from the file.
     */
    public File readFromUriSmall1(String path, final float rotate) {
        Bitmap resultMap = null;
        Bitmap mapBitmap = null;
        File smallFile = null;
        //去到BitmapFactory.java查看全部属性
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only bounds so changeOptionSmall can pick a sample size; that
        // method then clears inJustDecodeBounds, so the same options decode pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options = changeOptionSmall(options);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        mapBitmap = zoomImg(bitmap);
        resultMap = BitmapUtils.rotateBitmap(mapBitmap, rotate);
        LogUtil.d("readFromUriSmall" + resultMap.getWidth() + ":::bitmap::::::" + resultMap.getHeight());
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        smallFile = new File(cacheDir, "s_" + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(smallFile);
            resultMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            LogUtil.d("readFromUriSmall:::file::::::" + smallFile.length() / 1024 + "kb");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (resultMap != null && !resultMap.isRecycled()) {
                    resultMap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The logged buffer holds whatever the last readFromUriBig call recorded; this method adds
        // nothing to it.
        LogUtil.d("小图压缩时间"+stringBuffer.toString());
        return smallFile;
    }

    /**
     * 将图片写入缓存目录
     *
     * @param bitmap
     * @param reqWidth
     * @return
     */
    public static String writeToCache(Bitmap bitmap, int reqWidth) {
        // Writes the bitmap at JPEG quality 100 to a file in the static cacheDir, which is set
        // only once an instance exists. The name is the current time in milliseconds plus ".jpg",
        // so two calls in the same millisecond write the same file. The path is returned even when
        // opening the stream failed, because the File is created before the stream.
        File cacheFile = null;
        FileOutputStream fos = null;
        try {
            cacheFile = new File(cacheDir, new Date().getTime() + ".jpg");
            fos = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cacheFile.getAbsolutePath();
    }

    /**
     * Takes the larger of height/240 and width/240, both by integer division, as inSampleSize, but
     * only when it exceeds 1. A 3000×4000 image gives 12 and 16, so 16 is used and about 188×250
     * pixels are decoded. If both sides are under 480 px, the sample size is left untouched.
     */
    public static BitmapFactory.Options changeOptionSmall(BitmapFactory.Options options) {
        int i = options.outHeight / maxWH;
        int j = options.outWidth / maxWH;
        int be = (int) Math.ceil(i);
        int die = (int) Math.ceil(j);
        if (be > 1 || die > 1) {
            if (be > die) {
                options.inSampleSize = be;
            } else {
                options.inSampleSize = die;
            }
        }
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Side length of every thumbnail in pixels, and the divisor used by changeOptionSmall.
     */
    private static final int maxWH = 240;

    /**
     * 按比例缩小图片
     *
     * @param origin
     * @return
     */
    public static Bitmap zoomImg(Bitmap origin) {
        // Always returns a new 240×240 ARGB_8888 bitmap; a null origin leaves it blank. Otherwise
        // the longer side is scaled to 240 and the image is centred on white: 480×240 uses ratio
        // 0.5, becomes 240×120 and is drawn 60 px down. The origin bitmap is left for the caller
        // to recycle.
        Bitmap newBM = Bitmap.createBitmap(maxWH, maxWH, Bitmap.Config.ARGB_8888);
        if (origin != null) {
            int oW = origin.getWidth();
            int oH = origin.getHeight();
            float ratio;
            int paddingX = 0;
            int paddingY = 0;
            if (oW > oH) {
                ratio = maxWH / (float) oW;
                paddingY = ((int) (maxWH - (oH * ratio))) / 2;
            } else {
                ratio = maxWH / (float) oH;
                paddingX = ((int) (maxWH - (oW * ratio))) / 2;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            Bitmap temp = Bitmap.createBitmap(origin, 0, 0, oW, oH, matrix, true);
            Canvas canvas = new Canvas(newBM);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(temp, paddingX, paddingY, null);
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
            }
            canvas.save();
            canvas.restore();
        }
        return newBM;
    }

    /**
     * Reads the stored "needWater" record and returns true only when it equals "false"; every
     * watermark step in this class is gated on this result.
     */
    private boolean needWater() {
        String record= AppUtil.getRecord(mContext,"needWater");
        boolean isWater=record.equals("false");
        return isWater;
    }


    /**
     * Decodes the file at the power-of-two sample size from get_inSampleSize and rotates it. When
     * BitmapUtils.computeFileSize reports more than width, each decode is written through
     * writeToCache and measured, and the sample size doubles until the written copy is no larger
     * than width. Each pass leaves a new timestamp-named file in cacheDir; files within the limit
     * are decoded at full size.
     */
    public Bitmap readFromPath(String filePath, final float rotate, int width) {
        Bitmap map = null;
        int sampleSize = get_inSampleSize(filePath);
        if (BitmapUtils.computeFileSize(filePath) > width) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            String path = writeToCache(bitmap, -1);
            int size = BitmapUtils.computeFileSize(path);
            while (size > width) {
                sampleSize *= 2;
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
                path = writeToCache(bitmap, -1);
                size = BitmapUtils.computeFileSize(path);
            }
            map = BitmapUtils.rotateBitmap(bitmap, rotate);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            map = BitmapUtils.rotateBitmap(bitmap, rotate);
        }
        return map;
    }

    /**
     * Formats with three decimals in the default locale, so the decimal separator follows device
     * settings, e.g. 1.5 gives "1.500".
     */
    public String toValue(double f){
        String result = String.format("%.3f",f);
        return result;
    }

    /**
     * Reads bounds only, then doubles the sample size while halving the longest side until that
     * side is at most 1500 px. A 4000 px side goes to 2000 and then 1000, so 4 is returned; images
     * up to 1500 px get 1.
     */
    public static int get_inSampleSize(String oldPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只获取图片属性
        Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        int maxW = 1500;
        int inSampleSize = 1;
        int max = height > width ? height : width;
        while (max > maxW) {
            inSampleSize *= 2;
            max /= 2;
        }
        return inSampleSize;
    }
}
