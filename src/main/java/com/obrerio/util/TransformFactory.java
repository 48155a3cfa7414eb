/*
 * Builds an Ion Transform that takes the largest centred square of a picture and draws it as an
 * anti-aliased circle on a transparent bitmap of that size. "circle" is its cache key.
 */
package com.obrerio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.koushikdutta.ion.bitmap.Transform;

/**
 * The transform for user pictures: a circle cut from the middle of the image.
 */
public class TransformFactory {

    public Transform createTransformation() {
        return new Transform() {
            @Override
            public Bitmap transform(Bitmap source) {
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix offset = new Matrix();
                // Shifts the shader so the square's centre meets the picture's centre. For a
                // 300×200 image, size is 200 and the shift is (-50, 0).
                offset.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
                shader.setLocalMatrix(offset);
                paint.setShader(shader);
                // Pixels outside the circle stay transparent, because the new ARGB_8888 bitmap
                // starts empty.
                new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                return circle;
            }

            @Override
            public String key() {
                // The key is fixed because the transform has no parameters, so every picture
                // shares one key.
                return "circle";
            }
        };
    }
}
