/*
 * Reports the current window size in pixels. One of two measuring strategies is picked once per
 * process from the platform version: window metrics on API 30 and above, and display metrics below
 * that. Callers only use getWindowSize, which forwards to the chosen strategy.
 */
package app.network

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi

object WindowSizes {
    private val strategy: WindowSizeStrategy =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ModernWindowSizeStrategy()
        else LegacyWindowSizeStrategy()

    fun getWindowSize(context: Context): Size = strategy.measure(context)

    private sealed interface WindowSizeStrategy {
        fun measure(context: Context): Size
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private class ModernWindowSizeStrategy: WindowSizeStrategy {
        override fun measure(context: Context): Size {
            val windowManager = context.getSystemService(WindowManager::class.java)
            // The bounds cover the whole window area, including the areas behind system bars.
            val windowMetrics = windowManager.currentWindowMetrics
            return Size(
                windowMetrics.bounds.width(),
                windowMetrics.bounds.height(),
            )
        }
    }

    /**
     * Measures the whole default display rather than the app window. It uses getRealMetrics, which
     * includes the areas taken by system decorations.
     */
    private class LegacyWindowSizeStrategy: WindowSizeStrategy {
        @Suppress("DEPRECATION")
        override fun measure(context: Context): Size {
            val windowManager = context.getSystemService(WindowManager::class.java)
            // Without a default display, fall back to the system display metrics
            val metrics = windowManager.defaultDisplay?.let { display ->
                DisplayMetrics().also { display.getRealMetrics(it) }
            } ?: Resources.getSystem().displayMetrics

            return Size(metrics.widthPixels, metrics.heightPixels)
        }
    }
}
