package app.branding2

import androidx.annotation.DrawableRes
import app.config2.AppConfiguration
import app.config2.Brand

class VariantDrawablePicker(private val appConfiguration: AppConfiguration) {
    @DrawableRes
    fun pickDrawable(variantDrawables: VariantDrawables): Int {
        // An exhaustive when with no else branch. A new Brand will not compile here until it is
        // given a drawable.
        return when (appConfiguration.brand) {
            Brand.Menulog -> variantDrawables.menulogDrawable
            Brand.RenvaLio -> variantDrawables.renvaLioDrawable
            Brand.Lieferando -> variantDrawables.lieferandoDrawable
            Brand.Thuisbezorgd -> variantDrawables.thuisbezorgdDrawable
            Brand.Bistro -> variantDrawables.bistroDrawable
            Brand.Pyszne -> variantDrawables.pyszneDrawable
            Brand.Takeaway -> variantDrawables.takeawayDrawable
        }
    }
}
