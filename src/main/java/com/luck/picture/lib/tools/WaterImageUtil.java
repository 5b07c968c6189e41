/*
 * Produces watermarked copies of Android bitmaps, either by painting a second bitmap at a corner
 * or the center, or by drawing text at a computed position. The five bitmap placements all pass
 * through createWaterMaskBitmap, which paints onto a new ARGB_8888 canvas. The text placements
 * measure the string with a Paint and hand a baseline point to drawTextToBitmap, which draws on a
 * mutable copy; createWatermark instead wraps its text with a StaticLayout on its own canvas.
 * Margins and font sizes are given in dp and turned into pixels by dp2px. Right-bottom text sizing
 * either scales with the image-to-screen width ratio or looks up a size band in
 * getWaterTextSizeTwo.
 */
package com.luck.picture.lib.tools;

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

import java.io.File;

/**
 * Holds no state; every method but createWatermark is static, so only that one method needs an
 * instance.
 */
public class WaterImageUtil {

    /**
     * Draws the watermark with its top-left corner at the dp margins from the image's top-left
     * corner. For example, at density 3 a 10 dp margin becomes (int)(30 + 0.5) = 30 px on each
     * axis.
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        return createWaterMaskBitmap(src, watermark, dp2px(context, paddingLeft),
                dp2px(context, paddingTop));

    }

    /**
     * Shared painter for the bitmap-watermark methods: paddingLeft and paddingTop are already
     * pixels and give the watermark's top-left corner on the result. The result is a new ARGB_8888
     * bitmap of src's size, so src itself is not drawn on. Negative or oversized offsets are
     * allowed and simply clip the watermark at the canvas edge.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        // A null src returns null before any bitmap is allocated.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        //将该图片作为画布
        Canvas canvas = new Canvas(newb);
        canvas.save();
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //在画布上绘制水印图片
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        canvas.restore();
        return newb;
    }

    /**
     * 深拷贝图片 - 右下角加水印
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark,
                                                    int paddingRight, int paddingBottom) {
        // Subtracts the watermark size and the pixel margin from the source size, so the margins
        // are measured from the right and bottom edges. Example: a 1080x1920 source, a 200x100
        // watermark and 10 dp at density 3 give (1080 - 200 - 30, 1920 - 100 - 30) = (850, 1790).
        // src and watermark must be non-null here because their sizes are read before
        // createWaterMaskBitmap's null check.
        return createWaterMaskBitmap(src, watermark,
                src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight),
                src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom));

    }

    /**
     * 深拷贝图片 - 右上角加水印
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark,
                                                 int paddingRight, int paddingTop) {
        // x is measured from the right edge as in the right-bottom variant, while y is the plain
        // top margin in pixels.
        return createWaterMaskBitmap(src, watermark,
                src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight),
                dp2px(context, paddingTop));
    }

    /**
     * 深拷贝图片 - 左下角加水印
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark,
                                                   int paddingLeft, int paddingBottom) {
        // x is the plain left margin; y puts the watermark's bottom edge the given margin above
        // the image's bottom edge.
        return createWaterMaskBitmap(src, watermark,
                dp2px(context, paddingLeft),
                src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom));
    }


    /**
     * 深拷贝图片 - 中心加水印
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        // Centers by halving the leftover space with integer division; no Context is needed since
        // no dp margins apply. Example: a 1000x800 source and a 300x200 watermark give (350, 300).
        // A watermark larger than the source gets negative offsets and is clipped on both sides.
        return createWaterMaskBitmap(src, watermark,
                (src.getWidth() - watermark.getWidth()) / 2,
                (src.getHeight() - watermark.getHeight()) / 2);
    }

    /**
     * 深拷贝图片 - 左上角加水印
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size,
                                           int color, int paddingLeft, int paddingTop) {
        // Builds an anti-aliased paint whose size is given in dp, then measures the text's tight
        // bounds so the baseline can be placed.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Canvas.drawText takes y as the baseline, so adding the text's bounds height moves the
        // glyphs down to roughly the top margin instead of letting them rise above it. Example: a
        // 30 px margin and 40 px tall text put the baseline at y = 70.
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                dp2px(context, paddingLeft),
                dp2px(context, paddingTop) + bounds.height());
    }

    /*
     * 深拷贝图片 - 右下角加水印
     */
    public static Bitmap drawTextToRightBottomNo(Context context, Bitmap bitmap, String text, int color, int paddingLeft, int paddingTop) {
        // Right-bottom text whose font size scales with the image width relative to the screen,
        // drawn in the bundled Roboto font with a black drop shadow. paddingLeft acts as the right
        // margin and paddingTop as the distance from the bottom edge up to the baseline.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int widthD = bitmap.getWidth();
        int heightD = bitmap.getHeight();
        // The screen width in pixels is the divisor for the font size below.
        int screenWidth = getScreenWidth(context);
        paint.setAntiAlias(true);
        /**图片的放大倍数**/
        int multiple = Math.max(widthD, heightD) / Math.min(widthD, heightD);


        // dp2px returns an int, and widthD and screenWidth are ints, so this is integer arithmetic
        // that is truncated before it becomes a float. Example: 6 dp at density 3 is 18 px; an
        // image 4000 px wide on a 1080 px screen gives 18 * 4000 / 1080 = 66 px. An image narrower
        // than the screen gets a proportionally smaller font.
        float textSize = dp2px(context, 6) * widthD / screenWidth;


        paint.setColor(color);
        paint.setSubpixelText(true);
        // The font must be packaged as fonts/Roboto-Regular.ttf in the app's assets;
        // Typeface.createFromAsset throws when the asset cannot be found. The typeface is loaded
        // anew on each call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        // Adds a black shadow of radius 1 px, offset 1.5 px right and down, behind every glyph
        // drawn with this paint.
        paint.setShadowLayer(1f, 1.5f, 1.5f, Color.BLACK);

        Rect bounds = new Rect();
        // Size and typeface are set before measuring because getTextBounds uses the paint's
        // current settings.
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textW = bounds.width();
        int textH = bounds.height();
        // x keeps the text's right end paddingLeft pixels from the right edge. y is the baseline,
        // paddingTop pixels above the bottom edge, so descenders may reach into that margin.
        int drawTextW = bitmap.getWidth() - bounds.width() - dp2px(context, paddingLeft);
        int drawTextH = bitmap.getHeight() - dp2px(context, paddingTop);

        // 文字超出图片宽度
        if (drawTextW < 0) {
            //x位置不够，只留放得下的字
            String substring = text.substring(0, paint.breakText(text, true, bitmap.getWidth() - dp2px(context, paddingLeft), null));
            // Same trimming as in drawTextToRightBottom.
            Rect bounds1 = new Rect();
            // breakText above counted how many leading characters fit into the image width minus
            // the margin; the kept prefix is measured again so x can be recomputed from its own
            // width.
            paint.getTextBounds(substring, 0, substring.length(), bounds1);
            //重新计算X的位置
            int i = bitmap.getWidth() - bounds1.width() - dp2px(context, paddingLeft);
            // The trimmed prefix is drawn at the recomputed x, with the same right margin and
            // baseline as the untrimmed case.
            return drawTextToBitmap(context, bitmap, substring, paint, bounds,
                    i,
                    drawTextH);
        } else {
            // The whole text fits, so it is drawn at the precomputed right-aligned position.
            return drawTextToBitmap(context, bitmap, text, paint, bounds,
                    drawTextW,
                    drawTextH);
        }


    }

