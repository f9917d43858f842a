/*
 * Lists the node kinds allowed in a non-interactable layout subtree, each subclass wrapping one
 * node model. kotlinx.serialization chooses the subclass from the SerialName string written as the
 * class discriminator, so changing a name breaks decoding of already-encoded payloads. Every kind
 * uses LayoutVariantWhenPredicate as its predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The component is not interactable
 */

@Serializable
public sealed class LayoutVariantNonInteractableChildren {

    /**
     * Leaf kind: its model takes only the predicate type, so it holds no nested nodes, and the
     * icon and image kinds below follow the same shape.
     */
    @Serializable
    @SerialName(value = "BasicText")
    public data class BasicText (val node: BasicTextModel<LayoutVariantWhenPredicate>)
        : LayoutVariantNonInteractableChildren()

    /**
     * Container kind: passing this sealed class as the child type makes the tree recursive, as
     * Row, When and ZStack also do.
     */
    @Serializable
    @SerialName(value = "Column")
    public data class Column (val node: ColumnModel<LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "DataIcon")
    public data class DataIcon (val node: DataIconModel<LayoutVariantWhenPredicate>)
        : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "DataImage")
    public data class DataImage (val node: DataImageModel<LayoutVariantWhenPredicate>)
        : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "Row")
    public data class Row (val node: RowModel<LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "StaticIcon")
    public data class StaticIcon (val node: StaticIconModel<LayoutVariantWhenPredicate>)
        : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "StaticImage")
    public data class StaticImage (val node: StaticImageModel<LayoutVariantWhenPredicate>)
        : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "When")
    public data class When (val node: WhenModel<LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "ZStack")
    public data class ZStack (val node: ZStackModel<LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()
}
