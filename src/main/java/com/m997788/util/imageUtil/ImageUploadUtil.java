/*
 * Shrinks photos into JPEG files under an app cache directory, producing a large upload copy and a
 * 240 by 240 thumbnail. readFromUriBig chooses between two paths. noCompressFile enlarges tiny
 * images and lowers JPEG quality in steps of five. CompressFile picks target dimensions, has the
 * Light library resize the image in compress, and passes the result to FileSizeWaterHandler, which
 * adds an optional text watermark and reduces quality using getValue. The fields pathBig,
 * isSizeCompress and modulus carry state between these steps, and stringBuffer gathers a timing
 * and size report, so one compression on the shared instance has to finish before the next begins.
 * readFromPath and the static helpers decode with a power-of-two inSampleSize instead.
 */
package com.m997788.util.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;

import com.light.body.CompressArgs;
import com.light.body.Light;
import com.m997788.util.AppUtil;
import com.m997788.util.DateUtil;
import com.m997788.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Describe:
 * 图片压缩
 */

public class ImageUploadUtil {
    /**
     * Static and replaced by every constructor call; setFileDir, needWater and the watermark steps
     * read it.
     */
    private static Context mContext;
    /**
     * Report of timings and sizes appended by the compression steps; readFromUriBig clears it at
     * the start and readFromUriSmall1 writes it to the log.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * Static output directory set by setFileDir; every cache file is created here, including those
     * from the static writeToCache, which therefore needs an instance to have been constructed
     * first.
     */
    private static File cacheDir;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ImageUploadUtil instance;
    /**
     * Output path of the resized large image, assigned in compress and reused by
     * FileSizeWaterHandler as the final file when isSizeCompress is false.
     */
    private String pathBig;
    private String pathSmall;
    /**
     * Incremented once per compress call; getCacheFilePath uses it to build a file name.
     */
    private int timeCompress = 0;
    private int size;
    private String piexlSize;
    private String afterSize;
    /**
     * The millisecond stamps below are paired, and each difference divided by 1000 gives the
     * seconds written to stringBuffer; for example 1234 ms becomes 1.234 and prints as 1.23
     * through toValue.
     */
    private double sizeTimeMillis;
    private double timeMillis;
    private double timeMillis2;
    private double sizeTimeMillis2;
    private double firstafterSizeTimeMillis;
    private double dxTimeMillis;
    private double afterSizeTimeMillis;
    private double afterSizeTimeMillis2;
    private double firstHandleTimeMillis;
    private double dxFirstHandleTimeMillis;
    private double getminTimeMillis;
    private double getminTimeMillis2;
    private double dxAfterSizeTimeMillis;
    private double dxgetMinTimeMillis2;
    private double dxSizeTimeMillis;
    /**
     * Multiplier applied to the JPEG quality on each retry in FileSizeWaterHandler; getValue sets
     * it as a side effect alongside the starting quality it returns.
     */
    private double modulus;
    private boolean isUser;
    /**
     * Set true when CompressFile skips resizing because the long edge is under 1800 pixels, which
     * makes FileSizeWaterHandler write a b_ copy of the source name in cacheDir instead of reusing
     * pathBig.
     */
    private boolean isSizeCompress;
    private Map<String, String> parmasMap;
    private String params;

    /**
     * Both writes go to static fields, so building an instance directly instead of through
     * getInstance also changes the context and directory the singleton sees.
     */
    public ImageUploadUtil(Context context) {
        mContext = context;
        setFileDir();
    }

