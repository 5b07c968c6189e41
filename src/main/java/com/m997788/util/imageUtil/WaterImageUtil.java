/*
 * Makes watermarked copies of Android bitmaps, either by laying a second bitmap over the source at
 * the centre or a corner, or by drawing a text string at a chosen spot. Each public placement
 * method works out a pixel x/y from the bitmap size, the measured text bounds and margins given in
 * dp (converted with dp2px). It then hands that point to one of two private drawing helpers, which
 * paint onto a new bitmap rather than the one passed in. In the right-bottom text method, the text
 * size comes from a lookup on the image's aspect ratio and size, and the text is cut short if it
 * would run past the left edge. Two standalone helpers read an image file's size without decoding
 * its pixels and stretch a bitmap to exact pixel dimensions.
 */
package com.m997788.util.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.m997788.util.UIUtils;

import java.io.File;

/**
 * Holds no fields. Every method except createWatermark is static, so createWatermark is the only
 * one that needs an instance.
 */
public class WaterImageUtil {

    // 图片中间方法水印
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        // Centres the watermark with integer division, so an odd size difference rounds down.
        // Example: src 800x600 and watermark 200x100 give (300, 250). No Context is needed because
        // there are no dp margins to convert. If the watermark is larger than src the offsets go
        // negative, and the part outside the canvas is clipped.
        return createWaterMaskBitmap(src, watermark, (src.getWidth() - watermark.getWidth()) / 2,
                (src.getHeight() - watermark.getHeight()) / 2);

    }

    // 图片左下角方法水印
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark,
                                                   int offsetX, int offsetY) {
        // x is just the left margin in pixels. y subtracts the watermark height and the bottom
        // margin from the src height, so the watermark's bottom edge sits offsetY dp above the
        // image bottom. Example at density 2: a src height of 600, a watermark height of 100 and
        // offsetY 10 give 600 - 100 - 20 = 480.
        return createWaterMaskBitmap(src, watermark, dp2px(context, offsetX), src.getHeight()
                - watermark.getHeight() - dp2px(context, offsetY));
    }

    // 图片右下角方法水印
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark,
                                                    int offsetX, int offsetY) {
        // Both axes are measured from the far edges. offsetX is the gap between the watermark's
        // right edge and the image's right edge, and offsetY is the gap between its bottom edge
        // and the image bottom.
        return createWaterMaskBitmap(src, watermark, src.getWidth() - watermark.getWidth()
                - dp2px(context, offsetX), src.getHeight() - watermark.getHeight()
                - dp2px(context, offsetY));
    }

    // 图片左上角方法水印
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark,
                                                int offsetX, int offsetY) {
        // The two dp margins become the watermark's top-left corner directly, with no dependence
        // on either bitmap's size.
        return createWaterMaskBitmap(src, watermark, dp2px(context, offsetX), dp2px(context, offsetY));
    }

    // 图片右上角方法水印
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark,
                                                 int offsetX, int offsetY) {
        // Mirrors the left-top case. x is taken from the right edge minus the watermark width and
        // the offsetX margin, while y is the plain top margin.
        return createWaterMaskBitmap(src, watermark, src.getWidth() - watermark.getWidth()
                - dp2px(context, offsetX), dp2px(context, offsetY));
    }

    /**
     * Shared drawing step for all five overlay positions. paddingLeft and paddingTop are already
     * in pixels and give the watermark's top-left corner. The result is a fresh ARGB_8888 bitmap
     * of src's size, so neither input bitmap is drawn on.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();

        // 创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.save();
        // draw src into
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        // src is drawn first so that the watermark is painted over it. Reversing the two draws
        // would cover the watermark with the source image. A null Paint draws each bitmap as it
        // is.
        cv.drawBitmap(watermark, paddingLeft, paddingTop, null);
        cv.restore();
        return newb;
    }

    /**
     * 生成水印：在图片右下方绘制红色文字
     */
    public Bitmap createWatermark(Context context, Bitmap defaultWater,
                                  String markName, int width2, int height2) {

        // Copies defaultWater onto a new ARGB_8888 bitmap of the same size. If markName is
        // non-empty, the text is then drawn in red through a StaticLayout, with width2 and height2
        // as dp gaps from the right and bottom edges. defaultWater must be non-null because its
        // size is read before anything else. A null or empty markName returns a plain copy.
        Bitmap bitmap = defaultWater;
        String waterMarkName = markName;

        int w = bitmap.getWidth();
        Bitmap icon = Bitmap.createBitmap(w, bitmap.getHeight(),
                Bitmap.Config.ARGB_8888); // 建立一个空的BItMap
        Canvas canvas = new Canvas(icon);// 初始化画布绘制的图像到icon上
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (!TextUtils.isEmpty(waterMarkName)) {
            TextPaint textPaint = new TextPaint();
            int k = getScreenWidth(context);
            // Scales a 10dp size by the ratio of bitmap width to screen width. The product and
            // division are done in int before conversion to float. Example at density 3: w = 2160
            // and k = 1080 give 30 * 2160 / 1080 = 60px. A bitmap narrower than the screen gets
            // smaller text.
            float textS = dp2px(context, 10) * w / k;
            textPaint.setTextSize(textS);

            textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW);
            textPaint.setAntiAlias(true);// 设置画笔的锯齿效果
            Rect rect = new Rect();// 此对象代表了文字需要的区域
            textPaint.getTextBounds(waterMarkName, 0, waterMarkName.length(), rect);// 获得当前的文体所占的矩形区域
            textPaint.setColor(Color.RED);
            // waterX puts the right edge of the single-line text width2 dp in from the image's
            // right edge, using the measured bounds. Example at density 2: width 1000, text width
            // 200 and width2 10 give 1000 - 200 - 20 = 780. waterY is the layout's top, height2 dp
            // above the bottom, so text taller than that gap runs past the bottom and is clipped.
            int waterX = (int) (bitmap.getWidth() - rect.width() - dp2px(context, width2));
            int waterY = (int) (bitmap.getHeight() - dp2px(context, height2));
            // The layout wraps at w - textS pixels, uses a line spacing multiplier of 1.0 plus
            // 0.5px extra per line, and includes font padding.
            StaticLayout lay = new StaticLayout(waterMarkName, 0, waterMarkName.length(),
                    textPaint, (int) (w - textS), Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.5f, true);
            // StaticLayout.draw always draws from the canvas origin. Translating first is what
            // moves the text to (waterX, waterY).
            canvas.translate(waterX, waterY);// 绘制从哪边开始 进行位移的坐标
            lay.draw(canvas);
        }

        canvas.save();
        canvas.restore();

        return icon;
    }

    // 图片中间绘制文字
    public static Bitmap drawTextToCenter(Context gContext, Bitmap bitmap, String gText, int textSize,
                                    int color) {
        // The text size is given in dp and converted to pixels before measuring. getTextBounds
        // then gives the tight glyph box that the centring below relies on.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);// 采用的颜色
        paint.setTextSize(dp2px(gContext, textSize));// 字体大小
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // 绘制文字的最左下角位置
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        // drawText's y is the baseline, so the baseline goes half the text height below the
        // centre, which roughly centres the glyph box. Example: a 1000x600 bitmap with 200x40
        // bounds gives x = 400 and y = 320, so the text spans about 280 to 320 vertically.
        int y = (bitmap.getHeight() + bounds.height()) / 2;
        return drawTextToBitmap(gContext, bitmap, gText, paint, bounds, x, y);
    }

    // 图片上绘制文字
    public static Bitmap drawTextToLeftTop(Context gContext, Bitmap bitmap, String gText, int textSize,
                                           int color, int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(color);
        paint.setTextSize(dp2px(gContext, textSize));// 字体大小
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Adding the text height to the top margin turns it into a baseline. The top of the glyphs
        // then lands about paddingTop dp below the image's top edge instead of above it.
        return drawTextToBitmap(gContext, bitmap, gText, paint, bounds,
                dp2px(gContext, paddingLeft), dp2px(gContext, paddingTop) + bounds.height());
    }

    // 图片下方绘制文字
    public static Bitmap drawTextToLeftBottom(Context gContext, Bitmap bitmap, String gText,
                                              int textSize, int color, int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(color);
        paint.setTextSize(dp2px(gContext, textSize));// 字体大小
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // The baseline is placed paddingTop dp above the bottom edge, so that parameter acts as a
        // bottom margin here. Descenders such as g or y hang below the baseline, toward or past
        // the edge.
        return drawTextToBitmap(gContext, bitmap, gText, paint, bounds,
                dp2px(gContext, paddingLeft), bitmap.getHeight() - dp2px(gContext, paddingTop));
    }

    // 图片右上侧绘制文字
    public static Bitmap drawTextToRightTop(Context gContext, Bitmap bitmap, String gText,
                                            int textSize, int color, int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(gContext, textSize));// 字体大小

        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // paddingLeft is subtracted from the right edge, so it works as the right margin. Example
        // at density 2: width 1000, text width 200 and paddingLeft 10 give 1000 - 200 - 20 = 780.
        // y adds the text height to the top margin for the same baseline reason as the left-top
        // case.
        int x = bitmap.getWidth() - bounds.width() - dp2px(gContext, paddingLeft);
        int y = dp2px(gContext, paddingTop) + bounds.height();

        return drawTextToBitmap(gContext, bitmap, gText, paint, bounds, x, y);
    }

    /**
     * 图片右下方绘制文字，文字超出图片宽度时去掉末尾11个字符
     */
    public static Bitmap drawTextToRightBottom(Context gContext, Bitmap bitmap, String gText, int color, int otherAddX, int otherAddY) {
        // Picks a text size from the image shape, styles the paint with an asset font and a
        // shadow, and measures the text. The text's right edge sits otherAddX dp from the right
        // and its baseline otherAddY dp from the bottom. If the text is too wide it is cut short
        // before drawing.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int k = getScreenWidth(gContext);
        paint.setAntiAlias(true);// 抗锯齿
        // 得到比例放大倍数
        float scale = w > h ? w / h : h / w;

        // 一倍取8
        final int ONEWATERSIZE = 8;
        int textSize;

        // scale comes from dividing two ints, so the quotient is truncated before it becomes a
        // float. Example: 1920x1080 gives 1, which takes the fixed 8dp branch. 3000x1000 gives 3,
        // and 4000x1500 gives 2, which both use the table lookup.
        if (scale == 1) {
            textSize = UIUtils.dip2px(gContext, ONEWATERSIZE);
        } else {
            // getWaterTextSizeTwo returns a size in dp, which is converted to pixels here. The
            // scale == 1 branch instead uses the fixed ONEWATERSIZE value.
            textSize = dp2px(gContext, getWaterTextSizeTwo(scale, w, h));
        }

        paint.setColor(color);
        paint.setSubpixelText(true);
        paint.setTypeface(Typeface.createFromAsset(gContext.getAssets(), "fonts/Roboto-Regular.ttf"));
        paint.setTextSize(textSize);
        // Adds a black shadow with radius 1, offset 1.5px right and down.
        paint.setShadowLayer(1, 1.5f, 1.5f, Color.BLACK);

        Rect bounds = new Rect();
        // Measuring has to come after setTextSize and setTypeface. Bounds taken earlier would
        // reflect the default size and font, and x would be computed wrong.
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        int bw = bounds.width();
        int bh = bounds.height();

        // x puts the text's right edge otherAddX dp from the image's right edge. y is the
        // baseline, otherAddY dp above the bottom.
        int x = w - bw - dp2px(gContext, otherAddX) ;
        int y = h - dp2px(gContext, otherAddY);

        // A negative x means the text is wider than the image minus the right margin. breakText
        // counts forward how many characters fit in that width. The bounds are measured again so
        // the recomputed x keeps the right edge at the margin. Example: w = 500, a 20px margin and
        // 700px of text keep only the leading characters that fit in 480px, and x ends near 0.
        if (x < 0) {
            // Only the characters that fit between the left edge and the right margin are kept.
            gText = gText.substring(0, paint.breakText(gText, true, w - dp2px(gContext, otherAddX), null));
            paint.getTextBounds(gText, 0, gText.length(), bounds);
            x = w - bounds.width() - dp2px(gContext, otherAddX);
        }
        return drawTextToBitmap(gContext, bitmap, gText, paint, bounds, x, y);
    }


    /**
     * Returns the default display's full width in pixels, not the bitmap width. createWatermark
     * and drawTextToRightBottom read it.
     */
    private static int getScreenWidth(Context context) {
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /* 根据位图的地址来获取图片的宽高 */
    public static int[] computeSize(File picture) {
        // With inJustDecodeBounds set, decodeFile allocates no pixels and returns null; it only
        // fills outWidth and outHeight. inSampleSize 1 means these are the full, unscaled
        // dimensions. The array holds {width, height}, and both are -1 if the file cannot be
        // decoded.
        int[] widthAndHeight = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(picture.getAbsolutePath(), options);
        widthAndHeight[0] = options.outWidth;
        widthAndHeight[1] = options.outHeight;
        return widthAndHeight;
    }

    /**
     * 主要根据图片的大小（长宽）等比例切割字的大小
     */
    private static int getWaterTextSizeTwo(float oddsSize, int outWidth, int outHeight) {
        // Maps an aspect ratio plus pixel dimensions to a text size in dp. The ratio falls into
        // one of four bands: up to 1.75, up to 3.5, up to 6, and everything else. Each band has
        // its own step table, and every if-chain ends in an else, so num is always assigned before
        // the return.
        int num;
        // In this band the width alone picks the size, whatever the orientation. Widths that match
        // no range, such as 6000, get 40.
        if (oddsSize > 1 && oddsSize <= 1.75) {
            if (outWidth < 200)
                num = 3;
            else if (outWidth < 300 && outWidth >= 200)
                num = 4;
            else if (outWidth < 400 && outWidth >= 300)
                num = 5;
            else if (outWidth < 500 && outWidth >= 400)
                num = 6;
            else if (outWidth < 600 && outWidth >= 500)
                num = 7;
            else if ((outWidth < 700 && outWidth >= 600)
                    || (outWidth < 800 && outWidth >= 700))
                num = 8;
            else if ((outWidth < 900 && outWidth >= 800)
                    || (outWidth < 1000 && outWidth >= 900))
                num = 9;
            else if (outWidth < 1200 && outWidth >= 1000)
                num = 10;
            else if (outWidth < 1400 && outWidth >= 1200)
                num = 11;
            else if (outWidth < 1600 && outWidth >= 1400)
                num = 12;
            else if (outWidth < 1800 && outWidth >= 1600)
                num = 14;
            else if (outWidth < 2000 && outWidth >= 1800)
                num = 16;
            else if (outWidth < 2400 && outWidth >= 2000)
                num = 18;
            else if (outWidth < 2600 && outWidth >= 2400)
                num = 20;
            else if (outWidth < 2800 && outWidth >= 2600)
                num = 21;
            else if (outWidth < 3000 && outWidth >= 2800)
                num = 22;
            else if (outWidth < 3200 && outWidth >= 3000)
                num = 23;
            else if (outWidth < 3400 && outWidth >= 3200)
                num = 24;
            else if (outWidth < 3600 && outWidth >= 3400)
                num = 25;
            else if (outWidth < 3800 && outWidth >= 3600)
                num = 26;
            else if (outWidth < 4400 && outWidth >= 3800)
                num = 28;
            else if (outWidth < 4600 && outWidth >= 4400)
                num = 30;
            else if (outWidth < 4800 && outWidth >= 4600)
                num = 32;
            else if (outWidth < 5400 && outWidth >= 5000)
                num = 34;
            else if (outWidth < 5800 && outWidth >= 5400)
                num = 36;
            else
                num = 40;
        } else if (oddsSize > 1.75 && oddsSize <= 3.5) {
            // 宽长
            if ((outWidth > outHeight)) {
                // Landscape images in the 1.75–3.5 band are keyed on the height, which is the
                // shorter side, with inclusive upper bounds. Example: 1920x800 gives ratio 2 and
                // height 800, which falls in (700, 800] and returns 10. Heights that match no
                // range fall to 50.
                if (outHeight <= 300)
                    num = 5;
                else if (outHeight <= 400 && outHeight > 300)
                    num = 6;
                else if (outHeight <= 500 && outHeight > 400)
                    num = 7;
                else if (outHeight <= 600 && outHeight > 500)
                    num = 8;
                else if (outHeight <= 700 && outHeight > 600)
                    num = 9;
                else if (outHeight <= 800 && outHeight > 700)
                    num = 10;
                else if (outHeight <= 900 && outHeight > 800)
                    num = 11;
                else if (outHeight <= 1000 && outHeight > 900)
                    num = 12;
                else if (outHeight <= 1200 && outHeight > 1000)
                    num = 14;
                else if (outHeight <= 1300 && outHeight > 1200)
                    num = 16;
                else if (outHeight <= 1400 && outHeight > 1300)
                    num = 18;
                else if (outHeight <= 1500 && outHeight > 1400)
                    num = 20;
                else if (outHeight <= 1600 && outHeight > 1500)
                    num = 22;
                else if (outHeight <= 1800 && outHeight > 1600)
                    num = 23;
                else if (outHeight <= 2000 && outHeight > 1800)
                    num = 24;
                else if (outHeight <= 2400 && outHeight > 2000)
                    num = 25;
                else if (outHeight <= 2600 && outHeight > 2400)
                    num = 26;
                else if (outHeight <= 2800 && outHeight > 2600)
                    num = 28;
                else if (outHeight <= 3000 && outHeight > 2800)
                    num = 30;
                else if (outHeight <= 3400 && outHeight > 3000)
                    num = 31;
                else if (outHeight <= 3800 && outHeight > 3400)
                    num = 32;
                else if (outHeight <= 4000 && outHeight > 3800)
                    num = 34;
                else if (outHeight <= 4200 && outHeight > 4000)
                    num = 36;
                else if (outHeight <= 4600 && outHeight > 4400)
                    num = 38;
                else if (outHeight <= 4800 && outHeight > 4600)
                    num = 40;
                else if (outHeight <= 5400 && outHeight > 5000)
                    num = 44;
                else if (outHeight <= 5800 && outHeight > 5400)
                    num = 46;
                else
                    num = 50;

            } else {// 高长
                // Portrait or square images in this band are keyed on the width, again the shorter
                // side, with inclusive lower bounds. Widths that match no range fall to 46.
                if (outWidth < 300)
                    num = 4;
                else if (outWidth < 400 && outWidth >= 300)
                    num = 5;
                else if (outWidth < 500 && outWidth >= 400)
                    num = 6;
                else if (outWidth < 600 && outWidth >= 500)
                    num = 7;
                else if (outWidth < 700 && outWidth >= 600)
                    num = 8;
                else if (outWidth < 800 && outWidth >= 700)
                    num = 9;
                else if (outWidth < 900 && outWidth >= 800)
                    num = 10;
                else if (outWidth < 1000 && outWidth >= 900)
                    num = 12;
                else if (outWidth < 1200 && outWidth >= 1000)
                    num = 13;
                else if (outWidth < 1300 && outWidth >= 1200)
                    num = 14;
                else if (outWidth < 1400 && outWidth >= 1300)
                    num = 16;
                else if (outWidth < 1500 && outWidth >= 1400)
                    num = 17;
                else if (outWidth < 1600 && outWidth >= 1500)
                    num = 18;
                else if (outWidth < 1800 && outWidth >= 1600)
                    num = 20;
                else if (outWidth < 2000 && outWidth >= 1800)
                    num = 22;
                else if (outWidth < 2400 && outWidth >= 2000)
                    num = 24;
                else if (outWidth < 2600 && outWidth >= 2400)
                    num = 26;
                else if (outWidth < 2800 && outWidth >= 2600)
                    num = 28;
                else if (outWidth < 3000 && outWidth >= 2800)
                    num = 29;
                else if (outWidth < 3400 && outWidth >= 3000)
                    num = 30;
                else if (outWidth < 3800 && outWidth >= 3400)
                    num = 32;
                else if (outWidth < 4000 && outWidth >= 3800)
                    num = 34;
                else if (outWidth < 4200 && outWidth >= 4000)
                    num = 36;
                else if (outWidth < 4600 && outWidth >= 4400)
                    num = 38;
                else if (outWidth < 4800 && outWidth >= 4600)
                    num = 40;
                else if (outWidth < 5400 && outWidth >= 5000)
                    num = 42;
                else if (outWidth < 5800 && outWidth >= 5400)
                    num = 44;
                else
                    num = 46;
            }
        } else if (oddsSize > 3.5 && oddsSize <= 6) {
            // The 3.5–6 band follows the same rule: the shorter side picks the size, the width
            // when it does not exceed the height and the height otherwise. Compared with the
            // previous band, this width table climbs faster, reaching 64 at its catch-all.
            if (outWidth <= outHeight) {
                if (outWidth < 200)
                    num = 4;
                else if (outWidth < 300 && outWidth >= 200)
                    num = 6;
                else if (outWidth < 400 && outWidth >= 300)
                    num = 8;
                else if (outWidth < 500 && outWidth >= 400)
                    num = 10;
                else if (outWidth < 600 && outWidth >= 500)
                    num = 12;
                else if (outWidth < 700 && outWidth >= 600)
                    num = 14;
                else if (outWidth < 800 && outWidth >= 700)
                    num = 16;
                else if (outWidth < 900 && outWidth >= 800)
                    num = 18;
                else if (outWidth < 1000 && outWidth >= 900)
                    num = 20;
                else if (outWidth < 1200 && outWidth >= 1000)
                    num = 22;
                else if (outWidth < 1300 && outWidth >= 1200)
                    num = 24;
                else if (outWidth < 1400 && outWidth >= 1300)
                    num = 26;
                else if (outWidth < 1500 && outWidth >= 1400)
                    num = 28;
                else if (outWidth < 1600 && outWidth >= 1500)
                    num = 29;
                else if (outWidth < 1800 && outWidth >= 1600)
                    num = 30;
                else if (outWidth < 2000 && outWidth >= 1800)
                    num = 32;
                else if (outWidth < 2400 && outWidth >= 2000)
                    num = 34;
                else if (outWidth < 2600 && outWidth >= 2400)
                    num = 36;
                else if (outWidth < 2800 && outWidth >= 2600)
                    num = 38;
                else if (outWidth < 3000 && outWidth >= 2800)
                    num = 40;
                else if (outWidth < 3400 && outWidth >= 3000)
                    num = 42;
                else if (outWidth < 3800 && outWidth >= 3400)
                    num = 44;
                else if (outWidth < 4000 && outWidth >= 3800)
                    num = 46;
                else if (outWidth < 4200 && outWidth >= 4000)
                    num = 48;
                else if (outWidth < 4600 && outWidth >= 4400)
                    num = 50;
                else if (outWidth < 4800 && outWidth >= 4600)
                    num = 52;
                else if (outWidth < 5400 && outWidth >= 5000)
                    num = 56;
                else if (outWidth < 5800 && outWidth >= 5400)
                    num = 60;
                else
                    num = 64;

            } else {
                // Landscape table for the 3.5–6 band. Heights use inclusive upper bounds, and
                // heights that match no range return 60.
                if (outHeight <= 200)
                    num = 6;
                else if (outHeight <= 300 && outHeight > 200)
                    num = 7;
                else if (outHeight <= 400 && outHeight > 300)
                    num = 8;
                else if (outHeight <= 500 && outHeight > 400)
                    num = 9;
                else if (outHeight <= 600 && outHeight > 500)
                    num = 10;
                else if (outHeight <= 700 && outHeight > 600)
                    num = 11;
                else if (outHeight <= 800 && outHeight > 700)
                    num = 12;
                else if (outHeight <= 900 && outHeight > 800)
                    num = 14;
                else if (outHeight <= 1000 && outHeight > 900)
                    num = 16;
                else if (outHeight <= 1200 && outHeight > 1000)
                    num = 18;
                else if (outHeight <= 1300 && outHeight > 1200)
                    num = 20;
                else if (outHeight <= 1400 && outHeight > 1300)
                    num = 22;
                else if (outHeight <= 1500 && outHeight > 1400)
                    num = 24;
                else if (outHeight <= 1600 && outHeight > 1500)
                    num = 26;
                else if (outHeight <= 1800 && outHeight > 1600)
                    num = 30;
                else if (outHeight <= 2000 && outHeight > 1800)
                    num = 32;
                else if (outHeight <= 2400 && outHeight > 2000)
                    num = 34;
                else if (outHeight <= 2600 && outHeight > 2400)
                    num = 35;
                else if (outHeight <= 2800 && outHeight > 2600)
                    num = 36;
                else if (outHeight <= 3000 && outHeight > 2800)
                    num = 37;
                else if (outHeight <= 3400 && outHeight > 3000)
                    num = 38;
                else if (outHeight <= 3800 && outHeight > 3400)
                    num = 40;
                else if (outHeight <= 4000 && outHeight > 3800)
                    num = 42;
                else if (outHeight <= 4200 && outHeight > 4000)
                    num = 44;
                else if (outHeight <= 4600 && outHeight > 4400)
                    num = 46;
                else if (outHeight <= 4800 && outHeight > 4600)
                    num = 50;
                else if (outHeight <= 5400 && outHeight > 5000)
                    num = 54;
                else if (outHeight <= 6000 && outHeight > 5400)
                    num = 58;
                else
                    num = 60;
            }

        } else {
            // Every ratio outside the three bands, meaning 1 or less or above 6, lands here and
            // keeps the shorter-side rule. Widths that match no range return 70.
            if (outWidth <= outHeight) {
                if (outWidth < 200)
                    num = 4;
                else if (outWidth < 300 && outWidth >= 200)
                    num = 6;
                else if (outWidth < 400 && outWidth >= 300)
                    num = 8;
                else if (outWidth < 500 && outWidth >= 400)
                    num = 10;
                else if (outWidth < 600 && outWidth >= 500)
                    num = 12;
                else if (outWidth < 700 && outWidth >= 600)
                    num = 14;
                else if (outWidth < 800 && outWidth >= 700)
                    num = 16;
                else if (outWidth < 900 && outWidth >= 800)
                    num = 18;
                else if (outWidth < 1000 && outWidth >= 900)
                    num = 20;
                else if (outWidth < 1200 && outWidth >= 1000)
                    num = 22;
                else if (outWidth < 1300 && outWidth >= 1200)
                    num = 24;
                else if (outWidth < 1400 && outWidth >= 1300)
                    num = 26;
                else if (outWidth < 1500 && outWidth >= 1400)
                    num = 28;
                else if (outWidth < 1600 && outWidth >= 1500)
                    num = 30;
                else if (outWidth < 1800 && outWidth >= 1600)
                    num = 32;
                else if (outWidth < 2000 && outWidth >= 1800)
                    num = 33;
                else if (outWidth < 2200 && outWidth >= 2000)
                    num = 34;
                else if (outWidth < 2400 && outWidth >= 2200)
                    num = 35;
                else if (outWidth < 2600 && outWidth >= 2400)
                    num = 36;
                else if (outWidth < 2800 && outWidth >= 2600)
                    num = 40;
                else if (outWidth < 3000 && outWidth >= 2800)
                    num = 44;
                else if (outWidth < 3400 && outWidth >= 3000)
                    num = 46;
                else if (outWidth < 3800 && outWidth >= 3400)
                    num = 48;
                else if (outWidth < 4000 && outWidth >= 3800)
                    num = 50;
                else if (outWidth < 4200 && outWidth >= 4000)
                    num = 52;
                else if (outWidth < 4600 && outWidth >= 4400)
                    num = 54;
                else if (outWidth < 4800 && outWidth >= 4600)
                    num = 56;
                else if (outWidth < 5400 && outWidth >= 5000)
                    num = 60;
                else if (outWidth < 5800 && outWidth >= 5400)
                    num = 66;
                else
                    num = 70;

            } else {
                // Holds the same values as the landscape table of the 3.5–6 band, so very wide
                // images size their text as they would in that band.
                if (outHeight <= 200)
                    num = 6;
                else if (outHeight <= 300 && outHeight > 200)
                    num = 7;
                else if (outHeight <= 400 && outHeight > 300)
                    num = 8;
                else if (outHeight <= 500 && outHeight > 400)
                    num = 9;
                else if (outHeight <= 600 && outHeight > 500)
                    num = 10;
                else if (outHeight <= 700 && outHeight > 600)
                    num = 11;
                else if (outHeight <= 800 && outHeight > 700)
                    num = 12;
                else if (outHeight <= 900 && outHeight > 800)
                    num = 14;
                else if (outHeight <= 1000 && outHeight > 900)
                    num = 16;
                else if (outHeight <= 1200 && outHeight > 1000)
                    num = 18;
                else if (outHeight <= 1300 && outHeight > 1200)
                    num = 20;
                else if (outHeight <= 1400 && outHeight > 1300)
                    num = 22;
                else if (outHeight <= 1500 && outHeight > 1400)
                    num = 24;
                else if (outHeight <= 1600 && outHeight > 1500)
                    num = 26;
                else if (outHeight <= 1800 && outHeight > 1600)
                    num = 30;
                else if (outHeight <= 2000 && outHeight > 1800)
                    num = 32;
                else if (outHeight <= 2400 && outHeight > 2000)
                    num = 34;
                else if (outHeight <= 2600 && outHeight > 2400)
                    num = 35;
                else if (outHeight <= 2800 && outHeight > 2600)
                    num = 36;
                else if (outHeight <= 3000 && outHeight > 2800)
                    num = 37;
                else if (outHeight <= 3400 && outHeight > 3000)
                    num = 38;
                else if (outHeight <= 3800 && outHeight > 3400)
                    num = 40;
                else if (outHeight <= 4000 && outHeight > 3800)
                    num = 42;
                else if (outHeight <= 4200 && outHeight > 4000)
                    num = 44;
                else if (outHeight <= 4600 && outHeight > 4400)
                    num = 46;
                else if (outHeight <= 4800 && outHeight > 4600)
                    num = 50;
                else if (outHeight <= 5400 && outHeight > 5000)
                    num = 54;
                else if (outHeight <= 6000 && outHeight > 5400)
                    num = 58;
                else
                    num = 60;
            }
        }
        // The value is in dp. The only caller converts it to pixels with dp2px.
        return num;
    }

    /**
     * 图片上绘制文字
     */
    private static Bitmap drawTextToBitmap(Context gContext,
                                           Bitmap bitmap,
                                           String gText,
                                           Paint paint,
                                           Rect bounds,
                                           int paddingLeft,
                                           int paddingTop) {

        // Keeps the source bitmap's pixel format for the copy. When getConfig returns null,
        // ARGB_8888 is used so that the copy can still be made.
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();

        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        int width = bitmap.getWidth();
        // Dithering and bitmap filtering are set on the Paint that the caller passed in, so that
        // object is changed as well.
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        // A Canvas can only draw into a mutable bitmap. Copying with isMutable true gives a
        // drawable bitmap, leaves the caller's bitmap untouched, and the copy is what gets
        // returned.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);

        // Despite their names, paddingLeft and paddingTop are the pixel x and the baseline y for
        // drawText. Each public caller has already converted its dp margins and added any text
        // height.
        canvas.drawText(gText, paddingLeft, paddingTop, paint);

        return bitmap;
    }

    /**
     * Converts dp to pixels using the display density. Adding 0.5 before the int cast rounds to
     * the nearest pixel for positive values. Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     * A negative input is truncated toward zero after the offset.
     */
    public static int dp2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        // A zero target size on either axis, or a null bitmap, skips scaling and returns the
        // argument as it came in.
        if (w == 0 || h == 0 || src == null) {
            return src;
        } else {
            // 记录src的宽高
            int width = src.getWidth();
            int height = src.getHeight();
            // 创建一个matrix容器
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float scaleWidth = (float) (w / width);
            // Each axis gets its own factor, so the aspect ratio is not kept. Example: 400x200
            // scaled to 200x200 uses 0.5 horizontally and 1.0 vertically. The filter flag in
            // createBitmap smooths the resampled pixels.
            float scaleHeight = (float) (h / height);
            // 开始缩放
            matrix.postScale(scaleWidth, scaleHeight);
            // 创建缩放后的图片
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }

}
