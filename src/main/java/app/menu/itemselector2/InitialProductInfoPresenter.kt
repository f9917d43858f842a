/*
 * Turns calories, servings and optional initial product information into one display string, then
 * shows it or hides the view's section. The formatter and the activity's resources are captured at
 * construction, so every bind call formats against the same resources. The view decides how
 * showing and hiding look; this class only picks which of the two calls to make.
 */
package app.menu.itemselector2

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.CaloriesAndServings
import app.menu.InitialProductInformation
import app.menu.info.ProductInfoFormatter

@StabilityInferred(parameters = 0)
class InitialProductInfoPresenter(initialProductInfoFormatter: ProductInfoFormatter, context: Activity) {

    private val formatter: ProductInfoFormatter
    private val resources: Resources

    init {
        this.formatter = initialProductInfoFormatter
        this.resources = context.resources
    }

    fun bindInitialProductInfo(
        caloriesAndServings: CaloriesAndServings,
        initialProductInformation: InitialProductInformation?,
        view: InitialProductInfoView
    ) {
        val formatted = formatter.format(initialProductInformation, caloriesAndServings, resources)
        // Blank output, not only empty output, hides the section, so whitespace-only text is never
        // shown.
        if (formatted.isBlank()) {
            view.hideInitialProductInfo()
        } else {
            view.showInitialProductInfo(formatted)
        }
    }
}
