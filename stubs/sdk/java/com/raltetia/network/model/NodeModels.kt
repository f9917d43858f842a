package com.raltetia.network.model

import kotlinx.serialization.Serializable

/*
 * The ads SDK's layout nodes, their element styles and style transitions (see StylingBlocks.kt):
 * the JSON shape of each node the layout schemas name.
 */

@Serializable
data class ColumnModel<Children, Predicates>(
    val styles: LayoutStyle<ColumnElements, ConditionalStyleTransition<ColumnTransitions, Predicates>>? = null,
    val accessibilityGrouped: Boolean? = null,
    val children: List<Children>,
)

@Serializable
data class RowModel<Children, Predicates>(
    val styles: LayoutStyle<RowElements, ConditionalStyleTransition<RowTransitions, Predicates>>? = null,
    val accessibilityGrouped: Boolean? = null,
    val children: List<Children>,
)

@Serializable
data class ZStackModel<Children, Predicates>(
    val styles: LayoutStyle<ZStackElements, ConditionalStyleTransition<ZStackTransitions, Predicates>>? = null,
    val accessibilityGrouped: Boolean? = null,
    val children: List<Children>,
)

@Serializable
data class AccessibilityGroupedModel<Child>(
    val child: Child,
)

@Serializable
data class StaticImageModel<Predicates>(
    val styles: LayoutStyle<StaticImageElements, ConditionalStyleTransition<StaticImageTransitions, Predicates>>? = null,
    val url: StaticImageUrl,
    val alt: String? = null,
    val title: String? = null,
)

@Serializable
data class StaticLinkModel<Children, Predicates>(
    val styles: LayoutStyle<StaticLinkElements, ConditionalStyleTransition<StaticLinkTransitions, Predicates>>? = null,
    val src: String,
    val open: LinkOpenTarget,
    val children: List<Children>,
)

@Serializable
data class ToggleButtonStateTriggerModel<Children, Predicates>(
    val styles: LayoutStyle<ToggleButtonStateTriggerElements, ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
    val customStateKey: String,
    val children: List<Children>,
)

@Serializable
data class RichTextModel<Predicates>(
    val styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, Predicates>>? = null,
    val value: String,
    val openLinks: LinkOpenTarget? = null,
)

@Serializable
data class DataImageModel<Predicates>(
    val styles: LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, Predicates>>? = null,
    val imageKey: String,
)

@Serializable
data class DataIconModel<Predicates>(
    val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? = null,
    val value: String,
)

@Serializable
data class GroupedDistributionModel<Predicates>(
    val styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>? = null,
    val viewableItems: List<Int>,
    val transition: Transition,
)

@Serializable
data class OneByOneDistributionModel<Predicates>(
    val styles: LayoutStyle<OneByOneDistributionElements, ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>>? = null,
    val transition: Transition,
)

@Serializable
data class ProgressIndicatorModel<Predicates>(
    val styles: LayoutStyle<ProgressIndicatorElements, ConditionalStyleTransition<ProgressIndicatorTransitions, Predicates>>? = null,
    val indicator: String,
    val startPosition: Int? = null,
    val accessibilityHidden: Boolean? = null,
)

@Serializable
data class ProgressControlModel<Children, Predicates>(
    val styles: LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlTransitions, Predicates>>? = null,
    val direction: ProgressionDirection,
    val children: List<Children>,
)

@Serializable
data class CreativeResponseModel<Children, Predicates>(
    val styles: LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, Predicates>>? = null,
    val responseKey: String,
    val openLinks: LinkOpenTarget? = null,
    val children: List<Children>,
)

@Serializable
data class CatalogStackedCollectionModel<Template, Predicates>(
    val styles: LayoutStyle<CatalogStackedCollectionElements, ConditionalStyleTransition<CatalogStackedCollectionTransitions, Predicates>>? = null,
    val template: Template,
)

@Serializable
data class BottomSheetModel<Children, Predicates>(
    val allowBackdropToClose: Boolean? = null,
    val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>? = null,
    val children: List<Children>,
)

@Serializable
data class SlideStateTriggerModel<Predicates>(
    val styles: LayoutStyle<SlideStateTriggerElements, ConditionalStyleTransition<SlideStateTriggerTransitions, Predicates>>? = null,
    val customStateKey: String,
    val label: SlideStateTriggerLabel? = null,
)

@Serializable
data class StaticImageElements(
    val own: List<BasicStateStylingBlock<StaticImageStyles>>,
)

@Serializable
data class DataImageElements(
    val own: List<BasicStateStylingBlock<DataImageStyles>>,
)

@Serializable
data class DataIconElements(
    val own: List<BasicStateStylingBlock<DataIconStyles>>,
)

@Serializable
data class CreativeResponseElements(
    val own: List<BasicStateStylingBlock<CreativeResponseStyles>>,
)

@Serializable
data class GroupedDistributionElements(
    val own: List<StatelessStylingBlock<GroupedDistributionStyles>>,
)

@Serializable
data class OneByOneDistributionElements(
    val own: List<StatelessStylingBlock<OneByOneDistributionStyles>>,
)

@Serializable
data class BottomSheetElements(
    val own: List<BasicStateStylingBlock<BottomSheetStyles>>,
    val wrapper: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>? = null,
)

@Serializable
data class BasicTextTransitions(
    val own: BasicTextStyle? = null,
)

@Serializable
data class ScrollableColumnTransitions(
    val own: ScrollableColumnStyle? = null,
)

@Serializable
data class ScrollableRowTransitions(
    val own: ScrollableRowStyle? = null,
)

@Serializable
data class DataImageCarouselTransitions(
    val own: DataImageCarouselStyles? = null,
)

@Serializable
data class CatalogResponseButtonTransitions(
    val own: CatalogResponseButtonStyles? = null,
)

@Serializable
data class CarouselDistributionTransitions(
    val own: CarouselDistributionStyles? = null,
)

@Serializable
data class StaticIconTransitions(
    val own: StaticIconStyles? = null,
)

@Serializable
data class StaticLinkTransitions(
    val own: StaticLinkStyles? = null,
)

@Serializable
data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null,
)

@Serializable
data class CreativeResponseTransitions(
    val own: CreativeResponseStyles? = null,
)

@Serializable
data class GroupedDistributionTransitions(
    val own: GroupedDistributionStyles? = null,
)

@Serializable
data class OneByOneDistributionTransitions(
    val own: OneByOneDistributionStyles? = null,
)

@Serializable
data class SlideStateTriggerTransitions(
    val own: SlideStateTriggerOwnStyles? = null,
)

@Serializable
data class OverlayTransitions(
    val own: OverlayStyles? = null,
    val wrapper: OverlayWrapperStyles? = null,
)

@Serializable
data class ProgressIndicatorTransitions(
    val own: ProgressIndicatorStyles? = null,
    val indicator: IndicatorStyles? = null,
    val activeIndicator: IndicatorStyles? = null,
    val seenIndicator: IndicatorStyles? = null,
)
