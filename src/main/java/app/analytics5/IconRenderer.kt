/*
 * Builds icon drawables from drawable resources. Each resource is drawn once per size and colour
 * into a square ARGB bitmap, which is kept in the shared IconCache. createDrawable gets that
 * bitmap through loadBitmap, wraps it in a BitmapDrawable and only then applies the tint. The
 * cached bitmap therefore holds the resource's own pixels, and tinting happens on each new
 * wrapper.
 */
package app.analytics5

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.renvalio.app.R

class IconRenderer(
    private val cache: IconCache
) {

    fun createDrawable(
        @AnyRes drawableId: Int,
        size: IconSize,
        @ColorRes colorId: Int,
        context: Context
    ): Drawable {
        val bitmap = loadBitmap(context, drawableId, colorId, size)
        val drawable = BitmapDrawable(context.resources, bitmap)
        // A colorId equal to INVALID_COLOR (-1) leaves the drawable untinted.
        if (colorId != INVALID_COLOR) drawable.setTint(ContextCompat.getColor(context, colorId))
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    private fun loadBitmap(
        context: Context,
        @AnyRes drawableId: Int,
        @ColorRes colorInt: Int,
        iconSize: IconSize
    ): Bitmap {
        val size = iconSize.name
        val colorHex = "$colorInt"
        // The key joins the size name, resource id and colour with no separator: DEFAULT, 17 and 5
        // give "DEFAULT175".
        val key = size + drawableId + colorHex

        return cache.getBitmap(key) ?: run {
            val px = context.resources.getDimensionPixelSize(iconSize.dimensionResourceId)
            // If getDrawable returns null, nothing is drawn, so the transparent bitmap is still
            // cached and returned.
            val drawable = ContextCompat.getDrawable(context, drawableId)
            val bitmap = Bitmap.createBitmap(
                px,
                px,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable?.setBounds(0, 0, canvas.width, canvas.height)
            drawable?.draw(canvas)
            // putBitmap stores only when the key is absent, so an entry already cached is not
            // replaced.
            cache.putBitmap(key, bitmap)
            bitmap
        }
    }

    /**
     * Each size reads its pixel edge length from a dimension resource at load time.
     */
    enum class IconSize(val dimensionResourceId: Int) {
        DEFAULT(R.dimen.icon_24),
        MEDIUM(R.dimen.icon_20),
        SMALL(R.dimen.icon_16),
        LARGE(R.dimen.icon_32)
    }

}
