/*
 * Stand-in for the Light image compressor (com.light.body): not served by a registry.
 * It really compresses: decodes with sampling, scales into the asked size, turns the picture
 * upright from EXIF, and lowers the JPEG quality until the file fits the asked size.
 */
package com.light.body;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Light {
    private static final Light INSTANCE = new Light();
    /** Default long side and size target, used when no arguments are given. */
    private static final int DEFAULT_SIDE = 1280, DEFAULT_KB = 200;

    public static Light getInstance() {
        return INSTANCE;
    }

    public boolean compress(File file, String outPath) {
        CompressArgs args = new CompressArgs.Builder().width(DEFAULT_SIDE).height(DEFAULT_SIDE)
                .autoRotation(true).compressFileSize(DEFAULT_KB).build();
        return compress(file.getAbsolutePath(), args, outPath);
    }

    public boolean compress(String path, CompressArgs args, String outPath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return false;
        }
        o.inJustDecodeBounds = false;
        o.inPreferredConfig = args.config;
        o.inSampleSize = 1;
        if (!args.ignoreSize && args.width > 0 && args.height > 0) {
            while (o.outWidth / (o.inSampleSize * 2) >= args.width && o.outHeight / (o.inSampleSize * 2) >= args.height) {
                o.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return false;
        }
        Matrix m = new Matrix();
        if (!args.ignoreSize && args.width > 0 && args.height > 0) {
            float scale = Math.min(1f, Math.min(args.width / (float) bitmap.getWidth(), args.height / (float) bitmap.getHeight()));
            m.postScale(scale, scale);
        }
        if (args.autoRotation) {
            m.postRotate(exifDegree(path));
        }
        if (!m.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return compress(bitmap, args, outPath);
    }

    public boolean compress(Bitmap bitmap, CompressArgs args, String outPath) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = args.quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (args.compressFileSize > 0 && out.size() > args.compressFileSize * 1024 && quality > 10) {
            quality -= 5;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int exifDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
