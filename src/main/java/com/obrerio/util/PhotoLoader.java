/*
 * Loads a photo file in two decodes. The first reads only the size; the second decodes the pixels
 * with a power-of-two sample size chosen so the longer side stays at least the screen width, or at
 * least 480 px. The bitmap is then turned upright from the EXIF orientation tag. Null is returned
 * for a null path or a file that cannot be decoded.
 */
package com.obrerio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Decodes a photo file down-sampled to about the screen's size, turned upright as its EXIF data
 * says.
 */
public class PhotoLoader {

    public Bitmap loadScaledBitmap(Context context, String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        // The target size is the screen width, but never less than 480 px.
        int wanted = Math.max(context.getResources().getDisplayMetrics().widthPixels, 480);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving again still keeps the longer side at or above
        // wanted. Example: a 4000 px photo with wanted 1080 gives 4000/2 = 2000 ≥ 1080, so the
        // sample size becomes 2; then 4000/4 = 1000 < 1080, so it stops and decodes at 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= wanted) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                // Only the three plain rotations are applied; any other orientation value leaves
                // degrees at 0. The rotated image is a new bitmap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
            }
        } catch (Exception e) {
            // no EXIF data: the photo stays as decoded
        }
        return bitmap;
    }
}
