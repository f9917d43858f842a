/*
 * Holds one drawable resource id for each of seven brand variants, and VariantDrawablePicker
 * chooses which of them to use.
 */
package app.branding2

import androidx.annotation.DrawableRes

data class VariantDrawables(
    @DrawableRes
    val renvaLioDrawable: Int,
    @DrawableRes
    val menulogDrawable: Int,
    @DrawableRes
    val lieferandoDrawable: Int,
    @DrawableRes
    val thuisbezorgdDrawable: Int,
    @DrawableRes
    val bistroDrawable: Int,
    @DrawableRes
    val pyszneDrawable: Int,
    @DrawableRes
    val takeawayDrawable: Int,
)
