/*
 * A BaseView that can also show a screenshot using a given UbInternalTheme.
 */
package app.feedback4

import app.feedbackform.BaseView
import app.feedbackform.Screenshot
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

interface ThemedScreenshotCallback : BaseView {
    fun showScreenshot(theme: UbInternalTheme, screenshot: Screenshot)
}
