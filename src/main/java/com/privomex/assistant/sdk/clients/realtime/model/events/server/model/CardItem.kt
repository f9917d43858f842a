/*
 * Models the card entries a server event can carry as a closed set of two JSON shapes, decoded
 * with kotlinx.serialization. The serial name on each subclass is the class discriminator value
 * that picks which subclass a JSON object becomes.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, both subclasses are registered for polymorphic
 * decoding without a serializers module.
 */
@Serializable
sealed class CardItem {
    /**
     * Only title is required; any absent key takes its default, so an object with just a title
     * decodes with avatarSize NORMAL and empty facts and actions.
     */
    @Serializable
    @SerialName("list_item")
    data class ListItem(
        val title: String,
        val subtitle: String? = null,
        @SerialName("avatar_url")
        val avatarUrl: String? = null,
        @SerialName("avatar_size")
        val avatarSize: AvatarSize = AvatarSize.NORMAL,
        @SerialName("banner_image_url")
        val bannerImageUrl: String? = null, // URL to background image for banner display
        val facts: List<Fact> = emptyList(),
        @SerialName("is_checked")
        val isChecked: Boolean? = null,
        @SerialName("trailing_text")
        val trailingText: String? = null,
        @SerialName("trailing_in_title")
        val trailingInTitle: String? = null,
        val actions: List<CardAction> = emptyList()
    ) : CardItem()

    /**
     * Every property has a default, so an object with only the discriminator decodes. Title and
     * subtitle then become empty strings, while an explicit JSON null for them yields null.
     */
    @Serializable
    @SerialName("hero_item")
    data class HeroItem(
        val title: String? = "",
        @SerialName("trailing_title")
        val trailingTitle: String? = null,
        val subtitle: String? = "",
        val description: String? = null,
        @SerialName("image_data")
        val imageData: String? = null,
        /**
         * Flag that determines if we are using base 64 image data
         */
        @SerialName("base64_image")
        val base64Image: Boolean = false,

        /**
         * Type of the image provided
         */
        @SerialName("image_type")
        val imageType: HeroImageType = HeroImageType.DISH,
        val facts: List<Fact> = emptyList(),
        val actions: List<CardAction> = emptyList()
    ) : CardItem()
}
