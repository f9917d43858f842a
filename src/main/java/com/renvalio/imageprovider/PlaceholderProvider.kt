/*
 * Supplies the two placeholder drawables for image loading. Either may be null, as
 * EmptyPlaceholderProvider returns.
 */
package com.renvalio.imageprovider

import android.graphics.drawable.Drawable

interface PlaceholderProvider {
    val patternPlaceholder: Drawable?
    val roundOutlinePlaceholder: Drawable?
}
