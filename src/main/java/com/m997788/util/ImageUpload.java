/*
 * Turns stored photos or in-memory bitmaps into JPEG files in the app cache folder, optionally
 * shrinking them under a size limit, rotating them and stamping a watermark, and also makes
 * 120x120 thumbnails. Every path ends in writeToCache or a similar JPEG write at quality 90 into
 * the shared static cacheDir. The size-limited paths get a starting sample factor from
 * get_inSampleSize, then re-encode and measure repeatedly. The static fields are only set by the
 * constructor, so getInstance or the constructor must run before any static helper that touches
 * cacheDir or mContext.
 */
package com.m997788.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.m997788.screen.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageUpload {

    /**
     * Folder that every JPEG written by this class lands in; static, so it is shared by static
     * helpers and reset by each constructor call.
     */
    static private File cacheDir;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static ImageUpload instance;
    /**
     * Static, so a later construction replaces the context used by every static helper and by the
     * shared instance.
     */
    private static Context mContext;

    /**
     * Creates the instance only on the first call; later calls ignore their context argument and
     * return the first instance.
     */
    public static ImageUpload getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUpload(context);
        }
        return instance;
    }

    /**
     * Overwrites the static context and recomputes cacheDir each time, even when a shared instance
     * already exists.
     */
    public ImageUpload(Context context) {
        this.mContext = context;
        setFileDir();
    }

    public void setContext(Context context) {
    }

    public void releaseContext() {
    }

    /**
     * Picks a subfolder of the app cache directory when external storage reports MEDIA_MOUNTED,
     * otherwise the cache directory itself, and creates it if absent.
     */
    private void setFileDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(mContext.getCacheDir(),
                    "997788Assis"
                            + "/photo");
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
     * 保存图片并返回路径
     */
    public String saveBitmapReturnPath(Bitmap cutedBitmap, int scflag) {
        // The path is a new timestamp-named JPEG in cacheDir; the bitmap is neither scaled nor
        // recycled.
        return writeToCache(cutedBitmap, scflag);
    }

    public File formatFileFromBitmap(Bitmap cutedBitmap, int scflag) {
        // Writes the bitmap first because readFromUri works from a file path, not a bitmap.
        String pathtemp = writeToCache(cutedBitmap, scflag);
        File fileout = new File(pathtemp);
        String path = fileout.getAbsolutePath();
        // The output is written to cacheDir under the same file name, so it replaces the temporary
        // JPEG just written, and the returned File points at that same path.
        File file = readFromUri(path, 0, scflag);
        return file;
    }

    /**
     * @param cutedBitmap
     * @return 返回缩略图120*120
     */
    public File formatFileFromBitmapSmall(Bitmap cutedBitmap) {
        // Shrinks to 120x120 before writing, so the temporary file is small.
        Bitmap bg = zoomImg(cutedBitmap);
        // The caller's bitmap is recycled here and cannot be used after this call.
        if (cutedBitmap != null && !cutedBitmap.isRecycled()) {
            cutedBitmap.recycle();
            cutedBitmap = null;
        }
        String pathtemp = writeToCache(bg, 0);
        if (bg != null && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }
        // Re-reads the temporary file and writes a second file prefixed "s_" next to it; the
        // temporary file is left in cacheDir.
        File file = readFromUriSmall(pathtemp, 0);
        System.gc();
        return file;
    }

    /**
     * 从存储的URI中读出图像
     */
    public File readFromUriSmall(String path, float f) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, which changeOptionSmall needs to
        // pick a sample factor.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap b = BitmapFactory.decodeFile(path, changeOptionSmall(options));
        // The subsampled decode is still larger than 120 in general, so zoomImg letterboxes it to
        // exactly 120x120.
        b = zoomImg(b);
        b = AppUtil.rotate(b, f);
        // Keeps only the file name after the last slash, so a path with no slash yields the whole
        // string.
        String title = path.substring(path.lastIndexOf("/") + 1,
                path.length());
        // The "s_" prefix keeps the thumbnail from overwriting a full-size file of the same name
        // in cacheDir.
        File image = new File(cacheDir, "s_" + title);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(image);
            b.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                    b.recycle();
                    b = null;
                    System.gc();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return image;
    }

    /**
     * 从存储的URI中读出图像
     */
    public Bitmap readFromPath(String path, float degree, int scflag) {
        Bitmap b = null;
        // Starting factor that brings the longer side to 1500 or less, for example 4 for a
        // 4000x3000 photo.
        int inSampleSize = get_inSampleSize(path);
        // Files already within the limit, or with no limit (0), are decoded at full resolution
        // with no sampling.
        if (scflag > 0 && AppUtil.computeFileSize(path) > scflag) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeFile(path, options);
            // Size is measured on a re-encoded JPEG rather than the source, because the source may
            // use a different quality or format; the probe file is deleted right away.
            String pathTemp_b = writeToCache(b, -1);
            int size_b = AppUtil.computeFileSize(pathTemp_b);
            new File(pathTemp_b).delete();
            Log.e("原始大小", size_b + "");
            Log.e("原始maxsize", scflag + "");
            // Each pass doubles the factor, so with a start of 4 the sequence is 8, 16, 32 until
            // the re-encoded size drops to scflag or below.
            while (size_b > scflag) {
                Log.e("变化大小", size_b + "");
                Log.e("变化maxsize=", scflag + "");
                inSampleSize *= 2;
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                b.recycle();
                b = BitmapFactory.decodeFile(path, options);
                String pathTemp = writeToCache(b, -1);
                size_b = AppUtil.computeFileSize(pathTemp);
                new File(pathTemp).delete();
            }
            // Rotation happens after the size check, so the returned bitmap's encoded size can
            // differ slightly from the last measured one.
            b = AppUtil.rotate(b, degree);
            return b;

        } else {
            // Decodes at full resolution with no sampling, even for very large files.
            b = BitmapFactory.decodeFile(path);
            b = AppUtil.rotate(b, degree);
            return b;
        }
    }

    /**
     * 从存储的URI中读出图像
     */
    public File readFromUri(String path, float degree, int scflag) {
        Bitmap b = null;
        // Same size-limiting loop as readFromPath; the difference is that the result is
        // watermarked and written to disk.
        int inSampleSize = get_inSampleSize(path);
        if (scflag > 0 && AppUtil.computeFileSize(path) > scflag) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeFile(path, options);
            String pathTemp_b = writeToCache(b, -1);
            int size_b = AppUtil.computeFileSize(pathTemp_b);
            new File(pathTemp_b).delete();
            Log.e("原始大小", size_b + "");
            Log.e("原始maxsize", scflag + "");
            // Each probe encode writes and deletes a timestamped file in cacheDir.
            while (size_b > scflag) {
                Log.e("大小", size_b + "");
                Log.e("变化后maxsize=", scflag + "");
                inSampleSize *= 2;
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                b.recycle();
                b = BitmapFactory.decodeFile(path, options);
                String pathTemp = writeToCache(b, -1);
                size_b = AppUtil.computeFileSize(pathTemp);
                new File(pathTemp).delete();
            }
            b = AppUtil.rotate(b, degree);
            // The watermark is drawn after rotation, so it always sits at the top-right of the
            // upright image.
            if (needWater()) {
                b = createWaterMark(b);
            }
            String title = path.substring(path.lastIndexOf("/") + 1,
                    path.length());
            // Uses the source file name inside cacheDir, so a source already in cacheDir is
            // overwritten in place.
            File image = new File(cacheDir, title);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(image);
                b.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                        b.recycle();
                        b = null;
                        System.gc();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // The File is returned even if opening the stream failed, in which case nothing was
            // written to it.
            return image;
        } else {
            // The no-limit branch repeats the write logic below without any sampling.
            b = BitmapFactory.decodeFile(path);
            b = AppUtil.rotate(b, degree);
            if (needWater()) {
                b = createWaterMark(b);
            }
            String title = path.substring(path.lastIndexOf("/") + 1,
                    path.length());
            File image = new File(cacheDir, title);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(image);
                b.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                        b.recycle();
                        b = null;
                        System.gc();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return image;
        }
    }

    private boolean needWater() {
        // Reads the stored "needWater" record through AppUtil.
        String flag = AppUtil.getRecord(mContext, "needWater");
        // The watermark is applied only when the stored text is exactly "false"; any other value
        // skips it.
        if (flag.equals("false")) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * 读图片
     *
     * @param path
     * @return
     */
    public static Bitmap readBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode so changeOption can size the real decode below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Caps each side near 2048 through a 1, 2, 4 or 8 sample factor.
        return BitmapFactory.decodeFile(path, changeOption(options));
    }

    public static String writeToCache(Bitmap bmp, int scflag) {
        File file = null;
        FileOutputStream stream = null;
        try {
            // Name is the current time in milliseconds, so two writes in the same millisecond use
            // the same file and the later one replaces the earlier.
            file = new File(cacheDir, new Date().getTime()
                    + ".jpg");
            stream = new FileOutputStream(file);
            // A null bitmap throws NullPointerException here, which the catch does not handle.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the path even when the file could not be opened, since file is assigned before
        // the stream is created.
        return file.getAbsolutePath();
    }


    public static BitmapFactory.Options changeOptionSmall(
            BitmapFactory.Options options) {
        // Integer division happens before Math.ceil, so the factor is the floored quotient:
        // 1000x800 gives ww 8 and hh 6.
        int hh = (int) Math.ceil(options.outHeight / 120);
        int ww = (int) Math.ceil(options.outWidth / 120);
        // Sets inSampleSize only when a factor above 1 exists, taking the larger of the two;
        // otherwise the decoder default is kept.
        if (hh > 1 || ww > 1) {
            if (hh > ww) {
                options.inSampleSize = hh;
            } else {
                options.inSampleSize = ww;
            }
        }
        options.inJustDecodeBounds = false;
        return options;
    }

    public static BitmapFactory.Options changeOption(
            BitmapFactory.Options options) {
        // Ratios of each side to 2048; for a 5000x3000 image ww is about 2.44 and hh about 1.46.
        double hh = options.outHeight / 2048.0;
        double ww = options.outWidth / 2048.0;
        double zoomScale = 0;
        if (hh > 1 || ww > 1) {
            zoomScale = (hh > ww) ? hh : ww;
        }
        // Maps the larger ratio to a sample factor: at most 1 gives 1, below 2 gives 2, below 4
        // gives 4, else 8, so the 5000x3000 example decodes at factor 4.
        if (zoomScale <= 1) {
            options.inSampleSize = 1;
        } else {
            if (zoomScale > 1 && zoomScale < 2) {
                options.inSampleSize = 2;
            } else if (zoomScale >= 2 && zoomScale < 4) {
                options.inSampleSize = 4;
            } else if (zoomScale >= 4) {
                options.inSampleSize = 8;
            }
        }
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * Static and relies on mContext, so an instance must already exist.
     */
    public static String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(contentUri, proj,
                null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // An empty result yields null; the cursor is closed on both paths.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * 加水印
     */
    private Bitmap createWaterMark(Bitmap src) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // A new ARGB_8888 canvas of the same size is needed because the source may be immutable
        // and cannot be drawn on.
        Bitmap newb = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas cv = new Canvas(newb);

        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        if (!src.isRecycled()) {
            // The source is recycled once copied, so the caller's bitmap is unusable after this
            // call.
            src.recycle();
            System.gc();
        }
        // 水印资源
        int bg = getWaterImage(w, h);
        Bitmap watermark = drawableToBitmap(bg);
        Log.e("源图宽度:", w + "");
        Log.e("源图高度:", h + "");
        Log.e("水印宽度:", watermark.getWidth() + "");
        Log.e("水印高度:", watermark.getHeight() + "");
        Log.e("water_width:", get_water_width(bg) + "");
        // 在src的右上角画入水印
        cv.drawBitmap(watermark, w - get_water_width(bg) - 5, 5, null);
        cv.save();
        cv.restore();
        return newb;
    }

    /**
     * Always returns a new 120x120 bitmap; the input is not recycled.
     */
    public static Bitmap zoomImg(Bitmap bm) {
        // 缩略图的宽高
        int newWidth = 120;
        int newHeight = 120;
        // When the input is null this blank bitmap is returned with no white fill, so it is
        // transparent.
        Bitmap newbm = Bitmap.createBitmap(newWidth, newHeight,
                Config.ARGB_8888);

        if (bm != null) {

            int width = bm.getWidth();
            int height = bm.getHeight();
            int tempwidth;
            int tempheight;

            float scaleWidth = 0f;
            float scaleHeight = 0f;

            // Scales by the longer side so the whole image fits; a square image takes the else
            // branch.
            if (width > height) {
                scaleWidth = ((float) newWidth) / width;
                scaleHeight = scaleWidth;
                tempwidth = 0;
                // Centres vertically: a 400x200 image scales by 0.3 to 120x60, leaving (120-60)/2
                // = 30 pixels above.
                tempheight = (int) (newHeight - height * scaleHeight) / 2;

            } else {
                scaleHeight = ((float) newHeight) / height;
                scaleWidth = scaleHeight;
                // Centres horizontally the same way, for example 200x400 gives a 30 pixel left
                // offset.
                tempwidth = (int) (newWidth - width * scaleWidth) / 2;
                tempheight = 0;
            }

            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap b = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                    true);
            Canvas cv = new Canvas(newbm);

            // White fill shows in the unused bands above and below, or left and right.
            cv.drawColor(Color.WHITE);
            cv.drawBitmap(b, tempwidth, tempheight, null);// 居中画入缩放后的图片
            if (b != null && !b.isRecycled()) {
                b.recycle();
                System.gc();
            }
            cv.save();
            cv.restore();
        }
        return newbm;
    }

    /**
     * 把水印资源绘制成位图
     *
     * @param drawableId 水印资源id
     * @return 返回绘制好的位图
     */
    private Bitmap drawableToBitmap(int drawableId) {

        Bitmap bitmap;

        // Target bitmap uses the drawable's intrinsic size, while the bounds below set the drawn
        // area.
        Drawable drawable = mContext.getResources().getDrawable(drawableId);

        // Opaque drawables get RGB_565 to save memory; any transparency keeps ARGB_8888.
        bitmap = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // Drawn width per watermark; these widths must match get_water_width.
        switch (drawableId) {
            case R.drawable.wa1:
                drawable.setBounds(0, 0, 100, 27);
                break;
            case R.drawable.wa2:
                drawable.setBounds(0, 0, 150, 41);
                break;
            case R.drawable.wa3:
                drawable.setBounds(0, 0, 200, 55);
                break;
            case R.drawable.wa4:
                drawable.setBounds(0, 0, 250, 69);
                break;
            case R.drawable.wa5:
                drawable.setBounds(0, 0, 300, 83);
                break;
            case R.drawable.wa6:
                drawable.setBounds(0, 0, 350, 96);
                break;
            case R.drawable.wa7:
                drawable.setBounds(0, 0, 400, 110);
                break;
            case R.drawable.wa8:
                drawable.setBounds(0, 0, 450, 124);
                break;
            case R.drawable.wa9:
                drawable.setBounds(0, 0, 500, 138);
                break;
            case R.drawable.wa10:
                drawable.setBounds(0, 0, 550, 151);
                break;

            default:
                drawable.setBounds(0, 0, 100, 27);
                break;
        }

        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Broadcasts through the static context, so it needs an instance to have been created first.
     */
    public static void sendMesToActivity(int image_add_success, String compress) {
        Intent intent = new Intent();
        intent.putExtra("operation", image_add_success);
        intent.putExtra("desc", compress);
        // Receivers must register for this exact action string to get the "operation" and "desc"
        // extras.
        intent
                .setAction("android.intent.action.stoa");
        mContext.sendBroadcast(intent);
    }

    public static int get_inSampleSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set the decode yields no bitmap, only the dimensions read below.
        Bitmap b = BitmapFactory.decodeFile(path, options);
        int h = options.outHeight;
        int w = options.outWidth;
        Log.e("heights", h + "");
        Log.e("widths", w + "");
        int tempSample = 1;
        if (b != null && !b.isRecycled()) {
            b.recycle();
            b = null;
            System.gc();
        }
        // Halves only the longer side, checking height when taller and width otherwise; 3000x4000
        // goes 4000, 2000, 1000 and returns 4.
        if (h > w) {
            while (h > 1500) {
                h = h / 2;
                tempSample *= 2;
            }
        } else {
            while (w > 1500) {
                w = w / 2;
                tempSample *= 2;
            }
        }
        Log.e("inSampleSize", tempSample + "");
        return tempSample;
    }

    /**
     * 根据图片的宽度和高度选择水印资源，取宽、高两个档位中较小的一个
     */
    private static int getWaterImage(int w, int h) {
        // Width tier: quarter width in 50 pixel steps, 100 or less is tier 1, above 500 is tier
        // 10.
        int quarterWidth = w / 4;
        int tempFlagw = 0;

        if (quarterWidth <= 100) {
            tempFlagw = 1;
        } else if (quarterWidth > 100 && quarterWidth <= 150) {
            tempFlagw = 2;
        } else if (quarterWidth > 150 && quarterWidth <= 200) {
            tempFlagw = 3;
        } else if (quarterWidth > 200 && quarterWidth <= 250) {
            tempFlagw = 4;
        } else if (quarterWidth > 250 && quarterWidth <= 300) {
            tempFlagw = 5;
        } else if (quarterWidth > 300 && quarterWidth <= 350) {
            tempFlagw = 6;
        } else if (quarterWidth > 350 && quarterWidth <= 400) {
            tempFlagw = 7;
        } else if (quarterWidth > 400 && quarterWidth <= 450) {
            tempFlagw = 8;
        } else if (quarterWidth > 450 && quarterWidth <= 500) {
            tempFlagw = 9;
        } else if (quarterWidth > 500) {
            tempFlagw = 10;
        }

        // Height tier: eighth height in steps of about 14 pixels, so the mark stays within about
        // an eighth of the image height.
        int eighthHeight = h / 8;
        int tempFlagh = 0;
        if (eighthHeight <= 29) {
            tempFlagh = 1;
        } else if (eighthHeight > 29 && eighthHeight <= 44) {
            tempFlagh = 2;
        } else if (eighthHeight > 44 && eighthHeight <= 58) {
            tempFlagh = 3;
        } else if (eighthHeight > 58 && eighthHeight <= 73) {
            tempFlagh = 4;
        } else if (eighthHeight > 73 && eighthHeight <= 87) {
            tempFlagh = 5;
        } else if (eighthHeight > 87 && eighthHeight <= 101) {
            tempFlagh = 6;
        } else if (eighthHeight > 101 && eighthHeight <= 115) {
            tempFlagh = 7;
        } else if (eighthHeight > 115 && eighthHeight <= 129) {
            tempFlagh = 8;
        } else if (eighthHeight > 129 && eighthHeight <= 143) {
            tempFlagh = 9;
        } else if (eighthHeight > 143) {
            tempFlagh = 10;
        }

        // Takes the smaller tier; a 1200x1600 image gives width tier 5 from 300 and height tier 10
        // from 200, so tier 5 selects wa5.
        int finalflag = tempFlagw >= tempFlagh ? tempFlagh : tempFlagw;
        int bg = 0;
        switch (finalflag) {
            case 1:
                bg = R.drawable.wa1;
                break;
            case 2:
                bg = R.drawable.wa2;
                break;
            case 3:
                bg = R.drawable.wa3;
                break;
            case 4:
                bg = R.drawable.wa4;
                break;
            case 5:
                bg = R.drawable.wa5;
                break;
            case 6:
                bg = R.drawable.wa6;
                break;
            case 7:
                bg = R.drawable.wa7;
                break;
            case 8:
                bg = R.drawable.wa8;
                break;
            case 9:
                bg = R.drawable.wa9;
                break;
            case 10:
                bg = R.drawable.wa10;
                break;
            default:
                bg = R.drawable.wa1;
        }

        Log.e("flag:", finalflag + "");
        return bg;
    }

    /**
     * The argument is a drawable id, not a width; unknown ids fall back to 100.
     */
    public int get_water_width(int w) {
        int width = 0;

        switch (w) {
            case R.drawable.wa1:
                width = 100;
                break;
            case R.drawable.wa2:
                width = 150;
                break;
            case R.drawable.wa3:
                width = 200;
                break;
            case R.drawable.wa4:
                width = 250;
                break;
            case R.drawable.wa5:
                width = 300;
                break;
            case R.drawable.wa6:
                width = 350;
                break;
            case R.drawable.wa7:
                width = 400;
                break;
            case R.drawable.wa8:
                width = 450;
                break;
            case R.drawable.wa9:
                width = 500;
                break;
            case R.drawable.wa10:
                width = 550;
                break;
            default:
                width = 100;
                break;

        }

        return width;
    }

}
