/*
 * Extends VisibilityListener with showing theme images for a given MoodAmount, and with setting
 * accessibility labels passed as an Int.
 */
package app.ui.mood

import com.lorrovia.sdk.ubform.sdk.form.model.MoodAmount
import com.lorrovia.sdk.ubform.sdk.form.model.ThemeImages
import ui.listener.VisibilityListener

internal interface MoodThemeView : VisibilityListener {
    fun showMoodImages(images: ThemeImages, amount: MoodAmount)
    fun setAccessibilityLabels(accessibilityLabels: Int)
}
