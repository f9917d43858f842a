package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Sealed base type for layout schema nodes. Each serializable subtype wraps a
 * single node model, such as an accessibility group, a basic text node or a
 * bottom sheet node.
 */
@Serializable
sealed class LayoutSchemaModel {

    /**
     * Each SerialName is the serialized type discriminator; renaming one stops payloads carrying
     * the old name from decoding.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<WhenPredicate>) : LayoutSchemaModel()

    /**
     * Children are LayoutSchemaModel itself, so a bottom sheet can nest any node.
     */
    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(
        val node: BottomSheetModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()
}
