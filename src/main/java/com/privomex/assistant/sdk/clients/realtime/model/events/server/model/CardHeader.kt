package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * CardHeader introduces optional header data for a card
 *
 * @param title The title of the card
 * @param subtitle An optional subtitle of the card
 * @param avatarUrl An url where the image for an avatar associated with the card can be fetched
 * @param bannerImageUrl An url where the image for a banner associated with the card can be fetched
 * @param facts A list of data points to display in the header
 * @param action The card actions associated with the header
 * @param layoutStyle A hint for header renderers on how much space the header should use
 *
 */
@Serializable
data class CardHeader(
        val title: String,
        val subtitle: String? = null,
        @SerialName("avatar_url")
        val avatarUrl: String? = null,
        @SerialName("banner_image_url")
        val bannerImageUrl: String? = null,
        val facts: List<Fact> = emptyList(),
        val action: List<CardAction> = emptyList(),
        @SerialName("layout_style")
        val layoutStyle: CardLayoutStyle = CardLayoutStyle.FULL,
)
