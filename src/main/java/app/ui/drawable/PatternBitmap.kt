/*
 * Turns a drawable resource into a bitmap for tiling. A BitmapDrawable hands back its own bitmap,
 * and any other drawable is rendered once at its intrinsic size onto a new ARGB_8888 bitmap.
 */
package app.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun getPatternBitmap(context: Context, @DrawableRes patternRes: Int): Bitmap =
    decodeDrawableToBitmap(context, patternRes)

private fun decodeDrawableToBitmap(context: Context, @DrawableRes patternRes: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, patternRes)!!

    if (drawable is BitmapDrawable) {
        return drawable.bitmap
    }

    // The drawable needs a positive intrinsic size, because createBitmap throws for zero or
    // negative dimensions.
    val width = drawable.intrinsicWidth
    val height = drawable.intrinsicHeight
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    with(Canvas(bitmap)) {
        drawable.setBounds(0, 0, width, height)
        drawable.draw(this)
    }
    return bitmap
}
