/*
 * Parcelable description of one selectable variation: its price, its selection, display and
 * offline flags, its modifier and deal groups, and its consent and age data.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcelable
import app.menu.InitialProductInformation
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ItemSelectorVariation(
    val id: String,
    val name: String,
    val basePrice: Double,
    val isSelected: Boolean,
    val isDisplayable: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val dealGroups: List<DisplayItemSelectorDealGroup>,
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val itemId: String? = null,
    val offerMessage: BasketOffer = BasketOffer.NoOffer,
    val priceBeforeDiscount: Double? = null,
    val requiresConsent: Boolean,
    val minPurchaseAge : Int?,
) : Parcelable
