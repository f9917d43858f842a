/*
 * Defines the closed set of node kinds a scrollable container may hold, so kotlinx.serialization
 * can decode a polymorphic tree of layout nodes. Each variant's SerialName string is the
 * discriminator value matched during decoding, and the variant wraps exactly one model object.
 * Column, Row, When and ZStack take ScrollableChildren as their child type, so nesting through
 * them keeps the same permitted set at every depth. Other variants narrow their children to
 * separate child sets.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed, the serializer knows every subclass at compile time; a discriminator not listed
 * here fails to decode unless the Json instance supplies a default.
 */
@Serializable
sealed class ScrollableChildren {
    /**
     * Its children come from AccessibilityGroupedLayoutChildren, and unlike every other variant
     * here its model takes no WhenPredicate parameter.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : ScrollableChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<WhenPredicate>) : ScrollableChildren()

    /**
     * A button's content is limited to LayoutVariantNonInteractableChildren rather than this
     * class, so a button cannot contain the full scrollable set.
     */
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * Children are typed as CatalogStackedCollectionTemplateNode, a separate type from this class.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * Recursive reference: a Column here may itself hold any variant of this class, such as
     * another Column or a Row.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : ScrollableChildren()

    /**
     * The link's content uses the narrower NonInteractableChildren set.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<NonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<NonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * A When node's children are again ScrollableChildren, so a conditional inside a scrollable
     * region stays within the same permitted kinds.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()
}
