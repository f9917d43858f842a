package com.raltetia.network.model

import kotlinx.serialization.Serializable

/*
 * The ads SDK's element styles (see StylingBlocks.kt): the style groups of each element, as the
 * mappers read them. A group that a mapper reads as always present defaults to an empty group.
 */

@Serializable
data class BasicTextStyle(
    val text: TextStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class CatalogStackedCollectionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class CatalogResponseButtonStyles(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class ColumnStyle(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class RowStyle(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class ZStackStyle(
    val container: ZStackContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties = BorderStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class CreativeResponseStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class DataIconStyles(
    val text: TextStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class DataImageCarouselStyles(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties = BackgroundStylingProperties(),
    val border: BorderStylingProperties = BorderStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class DataImageCarouselIndicatorStyles(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties = BackgroundStylingProperties(),
    val border: BorderStylingProperties = BorderStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class DataImageStyles(
    val background: BackgroundStylingProperties = BackgroundStylingProperties(),
    val border: BorderStylingProperties = BorderStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class IndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val text: TextStylingProperties? = null,
)

@Serializable
data class ProgressControlStyle(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class ProgressIndicatorStyles(
    val container: ContainerStylingProperties = ContainerStylingProperties(),
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class RichTextStyle(
    val text: TextStylingProperties = TextStylingProperties(),
    val background: BackgroundStylingProperties = BackgroundStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class StaticIconStyles(
    val text: TextStylingProperties = TextStylingProperties(),
    val background: BackgroundStylingProperties = BackgroundStylingProperties(),
    val border: BorderStylingProperties = BorderStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class StaticImageStyles(
    val background: BackgroundStylingProperties = BackgroundStylingProperties(),
    val dimension: DimensionStylingProperties = DimensionStylingProperties(),
    val flexChild: FlexChildStylingProperties = FlexChildStylingProperties(),
    val spacing: SpacingStylingProperties = SpacingStylingProperties(),
)

@Serializable
data class StaticLinkStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class ToggleButtonStateTriggerStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class ScrollableColumnStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class ScrollableRowStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class CarouselDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class GroupedDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class OneByOneDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class OverlayStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class OverlayWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
)

@Serializable
data class BottomSheetStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class SlideStateTriggerOwnStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

@Serializable
data class SlideStateTriggerThumbStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
)

@Serializable
data class InLineTextStyle(
    val text: TextStylingProperties? = null,
)
