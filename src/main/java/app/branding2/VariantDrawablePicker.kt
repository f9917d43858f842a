/*
 * Maps the configured brand to one of the drawable ids carried in a VariantDrawables bundle, so
 * callers supply every variant and get back the one for this build.
 */
package app.branding2

import androidx.annotation.DrawableRes
import app.config2.AppConfiguration
import app.config2.Brand

class VariantDrawablePicker(private val appConfiguration: AppConfiguration) {
    @DrawableRes
    fun pickDrawable(variantDrawables: VariantDrawables): Int {
        // The when has no else branch, so it must cover every Brand value, and adding a Brand
        // value will not compile until a branch is added here.
        return when (appConfiguration.brand) {
            Brand.Partner -> variantDrawables.menulogDrawable
            Brand.Primary -> variantDrawables.renvaLioDrawable
            Brand.German -> variantDrawables.lieferandoDrawable
            Brand.Dutch -> variantDrawables.thuisbezorgdDrawable
            Brand.Slovak -> variantDrawables.bistroDrawable
            Brand.Polish -> variantDrawables.pyszneDrawable
            Brand.Benelux -> variantDrawables.takeawayDrawable
        }
    }
}