    public static ImageUploadUtil getInstance(Context context) {

        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageUploadUtil.class) {

                if (instance == null) {
                    instance = new ImageUploadUtil(context);
                }
            }
        }
        return instance;
    }

    private void setFileDir() {
        // When external storage is mounted the files go in a photo subdirectory of the internal
        // cache dir; otherwise they go directly in the cache dir. mkdirs creates any missing
        // parents.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(mContext.getCacheDir(), "997788Assis/photo");
        } else {
            cacheDir = mContext.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getFileDir() {
        return cacheDir;
    }

    /**
     * Builds a name from the timeCompress counter, e.g. 997788_3.jpg after three compress calls,
     * inside cacheDir.
     */
    private String getCacheFilePath() {
        StringBuilder fileName = new StringBuilder("997788_" + timeCompress)
                .append(".jpg");

        return getFileDir().getAbsolutePath() + File.separator + fileName;
    }

    /**
     * 读取图片文件，压缩后写入缓存，返回缓存文件
     */
    public File readFromUriBig(File file, int reqSize) {
        // Clearing here starts a fresh report for each large-image request, dropping the lines
        // left by the previous one.
        stringBuffer.delete(0, stringBuffer.length());
        String filePath = file.getAbsolutePath();

        File newFile;

        int size = AppUtil.computeFileSize(filePath);
        int Angle = BitmapUtils.getImageSpinAngle(filePath);

        // When reqSize exceeds the size AppUtil reports, the image keeps its dimensions (apart
        // from the tiny-image enlargement) and only goes through the watermark and quality steps
        // in noCompressFile.
        if (reqSize > size) { //小于reqSize则不压缩
            newFile = noCompressFile(filePath, Angle, size, reqSize);
        } else {
            newFile = null;
            // Any exception from the resize path is printed and swallowed, so in that case the
            // caller receives null and must check for it.
            try {
                newFile = CompressFile(file, reqSize);
                // The dimensions are read back from the written file for the log line only; the
                // shift by 10 converts bytes to whole kilobytes, e.g. 307200 >> 10 = 300.
                int[] sizes = BitmapUtils.computeSize(newFile);//重新获取的文件比例大小
                LogUtil.d("文件大小" +
                        String.format(Locale.CHINA,
                                "压缩后参数：%d*%d, %dk",
                                sizes[0], sizes[1], newFile.length() >> 10)
                );

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return newFile;

    }

    private File CompressFile(File file, int reqSize) throws IOException {

        // Reset first because this instance field would otherwise carry the previous call's value
        // into FileSizeWaterHandler.
        isSizeCompress = false;
        String filePath = file.getAbsolutePath();
        // The full bitmap is decoded up front because the early-return branches pass it straight
        // to FileSizeWaterHandler; the resize branch decodes the NDK output instead.
        Bitmap bitmap = BitmapUtils.loadBitmap(filePath);
        int Angle = BitmapUtils.getImageSpinAngle(filePath);
        // getImageSize reads only the header bounds, so these two calls do no pixel decoding.
        int width = getImageSize(filePath)[0];
        int height = getImageSize(filePath)[1];
        long fileSize = file.length() / 1024;
        // Ratio of the long edge to the short edge, at least 1 for a valid image; a ratio above
        // 2.0 marks the image as a long strip.
        double divide = Math.max(width, height) / (double) Math.min(width, height); //获取图片长宽像素比例值

        // reqSize is compared in kilobytes here, matching fileSize; a file already under it keeps
        // its dimensions.
        if (file.length() / 1024 < reqSize) {//如果图片质量小于reqSize不压缩像素原型传给下一层处理
            return FileSizeWaterHandler(filePath, fileSize, bitmap, reqSize);
        }
        if (divide <= 2.0) { //不是长图
            LogUtil.d("不是长图");
            // For a regular image the long edge is capped at 1800 and the ratio kept; e.g. 3000 by
            // 4000 gives v = 1.333 and a width of (int)(1800 / 1.333) = 1350, so the target is
            // 1350 by 1800.
            if (height > width) { //图片高大于宽
                if (height < 1800) { //图片高度小于1800则不做像素压缩
                    isSizeCompress = true;

                    return FileSizeWaterHandler(filePath, fileSize, bitmap, reqSize);

                } else { //高不小于1800则高为1800,宽按比例

                    double v = height / (double) width;
                    width = (int) (1800 / v);
                    height = 1800;
                }
            } else {//高不大于宽
                // Same rule on the width: 4000 by 3000 becomes 1800 by 1350, while any width under
                // 1800 is not resized and is marked isSizeCompress.
                if (width < 1800) { //宽度小于1800则不做像素压缩
                    isSizeCompress = true;

                    return FileSizeWaterHandler(filePath, fileSize, bitmap, reqSize);
                } else {//宽不小于1800则宽为1800,高按比例
                    double v = width / (double) height;
                    height = (int) (1800 / v);
                    width = 1800;
                }
            }

        } else { //是长图
            LogUtil.d("是长图");
            // For a long image the short edge is brought down to 900 and the long edge divided by
            // the same v; e.g. 1000 by 3000 gives v = 1.111 and a target of 900 by 2700. A short
            // edge under 900 leaves both dimensions unchanged, but the image still goes through
            // compress.
            if (Math.min(width, height) >= 900) {
                int min = Math.min(width, height);
                double v = min / (double) 900;
                if (width < height) {//宽小于高则宽=900,高按比例v

                    height = (int) (height / v);
                    width = 900;
                } else {//宽不小于高则宽按比例v,高=900
                    width = (int) (width / v);
                    height = 900;
                }
            }

        }

        // The quality target passed on is reqSize; the 0 fills the maxFileSizeKb parameter.
        File file1 = compress(filePath, width, height, Angle, 0, reqSize);
        return file1;
    }


    /**
     * 像素压缩
     */
    private Bitmap ndkBigHandlerImage(String filePath, String picPath, int srcWidth, int srcHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Light resizes to the given target size in ARGB_8888 with autoRotation enabled and writes
        // the result to picPath. The file is then decoded back, so the caller works on the resized
        // pixels rather than the original.
        CompressArgs args = new CompressArgs.Builder()
                .width(srcWidth)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .height(srcHeight)
                .autoRotation(true)
                .compressFileSize(300)//压缩大小
                .ignoreSize(false)//不忽略大小
                .quality(100)
                .build();
        Light.getInstance().compress(filePath, args, picPath);

        args.getConfig();

        // decodeFile returns null if picPath holds nothing decodable.
        Bitmap decodeBitmap = BitmapFactory.decodeFile(picPath);
        return decodeBitmap;
    }

    /**
     * NDK压缩处理
     */

    private Bitmap ndkSmallHandlerImage(File srcFile, String picPath) {

        // Only the pixel config, rotation and quality are set here, so the output size is left to
        // the library. RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888.
        CompressArgs args = new CompressArgs.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .autoRotation(true)
                .quality(100)
                .build();
        Light.getInstance().compress(srcFile, args, picPath);

        Bitmap decodeBitmap = BitmapFactory.decodeFile(picPath);
        return decodeBitmap;
    }


    /**
     * 处理小于reqSize的图片
     */
    private File noCompressFile(String filePath, int Angle, int size, int reqSize) {


        Bitmap bitmap = BitmapUtils.loadBitmap(filePath);
        LogUtil.d("getByteCount" + bitmap.getHeight() * bitmap.getWidth() / 1024);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Images under 57600 pixels are enlarged by 1.5 on each edge shorter than 200; e.g. 150 by
        // 150 becomes 225 by 225 and 300 by 100 becomes 300 by 150. The int *= 1.5 truncates the
        // product.
        if (width * height < 240 * 240) { //小图像被放大,如100*100,200*200
            if (width < 200) { //像素放大1.5倍传结果给下一层
                width *= 1.5;
            }
            if (height < 200) { //像素放大1.5倍传结果给下一层
                height *= 1.5;
            }
            bitmap = BitmapUtils.zoomBitmap(bitmap, width, height);
        }


        //设置水印

        sizeTimeMillis = System.currentTimeMillis();
        // The watermark text joins the decoded user_name from the stored params record with the
        // first eight characters of DateUtil.getDate, split 4-2-2 and joined by dots. It is drawn
        // in white with offsets 5 and 5.
        if (needWater()) {
            params = AppUtil.getRecord(mContext, "params");
            parmasMap = AppUtil.combineHttpParams(params);
            String userName = AppUtil.UnicodeToGB2312(parmasMap.get("user_name"));

            String date = DateUtil.getDate();

            bitmap = WaterImageUtil.drawTextToRightBottom(mContext, bitmap,
                    "7788收藏@" + userName
                            + "-" + date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8),
                    Color.WHITE, 5, 5);
        }
        sizeTimeMillis2 = System.currentTimeMillis();
        dxSizeTimeMillis = (sizeTimeMillis2 - sizeTimeMillis) / 1000;
        stringBuffer.append("水印时间：" + toValue(dxSizeTimeMillis) + "秒");
        stringBuffer.append("\r\n");

        // The initial capacity of width times height bytes only sizes the buffer; the stream grows
        // if the JPEG is larger.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
        //质量压缩到 reqSize
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
        LogUtil.d("noCompressFile的大小" + outputStream.size() / 1024 + "kb");
        int maxSize = reqSize;
        int time = 0;
        while (outputStream.size() / 1024 > maxSize && options > 5) { // 循环判断如果压缩后图片是否大于指定reqSize,大于继续压缩
            outputStream.reset();//重置outputStream即清空outputStream
            //这里压缩options%，把压缩后的数据存放到outputStream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
            //每次都减少5
            options -= 5;
            LogUtil.d("options" + options);
            LogUtil.d("time" + time++);
            LogUtil.d("大小" + outputStream.size() / 1024 + "kb" + time++);

        }


        // The output keeps the source file name in cacheDir, so a source that already sits in
        // cacheDir is overwritten.
        String cacheFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        File cacheFile = new File(cacheDir, cacheFileName);

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(cacheFile);

            outputStream.writeTo(outStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing in finally releases the file handle even when writing fails.
            // The bitmap is recycled here and cannot be drawn after this method returns.
            try {
                if (outStream != null) {
                    //刷新此缓冲区的输出流
                    outStream.flush();
                    //关闭输出流
                    outStream.close();
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    //回收位图
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // The report's size info is read back from the written file rather than from the in-memory
        // bytes.
        int[] sizes = BitmapUtils.computeSize(cacheFile);
        String sizeInfo = String.format(Locale.CHINA, "：%d*%d, %dkb", sizes[0], sizes[1], cacheFile.length() >> 10);
        stringBuffer.append("处理后的图片" + sizeInfo);
        return cacheFile;
    }

    /**
     * Bounds-only decode: no pixel memory is allocated, and only outWidth and outHeight are read.
     */
    public static int[] getImageSize(String imagePath) {
        int[] res = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(imagePath, options);
        res[0] = options.outWidth;
        res[1] = options.outHeight;

        return res;
    }

    /**
     * 使用ndk方式像素压缩，
     * 再交给质量压缩和保存处理
     */

    private File compress(String filePath, int width, int height, int Angle, long maxFileSizeKb, int reqSize) throws IOException {

        // Takes the part after the last slash as the file name; e.g. /sdcard/DCIM/a.jpg gives
        // a.jpg, and the resized copy goes to cacheDir/b_a.jpg.
        String cacheFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        pathBig = cacheDir + File.separator + "b_" + cacheFileName;


        //像素压缩
        timeMillis = System.currentTimeMillis();
        // Light writes the resized file to pathBig, which FileSizeWaterHandler later overwrites
        // with the watermarked, quality-reduced bytes.
        Bitmap bitmap = ndkBigHandlerImage(filePath, pathBig, width, height);
        timeMillis2 = System.currentTimeMillis();
        dxTimeMillis = (timeMillis2 - timeMillis) / 1000;
        stringBuffer.append("像素压缩时间：" + toValue(dxTimeMillis) + "秒");
        stringBuffer.append("\r\n");

        timeCompress++;

        File srcFile = new File(pathBig);

        int[] sizes = BitmapUtils.computeSize(srcFile);//重新获取的文件比例大小
        piexlSize = String.format(Locale.CHINA, "：%d*%d, %dkb", sizes[0], sizes[1], srcFile.length() >> 10);
        stringBuffer.append("像素压缩后的图片" + piexlSize);
        stringBuffer.append("\r\n");

        // The size of the resized file, not of the original, sets the starting quality in
        // getValue.
        long fileSize = srcFile.length() / 1024;

        return FileSizeWaterHandler(pathBig, fileSize, bitmap, reqSize);


    }

    /**
     * 1.加水印
     * 2.质量压缩
     * 3.保存处理后文件
     */

    private File FileSizeWaterHandler(String filePath, long fileSize, Bitmap bitmap, int reqSize) {
        //设置水印
        sizeTimeMillis = System.currentTimeMillis();

        // bitmap1 is either a new watermarked bitmap or the same object as bitmap; only bitmap1 is
        // recycled at the end.
        Bitmap bitmap1;
        if (needWater()) {
            params = AppUtil.getRecord(mContext, "params");
            parmasMap = AppUtil.combineHttpParams(params);
            String userName = AppUtil.UnicodeToGB2312(parmasMap.get("user_name"));
            String date = DateUtil.getDate();

            bitmap1 = WaterImageUtil.drawTextToRightBottom(mContext, bitmap,
                    "7788收藏@" + userName
                            + "-" + date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8),
                    Color.WHITE, 5, 5);
        } else {
            bitmap1 = bitmap;
        }
        sizeTimeMillis2 = System.currentTimeMillis();
        dxSizeTimeMillis = (sizeTimeMillis2 - sizeTimeMillis) / 1000;
        stringBuffer.append("水印时间：" + toValue(dxSizeTimeMillis) + "秒");
        stringBuffer.append("\r\n");

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bitmap1.getWidth() * bitmap1.getHeight());

        // getValue maps the input kilobytes to a starting quality and sets modulus; e.g. 1500 kb
        // gives quality 85 and modulus 0.8.
        size = (int) fileSize;
        //初始质量系数
        int options = 0;

        options = getValue((int) fileSize);

        firstafterSizeTimeMillis = System.currentTimeMillis();
        stringBuffer.append("开始option系数值：" + options);
        stringBuffer.append("\r\n");

        bitmap1.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

        firstHandleTimeMillis = System.currentTimeMillis();
        dxFirstHandleTimeMillis = (firstHandleTimeMillis - firstafterSizeTimeMillis) / 1000;

        stringBuffer.append("第1次压缩后大小：" + outputStream.size() / 1024 + "kb");
        stringBuffer.append("\r\n");
        stringBuffer.append("第1次压缩时间：" + toValue(dxFirstHandleTimeMillis) + "秒");
        stringBuffer.append("\r\n");


        //循环判断如果压缩后图片是否大于指定reqSize,大于继续压缩
        int time = 1;
        // Each retry recomputes modulus from the latest output size, using getValue only for that
        // side effect, and multiplies quality by it. The compound assignment truncates: 85 * 0.8 =
        // 68, and if that output is 700 kb then 68 * 0.9 = 61.2 becomes 61. Quality can reach 0,
        // which ends the loop even if the output is still above reqSize.
        while (outputStream.size() / 1024 > reqSize && options > 0) {

            getminTimeMillis = System.currentTimeMillis();
            getValue(outputStream.size() / 1024);
            time++;
            stringBuffer.append("第" + time + "次option系数值：" + options + "*" + modulus + "=" + (int) (options * modulus));
            options *= modulus;
            stringBuffer.append("\r\n");


            //重置outputStream即清空outputStream
            outputStream.reset();
            //这里压缩options%，把压缩后的数据存放到outputStream中
            bitmap1.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

            String size = String.valueOf(outputStream.size() / 1024);
            stringBuffer.append("第" + time + "次压缩后大小：" + size + "kb");

            stringBuffer.append("\r\n");

            getminTimeMillis2 = System.currentTimeMillis();
            dxgetMinTimeMillis2 = (getminTimeMillis2 - getminTimeMillis) / 1000;
            stringBuffer.append("第" + time + "次压缩时间" + toValue(dxgetMinTimeMillis2) + "秒");
            stringBuffer.append("\r\n");


        }
        afterSizeTimeMillis2 = System.currentTimeMillis();

        dxAfterSizeTimeMillis = (afterSizeTimeMillis2 - firstHandleTimeMillis) / 1000;
        stringBuffer.append("多次循环质量压缩时间：" + toValue(dxAfterSizeTimeMillis) + "秒");
        stringBuffer.append("\r\n");

        stringBuffer.append("质量总压缩时间：" + toValue(dxAfterSizeTimeMillis + dxFirstHandleTimeMillis) + "秒");
        stringBuffer.append("\r\n");
        File cacheFile;
        // A resized image already sits at pathBig, so that file is overwritten; an unresized one
        // gets a b_ copy of its source name in cacheDir.
        if (isSizeCompress) {
            String cacheFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            cacheFile = new File(cacheDir, "b_" + cacheFileName);
        } else {
            cacheFile = new File(pathBig);
        }


        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(cacheFile);

            outputStream.writeTo(outStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    //刷新此缓冲区的输出流
                    outStream.flush();
                    //关闭输出流
                    outStream.close();
                }

                if (bitmap1 != null && !bitmap1.isRecycled()) {
                    //回收位图
                    bitmap1.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        int[] sizes = BitmapUtils.computeSize(cacheFile);
        afterSize = String.format(Locale.CHINA, "：%d*%d, %dkb", sizes[0], sizes[1], cacheFile.length() >> 10);
        stringBuffer.append("处理后的图片" + afterSize);
        stringBuffer.append("\r\n");
        stringBuffer.append("图片总处理时间：" + toValue(dxAfterSizeTimeMillis + dxTimeMillis + dxSizeTimeMillis) + "秒");
        stringBuffer.append("\r\n");
        stringBuffer.append("option最后系数值：" + options);
        stringBuffer.append("\r\n");
        return cacheFile;
    }


    /**
     * 设置系数值
     */
    public int getValue(int size) {
        // Buckets a size in kilobytes into a starting JPEG quality and a per-retry multiplier
        // stored in modulus; larger inputs start lower and shrink faster. Sizes up to 500 all
        // start at 100, 5000 returns 60 with 0.5, and anything above 20480 returns 20 with 0.2.
        if (size <= 50) {
            modulus = 0.9;
            return 100;

        } else if (50 < size && size <= 100) { //50-100
            modulus = 0.55;
            return 100;
        } else if (100 < size && size <= 200) { //100-200
            modulus = 0.65;
            return 100;
        } else if (200 < size && size <= 300) { //200-300
            modulus = 0.55;
            return 100;
        } else if (300 < size && size <= 400) { //300-400
            modulus = 0.65;
            return 100;
        } else if (400 < size && size <= 500) { //400-500
            modulus = 0.7;
            return 100;
        } else if (500 < size && size <= 600) { //500-600
            modulus = 0.9;
            return 95;
        } else if (600 < size && size <= 700) { //600-700
            modulus = 0.9;
            return 95;
        } else if (700 < size && size <= 800) { //700-800
            modulus = 0.9;
            return 90;
        } else if (800 < size && size <= 900) { //800-900
            modulus = 0.85;
            return 90;
        } else if (900 < size && size <= 1024) { //900-1m
            modulus = 0.85;
            return 85;
        } else if (1024 < size && size <= 2048) { //1M-2M
            modulus = 0.8;
            return 85;
        } else if (2048 < size && size <= 3072) { //2M-3M
            modulus = 0.7;
            return 80;
        } else if (3072 < size && size <= 4096) { //3M-4M
            modulus = 0.6;
            return 75;
        } else if (4096 < size && size <= 6144) { //4M-6M
            modulus = 0.5;
            return 60;
        } else if (6144 < size && size <= 8192) { //6M-8M
            modulus = 0.45;
            return 50;
        } else if (8192 < size && size <= 10240) { //8M-10M
            modulus = 0.4;
            return 45;
        } else if (10240 < size && size <= 15360) { //10M-15M
            modulus = 0.35;
            return 40;
        } else if (15360 < size && size <= 20480) { //15M-20M
            modulus = 0.3;
            return 35;
        } else  { //20M以上
            modulus = 0.2;
            return 20;
        }
    }

    /**
     * 根据角度旋转图片
     *
     * @param Angle  旋转角度
     * @param bitmap 图片
     * @return 旋转后的图片
     */
    private Bitmap rotatingImage(int Angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap with this matrix returns a new bitmap sized to the rotated bounds, so 90 or
        // 270 degrees swaps width and height; the filter flag smooths the resampling. The source
        // bitmap is not recycled.
        matrix.postRotate(Angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * 返回小图
     */

    public File readFromUriSmall(File srcFile, int reqSize) {
        // Writes the thumbnail as s_ plus the source name in cacheDir. The NDK step writes to
        // pathSmall first; the decoded result is then fitted into 240 by 240 by zoomImg, rotated
        // by the angle read from the original, and written back over the same path at quality 100.
        String filePath = srcFile.getAbsolutePath();
        String cacheFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        pathSmall = cacheDir + File.separator + "s_" + cacheFileName;
        LogUtil.d("pathSmall" + pathSmall);
        LogUtil.d("filePath" + filePath);

        int Angle = BitmapUtils.getImageSpinAngle(filePath);
        // If the NDK output cannot be decoded, bitmap is null and zoomImg still returns an undrawn
        // 240 by 240 bitmap.
        Bitmap bitmap = ndkSmallHandlerImage(srcFile, pathSmall);
        Bitmap bitmap1 = BitmapUtils.rotateBitmap(zoomImg(bitmap), Angle);
        LogUtil.d("readFromUriSmall" + bitmap1.getWidth() + ":::bitmap::::::" + bitmap1.getHeight());

        File cacheFile = new File(pathSmall);

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(cacheFile);
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            LogUtil.d("readFromUriSmall:::file::::::" + cacheFile.length() / 1024 + "kb");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }

                // Both the thumbnail and the NDK-decoded bitmap are recycled; zoomImg has already
                // recycled its own scaled copy.
                if (bitmap1 != null && !bitmap1.isRecycled()) {
                    bitmap1.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return cacheFile;
    }


    /**
     * Thumbnail path without the NDK library. It decodes bounds, decodes again with the sample
     * size from changeOptionSmall, fits the result into 240 by 240, rotates it by the given Angle,
     * and writes it as s_ plus the source name in cacheDir.
     */
    public File readFromUriSmall1(String filePath, float Angle) {
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        bitmap = BitmapUtils.rotateBitmap(zoomImg(BitmapFactory.decodeFile(filePath, changeOptionSmall(opts))), Angle);
        LogUtil.d("readFromUriSmall" + bitmap.getWidth() + ":::bitmap::::::" + bitmap.getHeight());
        String cacheFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        File cacheFile = new File(cacheDir, "s_" + cacheFileName);

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            LogUtil.d("readFromUriSmall:::file::::::" + cacheFile.length() / 1024 + "kb");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Logs whatever report the last large-image request left in stringBuffer.
        LogUtil.d("小图压缩时间" + stringBuffer.toString());
        return cacheFile;
    }

    /**
     * 将bitmap写入缓存目录，返回文件路径
     */
    public static String writeToCache(Bitmap bitmap, int maxSize) {
        // Names the file by the current epoch milliseconds, so two calls within the same
        // millisecond write the same file; the bitmap is encoded at quality 100.
        FileOutputStream outStream = null;
        File cacheFile = null;
        try {
            cacheFile = new File(cacheDir, new Date().getTime() + ".jpg");
            outStream = new FileOutputStream(cacheFile);

            // max quality: 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cacheFile.getAbsolutePath();
    }

    /**
     * 按240的边长计算小图的采样率
     */

    public static BitmapFactory.Options changeOptionSmall(
            BitmapFactory.Options options) {
        // When either edge-to-240 quotient exceeds 1, the larger one becomes inSampleSize; e.g. a
        // height of 1000 and width of 600 give 4 and 2, so 4. Turning inJustDecodeBounds off lets
        // the same options object decode pixels next.
        int be1 = (int) Math.ceil(options.outHeight / 240);
        int be2 = (int) Math.ceil(options.outWidth / 240);
        if (be1 > 1 || be2 > 1) {
            if (be1 > be2) {
                options.inSampleSize = be1;
            } else {
                options.inSampleSize = be2;

            }
        }
        options.inJustDecodeBounds = false;
        return options;


    }

    //小图处理
    public static Bitmap zoomImg(Bitmap bm) {

        // Fits the bitmap into a 240 by 240 white canvas by scaling the longer edge to 240 and
        // centring along the other axis. E.g. 480 by 320 gets scale 0.5, becomes 240 by 160, and
        // is drawn 40 pixels down; a square takes the else branch with both offsets 0. The input
        // bitmap is not recycled, but the scaled copy is.
        int width = 240;
        int height = 240;
        Bitmap ss = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bm != null) {

            // 得到图片的宽，高
            int twidth = bm.getWidth();
            int theight = bm.getHeight();
            int tposition = 0;
            int lposition = 0;

            float scale = 1f;
            if (twidth > theight) {
                scale = (float) width / (float) twidth;
                tposition = (int) (height - (theight * scale)) / 2;
            } else {
                scale = (float) height / (float) theight;
                lposition = (int) (width - (twidth * scale)) / 2;
            }

            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // 得到新的图片
            Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, twidth, theight,
                    matrix, true);

            Canvas canvas;
            canvas = new Canvas(ss);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(newbm, lposition, tposition, null);
            if (newbm != null && !newbm.isRecycled()) {
                newbm.recycle();
            }
            canvas.save();
            canvas.restore();

        }
        return ss;
    }


    /**
     * @return 判断是否需要加水印
     */
    private boolean needWater() {
        // Reads the needWater record on every call; the watermark steps run only when this returns
        // true, which happens when the record equals the text false.
        String needWater = AppUtil.getRecord(mContext, "needWater");
        return needWater.equals("false");
    }

    public Bitmap readFromPath(String filePath, float Angle, int reqSize) {

        // Returns a decoded, rotated bitmap rather than a file. A file larger than reqSize is
        // decoded at the power-of-two sample from get_inSampleSize and written at quality 100
        // through writeToCache to measure it; the sample then doubles until the written copy fits,
        // and each attempt leaves another timestamped file in cacheDir. Smaller files are decoded
        // at full size.
        int inSampleSize = get_inSampleSize(filePath);

        Bitmap bitmap;

        int size = AppUtil.computeFileSize(filePath);

        if (size > reqSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            String picPath = writeToCache(bitmap, -1);
            int size2 = AppUtil.computeFileSize(picPath);
            while (size2 > reqSize) {//如果图片超过最大值，则二次采样

                // E.g. a start of 4 retries at 8 and then 16; each doubling quarters the decoded
                // pixel count.
                inSampleSize *= 2;
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
                picPath = writeToCache(bitmap, -1);
                size2 = AppUtil.computeFileSize(picPath);

            }
            bitmap = BitmapUtils.rotateBitmap(bitmap, Angle);

        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = BitmapUtils.rotateBitmap(bitmap, Angle);

        }

        return bitmap;

    }


    public String toValue(double value) {

        // Formats with the default locale, so the decimal separator follows the device settings.
        return String.format("%.2f", value);

    }

    public static int get_inSampleSize(String filePath) {

        int inSampleSize = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        int biggerEdge = height > width ? height : width;

        // Halves the longer edge until it is at most 1500 and doubles the sample each time; e.g.
        // 4000 goes to 2000 and then 1000, giving 4, while 1500 or less gives 1.
        while (biggerEdge > 1500) {
            inSampleSize *= 2;
            biggerEdge /= 2;
        }

        return inSampleSize;

    }
}
