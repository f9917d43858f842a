/*
 * Chooses the brand-name string resource id for the configured brand, and BrandStringProvider
 * turns that id into text.
 */
package app.branding2

import androidx.annotation.StringRes
import app.config2.AppConfiguration
import app.config2.Brand
import app.network.R

class VariantStringResourcePicker(private val appConfiguration: AppConfiguration) {
    /**
     * The annotation goes on the getter because the value is computed on each read, not stored.
     */
    @get:StringRes
    val brandNameResource: Int
        get() = when (appConfiguration.brand) {
            Brand.Partner -> R.string.partner_brand_name
            Brand.Primary -> R.string.primary_brand_name
            Brand.German -> R.string.german_brand_name
            Brand.Dutch -> R.string.dutch_brand_name
            Brand.Slovak -> R.string.slovak_brand_name
            Brand.Polish -> R.string.polish_brand_name
            Brand.Benelux -> R.string.benelux_brand_name
        }
}
