package app.branding2

import androidx.annotation.StringRes
import app.config2.AppConfiguration
import app.config2.Brand
import app.network.R

class VariantStringResourcePicker(private val appConfiguration: AppConfiguration) {
    /**
     * Placed on the getter because the property is computed and has no backing field.
     */
    @get:StringRes
    val brandNameResource: Int
        get() = when (appConfiguration.brand) {
            Brand.Partner -> R.string.menulog_brand_name
            Brand.Primary -> R.string.just_eat_brand_name
            Brand.German -> R.string.lieferando_brand_name
            Brand.Dutch -> R.string.thuisbezorgd_brand_name
            Brand.Slovak -> R.string.bistro_brand_name
            Brand.Polish -> R.string.pyszne_brand_name
            Brand.Benelux -> R.string.takeaway_brand_name
        }
}
