/*
 * Turns an offer message into the text and flag of a category offer entry. toOfferItem checks the
 * message type in a fixed order and builds a UiText from string resources, often with a max
 * redemptions suffix, then wraps it with createOfferItem. A null message, or one of no matched
 * type, falls back to mix and match texts chosen by the two Boolean arguments.
 */
package app.menu.display

import app.basket.display.Offer as DisplayOffer
import app.basket.display.Offer3
import app.basket.display.OfferMessage
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import com.renvalio.menu.ui.adapter.viewholder.appendMaxRedemptions

/**
 * Maps [DisplayOffer] models to [CategoryOffer]s.
 */
class CategoryOfferMessageMapper(
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter
) {

    /**
     * toOfferItem passes each matched offer's isVisible flag as the second argument here, and
     * false for every fallback entry.
     */
    private fun createOfferItem(messageToDisplay: UiText, isExclusive: Boolean): CategoryOffer {
        return CategoryOffer(
            messageToDisplay,
            isExclusive
        )
    }

    /**
     * @param offerMessage - The offer that we want to display to user Such as [DisplayOffer.ItemLevelDiscountWithPercentOff].
     * @param offerBogof - whether to fall back to the BOGOF mix and match message
     * @param offerBogohp - whether to fall back to the BOGOHP mix and match message
     */
    fun toOfferItem(offerMessage: OfferMessage?, offerBogof: Boolean, offerBogohp: Boolean): CategoryOffer {
        return when {
            offerMessage is DisplayOffer.FreeItem -> {
                val messageToDisplay = UiText.fromResource(StringResources.menu_free_category_offer_message).appendMaxRedemptions(
                    offerMessage.maxRedemptions
                )
                createOfferItem(messageToDisplay, offerMessage.isVisible)
            }
            // This branch must stay before the plain Bogof branch. A Bogof with a maxRedemptions
            // value gets the suffix here; one with null maxRedemptions falls through to the next
            // branch and gets the bare text.
            offerMessage is DisplayOffer.Bogof && offerMessage.maxRedemptions != null -> {
                val messageToDisplay = UiText.fromResource(StringResources.bogof_category).appendMaxRedemptions(
                    offerMessage.maxRedemptions
                )
                createOfferItem(messageToDisplay, offerMessage.isVisible)
            }
            offerMessage is DisplayOffer.Bogof -> {
                val messageToDisplay = UiText.fromResource(StringResources.bogof_category)
                createOfferItem(messageToDisplay, offerMessage.isVisible)
            }
            // The percentage is formatted into its own resource first, and that text is then
            // passed as the argument of the shared item-level discount resource; for
            // discountPercentage 20 the inner text is built with IntArg(20).
            offerMessage is DisplayOffer.DiscountOffer.PercentOffOffer -> {
                val percentOff = UiText.fromResource(StringResources.category_offer_message_for_item_level_discount_percent, FormatArg.IntArg(offerMessage.discountPercentage))
                val messageToDisplay = UiText.fromResource(
                    StringResources.category_offer_message_for_item_level_discount,
                    FormatArg.TextResourceArg(listOf(percentOff))
                ).appendMaxRedemptions(
                    offerMessage.maxRedemptions
                )
                createOfferItem(messageToDisplay, offerMessage.isVisible)
            }
            offerMessage is DisplayOffer.DiscountOffer.ValueOffOffer -> {
                // The formatter turns discountAmount into the inner text, so value-off and
                // percent-off offers share the same outer resource and suffix.
                val valueOff = formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount)
                val messageToDisplay = UiText.fromResource(
                    StringResources.category_offer_message_for_item_level_discount,
                    FormatArg.TextResourceArg(listOf(valueOff))
                ).appendMaxRedemptions(
                    offerMessage.maxRedemptions
                )
                createOfferItem(messageToDisplay, offerMessage.isVisible)
            }
            // Both category-level markers share the generic offer text and carry no redemption
            // suffix.
            offerMessage is Offer3.CategoryHasItemWithOffer || offerMessage is Offer3.CategoryWithSubCategoryHavingOffer -> {
                val messageToDisplay = UiText.fromResource(StringResources.offer)
                createOfferItem(messageToDisplay, offerMessage.isVisible)
            }
            else -> {
                // This branch is reached for null and for any other message type. offerBogof wins
                // when both flags are true, and with neither flag the entry has empty text.
                if (offerBogof) {
                    val messageToDisplay = UiText.fromResource(StringResources.bogof_mix_and_match_category)
                    createOfferItem(messageToDisplay, false)
                } else if (offerBogohp) {
                    val messageToDisplay = UiText.fromResource(StringResources.bogohp_mix_and_match)
                    createOfferItem(messageToDisplay, false)
                } else {
                    createOfferItem(UiText.fromText(""), false)
                }
            }
        }
    }

}
