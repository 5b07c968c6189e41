/*
 * Stand-in for the Light image compressor's arguments (com.light.body): not served by a
 * registry. Holds the settings the app passes to Light.compress.
 */
package com.light.body;

import android.graphics.Bitmap;

public class CompressArgs {
    int width, height, quality = 85, compressFileSize;
    boolean ignoreSize, autoRotation;
    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public Bitmap.Config getConfig() {
        return config;
    }

    public static class Builder {
        private final CompressArgs args = new CompressArgs();

        public Builder width(int width) {
            args.width = width;
            return this;
        }

        public Builder height(int height) {
            args.height = height;
            return this;
        }

        /** Starting JPEG quality, 1 to 100. */
        public Builder quality(int quality) {
            args.quality = quality;
            return this;
        }

        /** Target file size in KB; 0 means no target. */
        public Builder compressFileSize(int kb) {
            args.compressFileSize = kb;
            return this;
        }

        /** True keeps the pixel size; false scales into width x height. */
        public Builder ignoreSize(boolean ignoreSize) {
            args.ignoreSize = ignoreSize;
            return this;
        }

        /** True turns the picture upright from its EXIF orientation. */
        public Builder autoRotation(boolean autoRotation) {
            args.autoRotation = autoRotation;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            args.config = config;
            return this;
        }

        public CompressArgs build() {
            return args;
        }
    }
}
