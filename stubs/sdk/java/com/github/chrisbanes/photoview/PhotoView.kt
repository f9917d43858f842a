// Stand-in for PhotoView (com.github.chrisbanes.photoview; no registry here serves it: Maven Central has no
// com.github.chrisbanes:PhotoView), which the photo viewer's view binding holds: a plain image view that fits the photo.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
