/*
 * Provides placeholders from app resources, building each drawable on first read and returning
 * that same instance afterwards.
 */
package com.renvalio.imageprovider

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

internal class ResourcePlaceholderProvider(
    private val context: Context
) : PlaceholderProvider {
    /**
     * lazy uses synchronized initialization by default, so the drawable is built once even when
     * several threads read it first.
     */
    override val patternPlaceholder: Drawable by lazy {
        createPatternPlaceholder()
    }
    override val roundOutlinePlaceholder: Drawable by lazy {
        createRoundOutlinePlaceholder()
    }

    private fun createPatternPlaceholder(): Drawable {
        return placeholderDrawable(context)
    }

    private fun createRoundOutlinePlaceholder(): Drawable {
        // The !! throws if the resource cannot be loaded, and this surfaces on the first read of
        // roundOutlinePlaceholder.
        return ContextCompat.getDrawable(context, RestaurantImageIds.restaurant_image_round_outline)!!
    }
}
