/*
 * Builds the category label for each kind of offer as unresolved UiText. Text is resolved later
 * against resources. Every builder creates its base message from a string resource and finishes
 * with appendMaxRedemptions, passing through the nullable redemption limit.
 */
package com.renvalio.menu.ui.adapter.viewholder

import app.resources4.StringResources2 as StringResources
import app.linkify.FormatArg
import app.linkify.UiText

internal class OfferCategoryFactory {

    fun bogofCategory(
        maxRedemptions: Int?
    ): UiText {
        val bogofItemString = UiText.fromResource(
            id = StringResources.bogof_item
        )
        return bogofItemString.appendMaxRedemptions(maxRedemptions)
    }

    fun freeItemCategory(
        maxRedemptions: Int?,
        discountedItemName: String
    ): UiText {
        // A blank name, whether empty or only whitespace, chooses the resource that has no name
        // placeholder, so no empty name is formatted into the message.
        val offerMessage = if (discountedItemName.isNotBlank()) {
            UiText.fromResource(
                StringResources.menu_free_category_item_offer_message_with_discounted_name,
                FormatArg.StringArg(discountedItemName)
            )
        } else {
            UiText.fromResource(
                id = StringResources.menu_free_category_item_offer_message
            )
        }
        return offerMessage.appendMaxRedemptions(maxRedemptions)
    }

    fun percentageDiscountCategory(
        discountPercentage: Int,
        maxRedemptions: Int?
    ): UiText {
        // The message is nested: the percentage, for example 20, is formatted into the inner
        // resource. That whole UiText then becomes the argument of the outer category resource.
        val offerMessage = UiText.fromResource(
            StringResources.category_offer_message_for_item_level_discount_percent,
            FormatArg.IntArg(discountPercentage)
        )
        val category = UiText.fromResource(
            StringResources.category_item_percentage_offer_message_for_item_level_discount,
            FormatArg.TextResourceArg(listOf(offerMessage))
        )
        return category.appendMaxRedemptions(maxRedemptions)
    }

    fun fixedDiscountCategory(
        formattedDiscount: UiText,
        maxRedemptions: Int?
    ): UiText {
        // The discount arrives already formatted as UiText, such as a currency amount, and is
        // embedded without further conversion.
        val offerMessage = UiText.fromResource(
            StringResources.category_item_fixed_offer_message_for_item_level_discount,
            FormatArg.TextResourceArg(listOf(formattedDiscount))
        )
        return offerMessage.appendMaxRedemptions(maxRedemptions)
    }
}
