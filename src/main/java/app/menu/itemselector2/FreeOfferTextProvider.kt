/*
 * Supplies the free-offer text for variation labels, reading it from the activity's string
 * resources each time a property is read.
 */
package app.menu.itemselector2

import android.app.Activity
import app.resources4.StringResources2

class FreeOfferTextProvider internal constructor(private val context: Activity) {

    val freeOfferMessage: String
        get() = context.getString(StringResources2.item_selector_variation_free_offer_message)

    val freeOfferContentDescription: String
        get() = context.getString(StringResources2.item_selector_variation_free_offer_message)

}