    /**
     * 深拷贝图片 - 右下角加水印
     * 字号按图片宽高比例与尺寸计算
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text,int color, int paddingLeft, int paddingTop) {
        /**1.获取图片宽高**/
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Works like drawTextToRightBottomNo, but the font size in dp comes from a lookup on the
        // image's dimensions instead of from the screen width.
        int widthD = bitmap.getWidth();
        int heightD = bitmap.getHeight();
        int screenWidth = getScreenWidth(context);
        paint.setAntiAlias(true);
        /**图片的放大倍数**/

        int multiple = Math.max(widthD, heightD) / Math.min(widthD, heightD);

        /**2.获取尺寸比例段**/

        int waterTextSize = getWaterTextSizeTwo(multiple, widthD, heightD);
        // multiple is the integer ratio of the longer side to the shorter. For example, 1920x1080
        // gives 1920 / 1080 = 1, and getWaterTextSizeTwo maps ratio 1 and width 1920 to 16 dp,
        // which is 48 px at density 3. A zero width or height makes that division throw
        // ArithmeticException.
        float textSize = dp2px(context, waterTextSize);

        paint.setColor(color);
        paint.setSubpixelText(true);
        // Uses the same bundled font and black shadow as drawTextToRightBottomNo, so the two
        // variants differ only in size.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setShadowLayer(1f, 1.5f, 1.5f, Color.BLACK);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textW = bounds.width();
        int textH = bounds.height();
        // Same placement rule as the sibling method: the right end sits paddingLeft pixels from
        // the right edge, and the baseline sits paddingTop pixels above the bottom edge.
        int drawTextW = bitmap.getWidth() - bounds.width() - dp2px(context, paddingLeft);
        int drawTextH = bitmap.getHeight() - dp2px(context, paddingTop);


