/*
 * Declares the closed set of node kinds that may appear as children of a scrollable layout
 * variant, decoded by kotlinx.serialization as a sealed polymorphic hierarchy. Each subclass's
 * SerialName is the value matched against the class discriminator, so renaming one changes which
 * payloads decode. Every subclass wraps one node model, and that model's type arguments decide
 * what may sit beneath it: Row, Column, ZStack and When recurse into this same type, four others
 * switch to LayoutVariantNonInteractableChildren, and seven leaf kinds take only the predicate
 * type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Child nodes of a scrollable layout variant, each wrapping its model under the "node" field.
 */
@Serializable
sealed class ScrollableLayoutVariantChildren {
    /**
     * The children of a row are typed as this sealed class, so a row can hold any kind listed
     * here, nested as deeply as the payload goes.
     */
    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * Column recurses into this type the same way as Row; only the SerialName tells the two apart
     * when decoding.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * The children of a When node also recurse into this type, and its conditions use the same
     * LayoutVariantWhenPredicate as every other generic node here.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * Unlike the containers above, the children of this node are decoded as
     * LayoutVariantNonInteractableChildren rather than this type; the next three kinds follow the
     * same rule.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * From here through DataImageCarousel, the models take no child type parameter, only the
     * predicate.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * The children of this node come from CatalogStackedCollectionTemplateNode, a type separate
     * from this one.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * This is the only kind here whose model takes no LayoutVariantWhenPredicate argument; its
     * children are decoded as AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        ScrollableLayoutVariantChildren()
}
