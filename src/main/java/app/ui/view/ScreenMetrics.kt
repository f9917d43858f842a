/*
 * Reads the screen width in pixels, taking the current window bounds on API 30 and later and the
 * display metrics on older versions.
 */
package app.ui.view

import android.content.Context
import android.os.Build
import android.view.WindowManager
import android.view.WindowMetrics

/**
 * Returns the width of the screen in pixels.
 */
internal fun Context.deviceWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowManager = getSystemService(WindowManager::class.java)
        // The width comes from the current window's bounds, so it can be narrower than the full
        // display, for example in multi-window mode.
        val currentWindowMetrics: WindowMetrics = windowManager!!.currentWindowMetrics
        currentWindowMetrics.bounds.width()
    } else {
        resources.displayMetrics.widthPixels
    }
}
