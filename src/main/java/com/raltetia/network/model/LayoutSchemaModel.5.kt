package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A node of the layout tree, serialized polymorphically by its [SerialName].
 */
@Serializable
sealed class LayoutSchemaModel {
    /***
     * Overlay
     * Its child nodes are themselves LayoutSchemaModel instances.
     */
    @Serializable
    @SerialName("Overlay")
    data class Overlay(val node: OverlayModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    /***
     * ProgressControl
     * Its child nodes are themselves LayoutSchemaModel instances.
     */
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    /***
     * ProgressIndicator
     */
    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<WhenPredicate>) : LayoutSchemaModel()

    /***
     * RichText
     */
    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<WhenPredicate>) : LayoutSchemaModel()
}
