/*
 * Defines a closed, serializable tree of layout nodes: kotlinx.serialization picks the subtype
 * from the discriminator string given by each @SerialName, then decodes that subtype's single node
 * field. Container subtypes pass LayoutSchemaModel itself as their first type argument, so their
 * children decode recursively through this same sealed serializer. Leaf subtypes take only
 * WhenPredicate. Every wrapper is a data class, so equality and copy follow the wrapped node.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Sealed base type for layout schema nodes. Each serializable subtype wraps a
 * single node model, such as an accessibility group, a basic text node or a
 * bottom sheet node.
 */
@Suppress("TooManyFunctions")
@Serializable
sealed class LayoutSchemaModel {

    /**
     * Children here are typed as AccessibilityGroupedLayoutChildren rather than LayoutSchemaModel,
     * so nesting under this node goes through that type's own serializer instead of this sealed
     * one.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    /**
     * Leaf node: its model takes only WhenPredicate, so it carries no nested LayoutSchemaModel
     * children.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<WhenPredicate>) : LayoutSchemaModel()

    /**
     * The SerialName string must match the payload's discriminator exactly, so renaming it stops
     * payloads that still use the old name from decoding.
     */
    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(
        val node: BottomSheetModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName(value = "CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName(value = "CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * Child slots are typed as CatalogStackedCollectionLayoutSchemaTemplateNode instead of
     * LayoutSchemaModel, so only what that type permits can be nested here.
     */
    @Serializable
    @SerialName(value = "CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionLayoutSchemaTemplateNode, WhenPredicate>,
    ) : LayoutSchemaModel()



    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(val node: CloseButtonModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    /**
     * Container: its children are LayoutSchemaModel values, so a column can hold any other node,
     * including another Column.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(val node: CreativeResponseModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(val node: DataIconModel<WhenPredicate>) : LayoutSchemaModel()


    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : LayoutSchemaModel()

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

    /**
     * For example, a Row payload whose children include a BasicText entry decodes the outer object
     * as Row, then decodes each child as its own subtype by that child's discriminator.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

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

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()


    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * Its model takes LayoutSchemaModel, so the nodes it wraps decode recursively like any other
     * container's children.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * Because the class is sealed, any exhaustive `when` over LayoutSchemaModel must gain a branch
     * whenever a subtype is added here.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()
}
