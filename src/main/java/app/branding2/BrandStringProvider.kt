/*
 * Resolves the brand name through the application's resources, using the string resource id that
 * VariantStringResourcePicker picks for the configured brand.
 */
package app.branding2

import android.app.Application
import androidx.annotation.StringRes

class BrandStringProvider(
    private val application: Application,
    private val variantStringResourcePicker: VariantStringResourcePicker,
) {
    val brandName: String
        get() = application.resources.getString(variantStringResourcePicker.brandNameResource)

    /**
     * Looks up the brand name again and passes it as the only format argument when resolving
     * stringToFormat.
     */
    fun formatBrandName(@StringRes stringToFormat: Int): String =
        application.resources.getString(stringToFormat, application.resources.getString(variantStringResourcePicker.brandNameResource))
}
