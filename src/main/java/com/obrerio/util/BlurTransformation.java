/*
 * Box-blurs a bitmap for the Ion loader. Each pixel's ARGB channels are averaged with its
 * neighbours within radius, first along every row and then along every column; the two passes
 * together give a square window. The result is a new ARGB_8888 bitmap, and the source is only
 * read. key() makes cached results depend on the radius.
 */
package com.obrerio.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.koushikdutta.ion.bitmap.Transform;

/**
 * Blurs a loaded picture: a box blur of the given radius, run across and then down.
 */
public class BlurTransformation implements Transform {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row pass: each line is width pixels long, neighbours are 1 apart and lines start width
        // apart.
        pixels = pass(pixels, width, height, 1, width);
        // Column pass: each line is height pixels long, neighbours are width apart and lines start
        // 1 apart.
        pixels = pass(pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Averages each run of length lines, whose pixels are step apart and whose starts lineStep. */
    private int[] pass(int[] in, int length, int lines, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends of the line, so edge pixels average fewer
                // values. With radius 2, the first pixel averages 3 values and a middle pixel
                // averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division rounds each channel down. For radius 0 or more, k == i is
                // inside the window, so n is at least 1.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String key() {
        // Ion caches by key, so each radius gets its own cache entry.
        return "blur" + radius;
    }
}
