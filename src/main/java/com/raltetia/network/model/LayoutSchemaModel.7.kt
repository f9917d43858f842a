package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Variants of the layout schema: the slide-state trigger, static icon, static image and static link
// wrappers, each holding a single node.
@Serializable
sealed class LayoutSchemaModel {
    /**
     * Each SerialName is the type discriminator value in the JSON, so renaming one stops payloads
     * using the old name from decoding.
     */
    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(
        val node: SlideStateTriggerModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * The node is typed over LayoutSchemaModel itself, so a link can nest these variants
     * recursively.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()
}