        // 文字超出图片宽度
        if (drawTextW < 0) {
            //x位置不够，只留放得下的字
            String substring = text.substring(0, paint.breakText(text, true, bitmap.getWidth() - dp2px(context, paddingLeft), null));
            // Trimmed branch: only the prefix that breakText found to fit into the width minus the
            // margin is kept, and it is remeasured so its right end keeps the margin.
            Rect bounds1 = new Rect();
            paint.getTextBounds(substring, 0, substring.length(), bounds1);
            //重新计算X的位置
            int i = bitmap.getWidth() - bounds1.width() - dp2px(context, paddingLeft);
            return drawTextToBitmap(context, bitmap, substring, paint, bounds,
                    i,
                    drawTextH);
        } else {
            // The text fits, so it goes at the precomputed position.
            return drawTextToBitmap(context, bitmap, text, paint, bounds,
                    drawTextW,
                    drawTextH);
        }


    }


    /**
     * 我们获取屏幕宽度，目的在于根据手机屏幕的宽度做一个缩放处理；防止image原本很大，而我屏幕宽度很小的时候，所出现的问题。
     */
    private static int getScreenWidth(Context context) {
        // Fills the metrics of the window manager's default display; widthPixels reflects the
        // display's current orientation, so it changes between portrait and landscape.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int resultW = dm.widthPixels;
        return resultW;
    }

    /**
     * 直接获取图片的尺寸
     */
    public static int[] computeSize(File file) {
        // Returns {width, height} in pixels without allocating pixel memory: inJustDecodeBounds
        // makes decodeFile read only the image header and fill in the out fields.
        int[] wh = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1; //解压的图像比真实图像小于这个数字倍
        // In bounds-only mode the returned bitmap is null, so the return value is ignored. When
        // the file cannot be decoded, outWidth and outHeight are set to -1.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        wh[0] = options.outWidth; //width
        wh[1] = options.outHeight; //height
        return wh;
    }

    /**
     * 深拷贝图片 - 右上角加水印
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap bitmap, String text, int size,
                                            int color, int paddingLeft, int paddingTop) {
        // Measures the dp-sized text so its right end can sit paddingLeft pixels from the right
        // edge.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // x subtracts the text width and the margin from the image width; y adds the text height
        // to the top margin because drawText places the baseline, not the top. Example: on a 1080
        // px wide image, 300 px wide text with a 30 px margin starts at x = 750.
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                bitmap.getWidth() - bounds.width() - dp2px(context, paddingLeft),
                dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * 深拷贝图片 - 右下角加水印
     */
    public Bitmap createWatermark(Context context, Bitmap mbitmap, String text, int paddingLeft, int paddingTop) {
        // Unlike the other methods, this is an instance method. It paints mbitmap onto a new
        // ARGB_8888 bitmap of the same size and then, when text is present, lays it out in red
        // with wrapping near the bottom right. Empty text returns a plain copy.
        int w = mbitmap.getWidth();
        int h = mbitmap.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        canvas.drawBitmap(mbitmap, 0, 0, null);


        // TextUtils.isEmpty treats null and an empty string alike, so both skip the text step.
        if (!TextUtils.isEmpty(text)) {
            int screenWidth = getScreenWidth(context);
            // Uses integer arithmetic as in drawTextToRightBottomNo. For example, 10 dp at density
            // 3 is 30 px, so a 2160 px wide image on a 1080 px screen gives 30 * 2160 / 1080 = 60
            // px.
            float textSize = dp2px(context, 10) * w / screenWidth;
            TextPaint textPaint = new TextPaint();
            Rect bounds = new Rect();
            textPaint.setTextSize(textSize);
            // Adds a yellow shadow of radius 0.5 px shifted 1 px down. The color is set after
            // measuring, which does not matter because color has no effect on text bounds.
            textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW);
            textPaint.setAntiAlias(true);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            textPaint.setColor(Color.RED);

            // x right-aligns one line's width using paddingLeft as the right margin; y is
            // paddingTop above the bottom edge.
            int x = (int) (mbitmap.getWidth() -  bounds.width() - dp2px(context, paddingLeft));
            int y = (int) (mbitmap.getHeight() -  dp2px(context, paddingTop));
            // The layout width is the image width less one text size, in pixels; StaticLayout
            // wraps longer text onto further lines at this width.
            int p = (int) (w - textSize);
            StaticLayout myStaticLayout = new StaticLayout(text, 0, text.length(), textPaint, p,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5F, true);
            // Moving the canvas origin puts the layout's top-left corner at (x, y), and
            // StaticLayout draws its lines downward from there.
            canvas.translate(x, y);

            myStaticLayout.draw(canvas);
        }

        canvas.save();
        canvas.restore();
        return bmp;
    }


    /**
     * 深拷贝图片 - 左下角加水印
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size,
                                              int color, int paddingLeft, int paddingTop) {
        // Left-bottom text: x is the left margin, and y is the baseline, paddingTop pixels above
        // the bottom edge, so descenders can dip into the margin.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                dp2px(context, paddingLeft),
                bitmap.getHeight() - dp2px(context, paddingTop));
    }

    /**
     * 深拷贝图片 - 中心加水印
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size,
                                          int color) {
        // Centered text: x halves the space left beside the text, and the baseline sits half the
        // text height below the middle so the glyph box straddles the center. Example: a 1000x800
        // image and 200x40 text bounds give x = 400 and a baseline of 420, so the glyphs span
        // about 380 to 420 around y = 400.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                (bitmap.getWidth() - bounds.width()) / 2,
                (bitmap.getHeight() + bounds.height()) / 2);
    }

    /**
     * Shared text painter: paddingLeft and paddingTop are the pixel x and baseline y passed to
     * Canvas.drawText. It draws on a mutable copy, so the bitmap passed in is not drawn on. As a
     * side effect, the caller's paint is left with dithering and bitmap filtering turned on.
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap,
                                           String text, Paint paint,
                                           Rect bounds,
                                           int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        int width = bitmap.getWidth();

        // 以防丢失位图的一些设配,(created, such as inDither)
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // getConfig returns null for bitmaps whose format has no public Config, and copy needs a
        // concrete config, so ARGB_8888 is used in that case.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // The true flag asks for a mutable copy, which a Canvas needs to draw into; from here on
        // the local variable refers to the copy.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, paddingLeft, paddingTop, paint);
        return bitmap;
    }


    /**
     * 缩放 使得得到的图片长宽必须为pw ph
     */

    public static Bitmap scaleWithWH(Bitmap bit, double pw, double ph) {
        // Zero targets or a null bitmap return the input as is, instead of scaling to an empty
        // size.
        if (pw == 0 || ph == 0 || bit == null) {
            return bit;
        }
        int w = bit.getWidth();
        int h = bit.getHeight();
        Matrix mtx = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept. Example: scaling a
        // 400x200 bitmap to 200x200 uses 0.5 horizontally and 1.0 vertically.
        mtx.postScale((float) (pw / w), (float) (ph / h));// 长和宽放大缩小的比例
        // Builds the scaled bitmap from the full source rectangle, with filtering on for smoother
        // resampling.
        bit = Bitmap.createBitmap(bit, 0, 0, w, h, mtx, true);
        return bit;
    }

    public static int dp2px(Context context, float dp) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds
        // non-negative results to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 按图片宽高比例(multiple)与宽高返回水印字号
     */
    private static int getWaterTextSizeTwo(float multiple, int widthD, int heightD) {
        // Returns a font size in dp, which the caller converts with dp2px. The only caller passes
        // an integer ratio, so the float tests act on whole numbers: 1 takes the first branch, 2
        // or 3 the second, 4 to 6 the third, and anything else the last. Within a branch the bands
        // are tested from top to bottom and the first match wins.
        int textSize = 0;
        // Images with ratio 1, where the longer side is under twice the shorter, are sized from
        // the width alone, whatever their orientation.
        if (multiple >= 1 && multiple <= 1.75) {
            // 只以宽度做判断
            if (widthD < 200) {
                // Widths under 200 px get the smallest size in the table, 3 dp.
                textSize = 3;
            } else if (widthD < 300 && widthD >= 200) {
                textSize = 4;
            } else if (widthD < 400 && widthD >= 300) {
                textSize = 5;
            } else if (widthD < 500 && widthD >= 400) {
                textSize = 6;
            } else if (widthD < 600 && widthD >= 500) {
                textSize = 7;
            } else if (widthD < 700 && widthD >= 600 || widthD < 800 && widthD >= 700
                    || widthD < 900 && widthD >= 800 || widthD < 1000 && widthD >= 900
                    || widthD < 1200 && widthD >= 1000) {
                // Every width from 600 up to but not including 1200 gets 8 dp.
                textSize = 8;
            } else if (widthD < 1400 && widthD >= 1200) {
                textSize = 10;
            } else if (widthD < 1600 && widthD >= 1400) {
                textSize = 12;
            } else if (widthD < 1800 && widthD >= 1600) {
                textSize = 14;
            } else if (widthD < 2000 && widthD >= 1800) {
                textSize = 16;
            } else if (widthD < 2400 && widthD >= 2000) {
                textSize = 18;
            } else if (widthD < 2600 && widthD >= 2400) {
                textSize = 20;
            } else if (widthD < 2800 && widthD >= 2600) {
                textSize = 21;
            } else if (widthD < 3000 && widthD >= 2800) {
                textSize = 22;
            } else if (widthD < 3200 && widthD >= 3000) {
                textSize = 23;
            } else if (widthD < 3400 && widthD >= 3200) {
                textSize = 24;
            } else if (widthD < 3600 && widthD >= 3400) {
                textSize = 25;
            } else if (widthD < 3800 && widthD >= 3600) {
                textSize = 26;
            } else if (widthD < 4400 && widthD >= 3800) {
                textSize = 28;
            } else if (widthD < 4600 && widthD >= 4400) {
                textSize = 30;
            } else if (widthD < 4800 && widthD >= 4600) {
                textSize = 32;
            } else if (widthD < 5400 && widthD >= 5000) {
                textSize = 34;
            } else if (widthD < 5800 && widthD >= 5400) {
                textSize = 36;
            } else {
                // Widths not matched by any band above get 40 dp.
                textSize = 40;
            }

        } else if (multiple > 1.75 && multiple <= 3.5) {
            // Ratio 2 or 3: landscape images are banded on their height, which is the shorter
            // side, and portrait or square ones on their width. Height bands have inclusive upper
            // bounds and width bands exclusive ones. Example: 3000x1200 gives ratio 2, and a
            // height of 1200 falls in the band above 1000, so 12 dp.
            if (widthD > heightD) {
                // 宽大于高，以高度做判断
                if (heightD <= 300) {
                    textSize = 5;
                } else if (heightD <= 400 && heightD > 300) {
                    textSize = 6;
                } else if (heightD <= 500 && heightD > 400) {
                    textSize = 7;
                } else if (heightD <= 600 && heightD > 500) {
                    textSize = 7;
                } else if (heightD <= 700 && heightD > 600) {
                    textSize = 8;
                } else if (heightD <= 800 && heightD > 700) {
                    textSize = 9;
                } else if (heightD <= 900 && heightD > 800) {
                    textSize = 10;
                } else if (heightD <= 1000 && heightD > 900) {
                    textSize = 11;
                } else if (heightD <= 1200 && heightD > 1000) {
                    textSize = 12;
                } else if (heightD <= 1300 && heightD > 1200) {
                    textSize = 14;
                } else if (heightD <= 1400 && heightD > 1300) {
                    textSize = 16;
                } else if (heightD <= 1500 && heightD > 1400) {
                    textSize = 18;
                } else if (heightD <= 1600 && heightD > 1500) {
                    textSize = 20;
                } else if (heightD <= 1800 && heightD > 1600) {
                    textSize = 22;
                } else if (heightD <= 2000 && heightD > 1800) {
                    textSize = 24;
                } else if (heightD <= 2400 && heightD > 2000) {
                    textSize = 25;
                } else if (heightD <= 2600 && heightD > 2400) {
                    textSize = 26;
                } else if (heightD <= 2800 && heightD > 2600) {
                    textSize = 28;
                } else if (heightD <= 3000 && heightD > 2800) {
                    textSize = 30;
                } else if (heightD <= 3400 && heightD > 3000) {
                    textSize = 31;
                } else if (heightD <= 3800 && heightD > 3400) {
                    textSize = 32;
                } else if (heightD <= 4000 && heightD > 3800) {
                    textSize = 34;
                } else if (heightD <= 4200 && heightD > 4000) {
                    textSize = 36;
                } else if (heightD <= 4600 && heightD > 4400) {
                    textSize = 38;
                } else if (heightD <= 4800 && heightD > 4600) {
                    textSize = 40;
                } else if (heightD <= 5400 && heightD > 5000) {
                    textSize = 44;
                } else if (heightD <= 5800 && heightD > 5400) {
                    textSize = 46;
                } else {
                    // Heights not matched by any band above get 50 dp.
                    textSize = 50;
                }
            } else {
                // 宽不大于高，以宽度做判断
                if (widthD < 300) {
                    // Portrait images under 300 px wide get 4 dp.
                    textSize = 4;
                } else if (widthD < 400 && widthD >= 300) {
                    textSize = 5;
                } else if (widthD < 500 && widthD >= 400) {
                    textSize = 6;
                } else if (widthD < 600 && widthD >= 500) {
                    textSize = 7;
                } else if (widthD < 700 && widthD >= 600) {
                    textSize = 8;
                } else if (widthD < 800 && widthD >= 700) {
                    textSize = 9;
                } else if (widthD < 900 && widthD >= 800) {
                    textSize = 10;
                } else if (widthD < 1000 && widthD >= 900) {
                    textSize = 12;
                } else if (widthD < 1200 && widthD >= 1000){
                    textSize = 13;
                } else if (widthD < 1300 && widthD >= 1200){
                    textSize =14;
                } else if (widthD < 1400 && widthD >= 1300){
                    textSize =16;
                }else if (widthD < 1500 && widthD >= 1400){
                    textSize =17;
                } else if (widthD < 1600 && widthD >= 1500) {
                    textSize = 18;
                } else if (widthD < 1800 && widthD >= 1600) {
                    textSize = 20;
                } else if (widthD < 2000 && widthD >= 1800) {
                    textSize = 22;
                } else if (widthD < 2400 && widthD >= 2000) {
                    textSize = 24;
                } else if (widthD < 2600 && widthD >= 2400) {
                    textSize = 26;
                } else if (widthD < 2800 && widthD >= 2600) {
                    textSize = 28;
                } else if (widthD < 3000 && widthD >= 2800) {
                    textSize = 29;
                } else if (widthD < 3400 && widthD >= 3000) {
                    textSize = 30;
                } else if (widthD < 3800 && widthD >= 3400) {
                    textSize = 32;
                } else if (widthD < 4000 && widthD >= 3800) {
                    textSize = 34;
                } else if (widthD < 4200 && widthD >= 4000) {
                    textSize = 36;
                } else if (widthD < 4600 && widthD >= 4400) {
                    textSize = 38;
                } else if (widthD < 4800 && widthD >= 4600) {
                    textSize = 40;
                } else if (widthD < 5400 && widthD >= 5000) {
                    textSize = 42;
                } else if (widthD < 5800 && widthD >= 5400) {
                    textSize = 44;
                } else {
                    // Widths not matched by any band above get 46 dp.
                    textSize = 46;
                }
            }

        } else if (multiple > 3.5 && multiple <= 6) {
            // Ratio 4 to 6: the same split on orientation, with larger sizes per band. Example:
            // 4000x1000 gives ratio 4, and a height of 1000 falls in the band above 900, so 16 dp.
            if (widthD > heightD) {
                // 宽大于高，以高度做判断
                if (heightD <= 200) {
                    textSize = 6;
                } else if (heightD <= 300 && heightD > 200) {
                    textSize = 7;
                } else if (heightD <= 400 && heightD > 300) {
                    textSize = 8;
                } else if (heightD <= 500 && heightD > 400) {
                    textSize = 9;
                } else if (heightD <= 600 && heightD > 500) {
                    textSize = 10;
                } else if (heightD <= 700 && heightD > 600) {
                    textSize = 11;
                } else if (heightD <= 800 && heightD > 700) {
                    textSize = 12;
                } else if (heightD <= 900 && heightD > 800) {
                    textSize = 14;
                } else if (heightD <= 1000 && heightD > 900) {
                    textSize = 16;
                } else if (heightD <= 1200 && heightD > 1000) {
                    textSize = 18;
                } else if (heightD <= 1300 && heightD > 1200) {
                    textSize = 20;
                } else if (heightD <= 1400 && heightD > 1300) {
                    textSize = 22;
                } else if (heightD <= 1500 && heightD > 1400) {
                    textSize = 24;
                } else if (heightD <= 1600 && heightD > 1500) {
                    textSize = 26;
                } else if (heightD <= 1800 && heightD > 1600) {
                    textSize = 30;
                } else if (heightD <= 2000 && heightD > 1800) {
                    textSize = 32;
                } else if (heightD <= 2400 && heightD > 2000) {
                    textSize = 34;
                } else if (heightD <= 2600 && heightD > 2400) {
                    textSize = 35;
                } else if (heightD <= 2800 && heightD > 2600) {
                    textSize = 36;
                } else if (heightD <= 3000 && heightD > 2800) {
                    textSize = 37;
                } else if (heightD <= 3400 && heightD > 3000) {
                    textSize = 38;
                } else if (heightD <= 3800 && heightD > 3400) {
                    textSize = 40;
                } else if (heightD <= 4000 && heightD > 3800) {
                    textSize = 42;
                } else if (heightD <= 4200 && heightD > 4000) {
                    textSize = 44;
                } else if (heightD <= 4600 && heightD > 4400) {
                    textSize = 46;
                } else if (heightD <= 4800 && heightD > 4600) {
                    textSize = 50;
                } else if (heightD <= 5400 && heightD > 5000) {
                    textSize = 54;
                } else if (heightD <= 6000 && heightD > 5400) {
                    textSize = 58;

                } else {
                    // Heights not matched by any band above get 60 dp.
                    textSize = 60;
                }
            } else {
                // 宽不大于高，以宽度做判断

                if (widthD < 200) {
                    textSize = 4;
                } else if (widthD < 300 && widthD >= 200) {
                    textSize = 6;
                } else if (widthD < 400 && widthD >= 300) {
                    textSize = 8;
                } else if (widthD < 500 && widthD >= 400) {
                    textSize = 10;
                } else if (widthD < 600 && widthD >= 500) {
                    textSize = 12;
                } else if (widthD < 700 && widthD >= 600) {
                    textSize = 14;
                } else if (widthD < 800 && widthD >= 700) {
                    textSize = 16;
                } else if (widthD < 900 && widthD >= 800) {
                    textSize = 18;
                } else if (widthD < 1000 && widthD >= 900) {
                    textSize = 20;
                } else if (widthD < 1200 && widthD >= 1000) {
                    textSize = 22;
                } else if (widthD < 1300 && widthD >= 1200) {
                    textSize = 24;
                } else if (widthD < 1400 && widthD >= 1300) {
                    textSize = 26;
                } else if (widthD < 1500 && widthD >= 1400) {
                    textSize = 28;
                } else if (widthD < 1600 && widthD >= 1500) {
                    textSize = 29;
                } else if (widthD < 1800 && widthD >= 1600) {
                    textSize = 30;
                } else if (widthD < 2000 && widthD >= 1800) {
                    textSize = 32;
                } else if (widthD < 2400 && widthD >= 2000) {
                    textSize = 34;
                } else if (widthD < 2600 && widthD >= 2400) {
                    textSize = 36;
                } else if (widthD < 2800 && widthD >= 2600) {
                    textSize = 38;
                } else if (widthD < 3000 && widthD >= 2800) {
                    textSize = 40;
                } else if (widthD < 3400 && widthD >= 3000) {
                    textSize = 42;
                } else if (widthD < 3800 && widthD >= 3400) {
                    textSize = 44;
                } else if (widthD < 4000 && widthD >= 3800) {
                    textSize = 46;
                } else if (widthD < 4200 && widthD >= 4000) {
                    textSize = 48;
                } else if (widthD < 4600 && widthD >= 4400) {
                    textSize = 50;
                } else if (widthD < 4800 && widthD >= 4600) {
                    textSize = 52;

                } else if (widthD < 5400 && widthD >= 5000) {
                    textSize = 56;
                } else if (widthD < 5800 && widthD >= 5400) {
                    textSize = 60;
                } else {
                    // Widths not matched by any band above get 64 dp.
                    textSize = 64;
                }
            }

        }else {
            // Ratio 7 or more from the caller. The landscape height bands repeat those of the
            // previous ratio branch, while the portrait width bands differ. Example: a 700x7000
            // strip gives ratio 10, and a width of 700 falls in the 700 to 800 band, so 16 dp.
            if (widthD > heightD) {
                // 宽大于高，以高度做判断
                if (heightD <= 200) {
                    textSize = 6;
                } else if (heightD <= 300 && heightD > 200) {
                    textSize = 7;
                } else if (heightD <= 400 && heightD > 300) {
                    textSize = 8;
                } else if (heightD <= 500 && heightD > 400) {
                    textSize = 9;
                } else if (heightD <= 600 && heightD > 500) {
                    textSize = 10;
                } else if (heightD <= 700 && heightD > 600) {
                    textSize = 11;
                } else if (heightD <= 800 && heightD > 700) {
                    textSize = 12;
                } else if (heightD <= 900 && heightD > 800) {
                    textSize = 14;
                } else if (heightD <= 1000 && heightD > 900) {
                    textSize = 16;
                } else if (heightD <= 1200 && heightD > 1000) {
                    textSize = 18;
                } else if (heightD <= 1300 && heightD > 1200) {
                    textSize = 20;
                } else if (heightD <= 1400 && heightD > 1300) {
                    textSize = 22;
                } else if (heightD <= 1500 && heightD > 1400) {
                    textSize = 24;
                } else if (heightD <= 1600 && heightD > 1500) {
                    textSize = 26;
                } else if (heightD <= 1800 && heightD > 1600) {
                    textSize = 30;
                } else if (heightD <= 2000 && heightD > 1800) {
                    textSize = 32;
                } else if (heightD <= 2400 && heightD > 2000) {
                    textSize = 34;
                } else if (heightD <= 2600 && heightD > 2400) {
                    textSize = 35;
                } else if (heightD <= 2800 && heightD > 2600) {
                    textSize = 36;
                } else if (heightD <= 3000 && heightD > 2800) {
                    textSize = 37;
                } else if (heightD <= 3400 && heightD > 3000) {
                    textSize = 38;
                } else if (heightD <= 3800 && heightD > 3400) {
                    textSize = 40;
                } else if (heightD <= 4000 && heightD > 3800) {
                    textSize = 42;
                } else if (heightD <= 4200 && heightD > 4000) {
                    textSize = 44;
                } else if (heightD <= 4600 && heightD > 4400) {
                    textSize = 46;
                } else if (heightD <= 4800 && heightD > 4600) {
                    textSize = 50;
                } else if (heightD <= 5400 && heightD > 5000) {
                    textSize = 54;
                } else if (heightD <= 6000 && heightD > 5400) {
                    textSize = 58;
                } else {
                    textSize = 60;
                }
            } else {
                // 宽不大于高，以宽度做判断
                if (widthD < 200) {
                    textSize = 4;
                } else if (widthD < 300 && widthD >= 200) {
                    textSize = 6;
                } else if (widthD < 400 && widthD >= 300) {
                    textSize = 8;
                } else if (widthD < 500 && widthD >= 400) {
                    textSize = 10;
                } else if (widthD < 600 && widthD >= 500) {
                    textSize = 12;
                } else if (widthD < 700 && widthD >= 600) {
                    textSize = 14;
                } else if (widthD < 800 && widthD >= 700) {
                    textSize = 16;
                } else if (widthD < 900 && widthD >= 800) {
                    textSize = 18;
                } else if (widthD < 1000 && widthD >= 900) {
                    textSize = 20;
                } else if (widthD < 1200 && widthD >= 1000) {
                    textSize = 22;
                } else if (widthD < 1300 && widthD >= 1200) {
                    textSize = 24;
                } else if (widthD < 1400 && widthD >= 1300) {
                    textSize = 26;
                } else if (widthD < 1500 && widthD >= 1400) {
                    textSize = 28;
                } else if (widthD < 1600 && widthD >= 1500) {
                    textSize = 30;
                } else if (widthD < 1800 && widthD >= 1600) {
                    textSize = 32;
                } else if (widthD < 2000 && widthD >= 1800) {
                    textSize = 33;
                } else if (widthD < 2200 && widthD >= 2000) {
                    textSize = 34;
                } else if (widthD < 2400 && widthD >= 2200) {
                    textSize = 35;
                } else if (widthD < 2600 && widthD >= 2400) {
                    textSize = 36;
                } else if (widthD < 2800 && widthD >= 2600) {
                    textSize = 40;
                } else if (widthD < 3000 && widthD >= 2800) {
                    textSize = 44;
                } else if (widthD < 3400 && widthD >= 3000) {
                    textSize = 46;
                } else if (widthD < 3800 && widthD >= 3400) {
                    textSize = 48;
                } else if (widthD < 4000 && widthD >= 3800) {
                    textSize = 50;
                } else if (widthD < 4200 && widthD >= 4000) {
                    textSize = 52;
                } else if (widthD < 4600 && widthD >= 4400) {
                    textSize = 54;
                } else if (widthD < 4800 && widthD >= 4600) {
                    textSize = 56;
                } else if (widthD < 5400 && widthD >= 5000) {
                    textSize = 60;
                } else if (widthD < 5800 && widthD >= 5400) {
                    textSize = 66;
                } else {
                    // Widths not matched by any band above get 70 dp, the largest size in the
                    // table.
                    textSize = 70;
                }
            }
        }
        // Every path through the if-else chain assigns a size, so the initial 0 is never returned.
        return textSize;
    }
}
