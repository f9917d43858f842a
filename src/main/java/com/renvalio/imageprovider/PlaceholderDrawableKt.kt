/*
 * Builds the pattern placeholder: a tiled background filled with one placeholder color and scaled
 * by 1.2, then wrapped and tinted with a second placeholder color.
 */
package com.renvalio.imageprovider

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.drawable.TiledBackgroundDrawable

fun placeholderDrawable(context: Context): Drawable {
    return createPlaceholderDrawable(context)
}

private fun createPlaceholderDrawable(context: Context): Drawable {
    val tiledDrawable = TiledBackgroundDrawable(context).apply {
        setFillColor(
            ContextCompat.getColor(context, PlaceholderColorIds.placeholder_pattern_bg_color))
        setScale(1.2f)
    }

    // A new drawable is made on every call, so each caller gets its own instance to tint and
    // bound.
    val wrapDrawable = DrawableCompat.wrap(tiledDrawable).apply {
        setTint(ContextCompat.getColor(context, PlaceholderColorIds.placeholder_pattern_secondary_color))
    }
    return wrapDrawable
}
