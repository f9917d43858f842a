package com.alvotia.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

public abstract class BitmapHasher {
    /**
     * Scales the drawable's bitmap to 50x50 and returns a digest string of its pixel bytes.
     *
     * @param drawable The drawable to hash.
     * @return The digest string, or null if the drawable has no bitmap.
     */
    public static final String hashDrawable(final Drawable drawable) {
        byte[] pixels = null;
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 50, 50, false);;
            }
        }
        if (bitmap != null) {
            // Get pixel data from bitmap
            final int bytesPerRow = bitmap.getRowBytes();
            final int height = bitmap.getHeight();
            final ByteBuffer byteBuffer = ByteBuffer.allocate(bytesPerRow * height);
            bitmap.copyPixelsToBuffer(byteBuffer);
            pixels = byteBuffer.array();
        }

        if (pixels != null) {
            Digest digest = new Digest();
            digest.update(pixels);
            byte[] hash = digest.digest();
            return kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", ByteFormatter.INSTANCE);
        }
        return null;
    }
}
