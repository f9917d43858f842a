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
            Brand.Menulog -> R.string.menulog_brand_name
            Brand.RenvaLio -> R.string.just_eat_brand_name
            Brand.Lieferando -> R.string.lieferando_brand_name
            Brand.Thuisbezorgd -> R.string.thuisbezorgd_brand_name
            Brand.Bistro -> R.string.bistro_brand_name
            Brand.Pyszne -> R.string.pyszne_brand_name
            Brand.Takeaway -> R.string.takeaway_brand_name
        }
}
