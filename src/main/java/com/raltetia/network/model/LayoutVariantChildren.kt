/*
 * Defines the closed set of node kinds a layout variant tree may hold, decoded polymorphically by
 * kotlinx.serialization. Each subclass wraps one model in its node field, and its @SerialName
 * string is the discriminator value that selects that subclass during decoding. Column, Row, When
 * and ZStack use this same class as their child type, so trees can nest to any depth. Some other
 * wrappers point at separate child types instead.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class LayoutVariantChildren {
    /**
     * Children come from AccessibilityGroupedLayoutChildren, not this class, and unlike every
     * other wrapper here no predicate type is bound.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(public val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(public val node: BasicTextModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * The first type argument is a template node type, not a child list drawn from this class.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(public val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * Children are typed as LayoutVariantNonInteractableChildren, a separate type, and
     * CreativeResponse, StaticLink and ToggleButtonStateTrigger use the same one.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(public val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * Recursive: a Column may hold any kind listed here, including another Column.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(public val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(public val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(public val node: DataIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(public val node: DataImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    public data class DataImageCarousel(public val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(public val node: RichTextModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(public val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * Both scrollable containers take ScrollableLayoutVariantChildren for their children.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(public val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(public val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(public val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(public val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(public val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(public val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * Like Column, this recurses into this class for its children.
     */
    @Serializable
    @SerialName("When")
    public data class When(public val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * ZStack is the last of the four wrappers whose child type is this class itself.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(public val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
}
