package com.raltetia.modelmapper

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.text.style.BaselineShift
import com.raltetia.modelmapper.mappers.CatalogStackedCollectionBackgroundSelector
import com.raltetia.modelmapper.mappers.CatalogStackedCollectionBorderSelector
import com.raltetia.modelmapper.mappers.CatalogStackedCollectionContainerSelector
import com.raltetia.modelmapper.mappers.CatalogStackedCollectionDimensionSelector
import com.raltetia.modelmapper.mappers.CatalogStackedCollectionFlexChildSelector
import com.raltetia.modelmapper.mappers.CatalogStackedCollectionSpacingSelector
import com.raltetia.modelmapper.mappers.ColumnBackgroundModifier
import com.raltetia.modelmapper.mappers.ColumnBorderModifier
import com.raltetia.modelmapper.mappers.ColumnContainerModifier
import com.raltetia.modelmapper.mappers.ColumnDimensionModifier
import com.raltetia.modelmapper.mappers.ColumnFlexChildSelector
import com.raltetia.modelmapper.mappers.ColumnSpacingModifier
import com.raltetia.modelmapper.mappers.RichTextBackgroundModifier
import com.raltetia.modelmapper.mappers.RichTextDimensionBlock
import com.raltetia.modelmapper.mappers.RichTextFlexChildBlock
import com.raltetia.modelmapper.mappers.RichTextLinkBlock
import com.raltetia.modelmapper.mappers.RichTextSpacingBlock
import com.raltetia.modelmapper.mappers.RichTextTextBlock
import com.raltetia.modelmapper.mappers.RowBackgroundModifier
import com.raltetia.modelmapper.mappers.RowBorderModifier
import com.raltetia.modelmapper.mappers.RowContainerModifier
import com.raltetia.modelmapper.mappers.RowDimensionModifier
import com.raltetia.modelmapper.mappers.RowFlexChildModifier
import com.raltetia.modelmapper.mappers.RowSpacingModifier
import com.raltetia.modelmapper.mappers.ZStackBackgroundBlockSelector
import com.raltetia.modelmapper.mappers.ZStackBorderBlockSelector
import com.raltetia.modelmapper.mappers.ZStackContainerBlockSelector
import com.raltetia.modelmapper.mappers.ZStackDimensionBlockSelector
import com.raltetia.modelmapper.mappers.ZStackFlexChildBlockSelector
import com.raltetia.modelmapper.mappers.ZStackSpacingBlockSelector
import com.raltetia.modelmapper.mappers.toBasicStateStylingBlock
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ConditionalTransitionModifier
import com.raltetia.modelmapper.uimodel.ConditionalTransitionTextStyling
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.OrderableUiCondition
import com.raltetia.modelmapper.uimodel.PeekThroughSizeUiModel
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStyleUiModel
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.TransitionUiModel
import com.raltetia.modelmapper.uimodel.WhenTransitionUiModel
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BooleanWhenCondition
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CarouselDistributionModel
import com.raltetia.network.model.CatalogStackedCollectionModel
import com.raltetia.network.model.CatalogStackedCollectionTemplateNode
import com.raltetia.network.model.CatalogStackedCollectionTemplateNodeChildren
import com.raltetia.network.model.ColumnModel
import com.raltetia.network.model.ConditionalStyleTransition
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.EqualityWhenCondition
import com.raltetia.network.model.ExistenceWhenCondition
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.FlexJustification
import com.raltetia.network.model.FontBaselineAlignment
import com.raltetia.network.model.FontJustification
import com.raltetia.network.model.FontStyle
import com.raltetia.network.model.GroupedDistributionModel
import com.raltetia.network.model.InTransition
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.LayoutVariantSchemaModel
import com.raltetia.network.model.LayoutVariantWhenPredicate
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.ModalChildren
import com.raltetia.network.model.OrderableWhenCondition
import com.raltetia.network.model.OutTransition
import com.raltetia.network.model.OuterLayoutChildren
import com.raltetia.network.model.OuterLayoutSchemaModel
import com.raltetia.network.model.OuterLayoutWhenPredicate
import com.raltetia.network.model.OverlayModel
import com.raltetia.network.model.PeekThroughSize
import com.raltetia.network.model.RichTextModel
import com.raltetia.network.model.RootSchemaModel
import com.raltetia.network.model.RowModel
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.TextStylingProperties
import com.raltetia.network.model.TextTransform
import com.raltetia.network.model.Transition
import com.raltetia.network.model.WhenModel
import com.raltetia.network.model.ZStackModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/*
 * The ads SDK's layout mapper: turns a placement's outer layout, as the server gives it, into the
 * UI models the roktux components draw. Each node's own styles are split into their groups by the
 * SDK's style mappers (modelmapper/mappers) and kept per breakpoint. Kinds that no component of the
 * SDK draws (images, buttons, one-by-one distributions) map to null and take no space.
 */

/**
 * The schema's layout as UI models, with the layouts of the placement's offers ([offers], each null
 * when it cannot be drawn; [catalogItems]: how many catalog items each offer has); breakpoints are
 * indexed from the narrowest.
 */
fun RootSchemaModel<OuterLayoutSchemaModel, *, *>.toUiModel(
    offers: List<LayoutVariantSchemaModel?>,
    catalogItems: List<Int> = emptyList(),
): Pair<LayoutSchemaUiModel?, List<LayoutSchemaUiModel?>> {
    val names = breakpoints.entries.sortedBy { it.value }.map { it.key }
    return with(LayoutUiMapper(names)) { layout.toUiModel() } to offers.mapIndexed { index, offer ->
        with(LayoutUiMapper(names, catalogItems.getOrElse(index) { 0 })) { offer?.toUiModel() }
    }
}

/**
 * Maps nodes that hold other nodes, knowing the layout's breakpoints by name (and, in an offer's
 * layout, how many catalog items the offer has: a catalog collection draws its template for each).
 */
private class LayoutUiMapper(private val breakpoints: List<String>, private val catalogItems: Int = 0) {
    fun OuterLayoutSchemaModel.toUiModel(): LayoutSchemaUiModel? = when (this) {
        is OuterLayoutSchemaModel.Column -> node.toUiModel { it.toUiModel() }
        is OuterLayoutSchemaModel.Row -> node.toUiModel { it.toUiModel() }
        is OuterLayoutSchemaModel.RichText -> node.toUiModel()
        is OuterLayoutSchemaModel.Overlay -> node.toUiModel()
        is OuterLayoutSchemaModel.GroupedDistribution -> node.toUiModel()
        is OuterLayoutSchemaModel.CarouselDistribution -> node.toUiModel()
        else -> null
    }

    private fun OuterLayoutChildren.toUiModel(): LayoutSchemaUiModel? = when (this) {
        is OuterLayoutChildren.Column -> node.toUiModel { it.toUiModel() }
        is OuterLayoutChildren.Row -> node.toUiModel { it.toUiModel() }
        is OuterLayoutChildren.ZStack -> node.toUiModel { it.toUiModel() }
        is OuterLayoutChildren.RichText -> node.toUiModel()
        is OuterLayoutChildren.When -> node.toUiModel({ it.toUiModel() }) { it.toUiModel() }
        is OuterLayoutChildren.GroupedDistribution -> node.toUiModel()
        is OuterLayoutChildren.CarouselDistribution -> node.toUiModel()
        else -> null
    }

    private fun ModalChildren.toUiModel(): LayoutSchemaUiModel? = when (this) {
        is ModalChildren.Column -> node.toUiModel { it.toUiModel() }
        is ModalChildren.Row -> node.toUiModel { it.toUiModel() }
        is ModalChildren.ZStack -> node.toUiModel { it.toUiModel() }
        is ModalChildren.RichText -> node.toUiModel()
        is ModalChildren.When -> node.toUiModel({ it.toUiModel() }) { it.toUiModel() }
        is ModalChildren.GroupedDistribution -> node.toUiModel()
        is ModalChildren.CarouselDistribution -> node.toUiModel()
        else -> null
    }

    /** An offer's layout. */
    fun LayoutVariantSchemaModel.toUiModel(): LayoutSchemaUiModel? = when (this) {
        is LayoutVariantSchemaModel.Column -> node.toUiModel { it.toUiModel() }
        is LayoutVariantSchemaModel.Row -> node.toUiModel { it.toUiModel() }
        is LayoutVariantSchemaModel.RichText -> node.toUiModel()
        is LayoutVariantSchemaModel.When -> node.toUiModel({ it.toUiModel() }) { it.toUiModel() }
        is LayoutVariantSchemaModel.CatalogStackedCollection -> node.toUiModel()
        else -> null
    }

    private fun LayoutVariantChildren.toUiModel(): LayoutSchemaUiModel? = when (this) {
        is LayoutVariantChildren.Column -> node.toUiModel { it.toUiModel() }
        is LayoutVariantChildren.Row -> node.toUiModel { it.toUiModel() }
        is LayoutVariantChildren.ZStack -> node.toUiModel { it.toUiModel() }
        is LayoutVariantChildren.RichText -> node.toUiModel()
        is LayoutVariantChildren.When -> node.toUiModel({ it.toUiModel() }) { it.toUiModel() }
        is LayoutVariantChildren.CatalogStackedCollection -> node.toUiModel()
        else -> null
    }

    private fun CatalogStackedCollectionTemplateNode.toUiModel(): LayoutSchemaUiModel = when (this) {
        is CatalogStackedCollectionTemplateNode.Column -> node.toUiModel { it.toUiModel() }
        is CatalogStackedCollectionTemplateNode.Row -> node.toUiModel { it.toUiModel() }
    }

    private fun CatalogStackedCollectionTemplateNodeChildren.toUiModel(): LayoutSchemaUiModel? = when (this) {
        is CatalogStackedCollectionTemplateNodeChildren.Column -> node.toUiModel { it.toUiModel() }
        is CatalogStackedCollectionTemplateNodeChildren.Row -> node.toUiModel { it.toUiModel() }
        is CatalogStackedCollectionTemplateNodeChildren.ZStack -> node.toUiModel { it.toUiModel() }
        is CatalogStackedCollectionTemplateNodeChildren.RichText -> node.toUiModel()
        is CatalogStackedCollectionTemplateNodeChildren.When -> node.toUiModel({ it.toUiModel() }) { it.toUiModel() }
        else -> null
    }

    /** The offer's catalog items, one under another: the collection's template once for each. */
    private fun CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, *>.toUiModel(): LayoutSchemaUiModel {
        val own = styles?.elements?.own?.toImmutableList().toBasicStateStylingBlock()
        return LayoutSchemaUiModel.CatalogStackedCollectionUiModel(
            ownModifiers = own?.modifierBlocks(
                { it.toBasicStateStylingBlock(CatalogStackedCollectionBackgroundSelector) },
                { it.toBasicStateStylingBlock(CatalogStackedCollectionBorderSelector) },
                { it.toBasicStateStylingBlock(CatalogStackedCollectionDimensionSelector) },
                { it.toBasicStateStylingBlock(CatalogStackedCollectionSpacingSelector) },
            ),
            conditionalTransitionModifiers = styles?.conditionalTransitions?.modifiers { it.own?.let { own -> modifiersOf(own.background, own.border, own.dimension, own.spacing) } },
            containerProperties = own?.containerBlocks(
                { it.toBasicStateStylingBlock(CatalogStackedCollectionContainerSelector) },
                { it.toBasicStateStylingBlock(CatalogStackedCollectionFlexChildSelector) },
            ),
            children = List(catalogItems) { template.toUiModel() }.toImmutableList(),
        )
    }

    private fun <C> ColumnModel<C, *>.toUiModel(child: (C) -> LayoutSchemaUiModel?) = LayoutSchemaUiModel.ColumnUiModel(
        ownModifiers = styles?.elements?.own?.modifierBlocks(
            ColumnBackgroundModifier, ColumnBorderModifier, ColumnDimensionModifier, ColumnSpacingModifier,
        ),
        conditionalTransitionModifiers = styles?.conditionalTransitions?.modifiers { it.own?.let { own -> modifiersOf(own.background, own.border, own.dimension, own.spacing) } },
        containerProperties = styles?.elements?.own?.containerBlocks(ColumnContainerModifier) {
            it.toBasicStateStylingBlock(ColumnFlexChildSelector)
        },
        children = children.map(child).toImmutableList(),
    )

    private fun <C> RowModel<C, *>.toUiModel(child: (C) -> LayoutSchemaUiModel?) = LayoutSchemaUiModel.RowUiModel(
        ownModifiers = styles?.elements?.own?.modifierBlocks(
            RowBackgroundModifier, RowBorderModifier, RowDimensionModifier, RowSpacingModifier,
        ),
        conditionalTransitionModifiers = styles?.conditionalTransitions?.modifiers { it.own?.let { own -> modifiersOf(own.background, own.border, own.dimension, own.spacing) } },
        containerProperties = styles?.elements?.own?.containerBlocks(RowContainerModifier, RowFlexChildModifier),
        children = children.map(child).toImmutableList(),
    )

    private fun <C> ZStackModel<C, *>.toUiModel(child: (C) -> LayoutSchemaUiModel?) = LayoutSchemaUiModel.BoxUiModel(
        ownModifiers = styles?.elements?.own?.modifierBlocks(
            ZStackBackgroundBlockSelector, ZStackBorderBlockSelector, ZStackDimensionBlockSelector, ZStackSpacingBlockSelector,
        ),
        conditionalTransitionModifiers = styles?.conditionalTransitions?.modifiers { it.own?.let { own -> modifiersOf(own.background, own.border, own.dimension, own.spacing) } },
        containerProperties = styles?.elements?.own?.containerBlocks(ZStackContainerBlockSelector, ZStackFlexChildBlockSelector),
        children = children.map(child).toImmutableList(),
    )

    /**
     * An overlay: a full-screen backdrop (its wrapper's background, placing the content by the
     * wrapper's container) over which its content lies, a column with the overlay's own styles.
     */
    private fun OverlayModel<ModalChildren, *>.toUiModel(): LayoutSchemaUiModel.OverlayUiModel {
        val own = styles?.elements?.own
        val wrapper = styles?.elements?.wrapper
        return LayoutSchemaUiModel.OverlayUiModel(
            ownModifiers = wrapper?.modifierBlocks({ it.toBasicStateStylingBlock { style -> style.background } }, null, null, null),
            conditionalTransitionModifiers = null,
            containerProperties = wrapper?.containerBlocks({ it.toBasicStateStylingBlock { style -> style.container } }, null),
            child = LayoutSchemaUiModel.ColumnUiModel(
                ownModifiers = own?.modifierBlocks(
                    { it.toBasicStateStylingBlock { style -> style.background } },
                    { it.toBasicStateStylingBlock { style -> style.border } },
                    { it.toBasicStateStylingBlock { style -> style.dimension } },
                    { it.toBasicStateStylingBlock { style -> style.spacing } },
                ),
                conditionalTransitionModifiers = null,
                containerProperties = own?.containerBlocks(
                    { it.toBasicStateStylingBlock { style -> style.container } },
                    { it.toBasicStateStylingBlock { style -> style.flexChild } },
                ),
                children = children.map { it.toUiModel() }.toImmutableList(),
            ),
            edgeToEdgeDisplay = false,
            allowBackdropToClose = allowBackdropToClose,
        )
    }

    private fun <C, P> WhenModel<C, P>.toUiModel(predicate: (P) -> WhenUiPredicate, child: (C) -> LayoutSchemaUiModel?) =
        LayoutSchemaUiModel.WhenUiModel(
            predicates = predicates.map(predicate).toImmutableList(),
            transition = WhenTransitionUiModel(
                inTransition = (transition?.inTransition?.firstOrNull() as? InTransition.FadeIn)
                    ?.let { fadeIn(tween(it.settings.duration)) } ?: EnterTransition.None,
                outTransition = (transition?.outTransition?.firstOrNull() as? OutTransition.FadeOut)
                    ?.let { fadeOut(tween(it.settings.duration)) } ?: ExitTransition.None,
            ),
            children = children.map(child).toImmutableList(),
        )

    /** A predicate; a breakpoint is named and becomes its index, one the layout does not name never holds. */
    private fun OuterLayoutWhenPredicate.toUiModel(): WhenUiPredicate = when (this) {
        is OuterLayoutWhenPredicate.Breakpoint -> breakpoints.indexOf(predicate.value)
            .let { if (it < 0) WhenUiPredicate.Static(false) else WhenUiPredicate.Breakpoint(predicate.condition.toUiModel(), it) }
        is OuterLayoutWhenPredicate.Progression -> predicate.value.toIntOrNull()
            ?.let { WhenUiPredicate.Position(predicate.condition.toUiModel(), it) } ?: WhenUiPredicate.Static(false)
        is OuterLayoutWhenPredicate.DarkMode ->
            WhenUiPredicate.DarkMode(predicate.condition == EqualityWhenCondition.Is, predicate.value)
        is OuterLayoutWhenPredicate.StaticBoolean ->
            WhenUiPredicate.Static(predicate.value == (predicate.condition == BooleanWhenCondition.IsTrue))
        is OuterLayoutWhenPredicate.StaticString ->
            WhenUiPredicate.Static((predicate.input == predicate.value) == (predicate.condition == EqualityWhenCondition.Is))
        is OuterLayoutWhenPredicate.CustomState ->
            WhenUiPredicate.CustomState(predicate.key, predicate.condition.toUiModel(), predicate.value)
    }

    /** An offer layout's predicate; one on the page's domain state never holds here (no domain state is kept). */
    private fun LayoutVariantWhenPredicate.toUiModel(): WhenUiPredicate = when (this) {
        is LayoutVariantWhenPredicate.Breakpoint -> OuterLayoutWhenPredicate.Breakpoint(predicate).toUiModel()
        is LayoutVariantWhenPredicate.Progression -> OuterLayoutWhenPredicate.Progression(predicate).toUiModel()
        is LayoutVariantWhenPredicate.DarkMode -> OuterLayoutWhenPredicate.DarkMode(predicate).toUiModel()
        is LayoutVariantWhenPredicate.StaticBoolean -> OuterLayoutWhenPredicate.StaticBoolean(predicate).toUiModel()
        is LayoutVariantWhenPredicate.StaticString -> OuterLayoutWhenPredicate.StaticString(predicate).toUiModel()
        is LayoutVariantWhenPredicate.CustomState -> OuterLayoutWhenPredicate.CustomState(predicate).toUiModel()
        is LayoutVariantWhenPredicate.Position -> predicate.value.toIntOrNull()
            ?.let { WhenUiPredicate.Position(predicate.condition.toUiModel(), it) } ?: WhenUiPredicate.Static(false)
        is LayoutVariantWhenPredicate.CreativeCopy ->
            WhenUiPredicate.CreativeCopy(predicate.value, predicate.condition == ExistenceWhenCondition.Exists)
        is LayoutVariantWhenPredicate.DomainState -> WhenUiPredicate.Static(false)
    }

    private fun RichTextModel<*>.toUiModel() = LayoutSchemaUiModel.RichTextUiModel(
        ownModifiers = styles?.elements?.own?.modifierBlocks(
            RichTextBackgroundModifier, null, RichTextDimensionBlock, RichTextSpacingBlock,
        ),
        conditionalTransitionModifiers = styles?.conditionalTransitions?.modifiers { it.own?.let { own -> modifiersOf(own.background, null, own.dimension, own.spacing) } },
        containerProperties = styles?.elements?.own?.containerBlocks(null, RichTextFlexChildBlock),
        value = value,
        textStyles = styles?.elements?.own?.map { RichTextTextBlock(it).toStateBlock() }?.toImmutableList(),
        linkStyles = styles?.elements?.link?.map {
            RichTextLinkBlock(it.toBasicStateStylingBlock { style -> style.text ?: TextStylingProperties() }).toStateBlock()
        }?.toImmutableList(),
        conditionalTransitionTextStyling = styles?.conditionalTransitions?.let { t ->
            t.value.own?.let { own ->
                ConditionalTransitionTextStyling(t.predicates.map(::predicateOf).toImmutableList(), own.text.toUiModel(), t.duration)
            }
        },
        openLinks = when (openLinks) {
            LinkOpenTarget.Internally -> OpenLinks.Internally
            LinkOpenTarget.Externally -> OpenLinks.Externally
            LinkOpenTarget.Passthrough -> OpenLinks.Passthrough
            null -> null
        },
    )

    private fun predicateOf(predicate: Any?): WhenUiPredicate = when (predicate) {
        is OuterLayoutWhenPredicate -> predicate.toUiModel()
        is LayoutVariantWhenPredicate -> predicate.toUiModel()
        else -> WhenUiPredicate.Static(false)
    }

    /** A node's conditional own style as the styles that replace its own while the predicates hold. */
    private fun <T> ConditionalStyleTransition<T, *>.modifiers(
        own: (T) -> ModifierProperties?,
    ): ConditionalTransitionModifier? = own(value)?.let {
        ConditionalTransitionModifier(predicates.map(::predicateOf).toImmutableList(), it, duration)
    }
}

private fun GroupedDistributionModel<*>.toUiModel(): LayoutSchemaUiModel.GroupedDistributionUiModel {
    val own = styles?.elements?.own?.toImmutableList().toBasicStateStylingBlock()
    return LayoutSchemaUiModel.GroupedDistributionUiModel(
        ownModifiers = own?.modifierBlocks(
            { it.toBasicStateStylingBlock { style -> style.background } },
            { it.toBasicStateStylingBlock { style -> style.border } },
            { it.toBasicStateStylingBlock { style -> style.dimension } },
            { it.toBasicStateStylingBlock { style -> style.spacing } },
        ),
        conditionalTransitionModifiers = null,
        containerProperties = own?.containerBlocks(
            { it.toBasicStateStylingBlock { style -> style.container } },
            { it.toBasicStateStylingBlock { style -> style.flexChild } },
        ),
        viewableItems = viewableItems.toImmutableList(),
        transition = when (val t = transition) {
            is Transition.FadeInOut -> TransitionUiModel.FadeInOutTransition(t.settings.duration)
        },
    )
}

private fun CarouselDistributionModel<*>.toUiModel(): LayoutSchemaUiModel.CarouselDistributionUiModel {
    val own = styles?.elements?.own?.toImmutableList().toBasicStateStylingBlock()
    return LayoutSchemaUiModel.CarouselDistributionUiModel(
        ownModifiers = own?.modifierBlocks(
            { it.toBasicStateStylingBlock { style -> style.background } },
            { it.toBasicStateStylingBlock { style -> style.border } },
            { it.toBasicStateStylingBlock { style -> style.dimension } },
            { it.toBasicStateStylingBlock { style -> style.spacing } },
        ),
        conditionalTransitionModifiers = null,
        containerProperties = own?.containerBlocks(
            { it.toBasicStateStylingBlock { style -> style.container } },
            { it.toBasicStateStylingBlock { style -> style.flexChild } },
        ),
        viewableItems = viewableItems.map { it.toInt() }.toImmutableList(),
        peekThroughSizeUiModel = peekThroughSize.map {
            when (it) {
                is PeekThroughSize.Fixed -> PeekThroughSizeUiModel.Fixed(it.value)
                is PeekThroughSize.Percentage -> PeekThroughSizeUiModel.Percentage(it.value / 100f)
            }
        }.toImmutableList(),
    )
}

private typealias Group<S, G> = (BasicStateStylingBlock<S>) -> BasicStateStylingBlock<out G?>

private fun BasicStateStylingBlock<TextStylingProperties>.toStateBlock() =
    StateBlock(default.toUiModel(), pressed?.toUiModel())

private fun <S> List<BasicStateStylingBlock<S>>.modifierBlocks(
    background: Group<S, BackgroundStylingProperties>?,
    border: Group<S, BorderStylingProperties>?,
    dimension: Group<S, DimensionStylingProperties>?,
    spacing: Group<S, SpacingStylingProperties>?,
): ImmutableList<StateBlock<ModifierProperties>> = map { block ->
    val bg = background?.invoke(block)
    val bd = border?.invoke(block)
    val dm = dimension?.invoke(block)
    val sp = spacing?.invoke(block)
    StateBlock(
        modifiersOf(bg?.default, bd?.default, dm?.default, sp?.default),
        block.pressed?.let {
            modifiersOf(bg?.pressed ?: bg?.default, bd?.pressed ?: bd?.default, dm?.pressed ?: dm?.default, sp?.pressed ?: sp?.default)
        },
    )
}.toImmutableList()

private fun <S> List<BasicStateStylingBlock<S>>.containerBlocks(
    container: Group<S, ContainerStylingProperties>?,
    flexChild: Group<S, FlexChildStylingProperties>?,
): ImmutableList<StateBlock<ContainerProperties>> = map { block ->
    val c = container?.invoke(block)
    val f = flexChild?.invoke(block)
    StateBlock(
        containerOf(c?.default, f?.default),
        block.pressed?.let { containerOf(c?.pressed ?: c?.default, f?.pressed ?: f?.default) },
    )
}.toImmutableList()

private fun containerOf(container: ContainerStylingProperties?, flexChild: FlexChildStylingProperties?) = ContainerProperties(
    justifyContent = when (container?.justifyContent) {
        FlexJustification.Center -> AlignmentUiModel.Center
        FlexJustification.FlexEnd -> AlignmentUiModel.End
        FlexJustification.FlexStart -> AlignmentUiModel.Start
        null -> null
    },
    alignItems = container?.alignItems?.toUiModel(),
    gap = container?.gap,
    alignSelf = flexChild?.alignSelf?.toUiModel(),
    weight = flexChild?.weight,
)

private fun OrderableWhenCondition.toUiModel() = when (this) {
    OrderableWhenCondition.Is -> OrderableUiCondition.Is
    OrderableWhenCondition.IsNot -> OrderableUiCondition.IsNot
    OrderableWhenCondition.IsBelow -> OrderableUiCondition.IsBelow
    OrderableWhenCondition.IsAbove -> OrderableUiCondition.IsAbove
}

private fun FlexAlignment.toUiModel() = when (this) {
    FlexAlignment.Center -> AlignmentUiModel.Center
    FlexAlignment.FlexStart -> AlignmentUiModel.Start
    FlexAlignment.FlexEnd -> AlignmentUiModel.End
    FlexAlignment.Stretch -> AlignmentUiModel.Stretch
}

private fun modifiersOf(
    background: BackgroundStylingProperties?,
    border: BorderStylingProperties?,
    dimension: DimensionStylingProperties?,
    spacing: SpacingStylingProperties?,
) = ModifierProperties(
    padding = spacing?.padding?.edges(),
    margin = spacing?.margin?.edges(),
    backgroundColor = background?.backgroundColor,
    borderRadius = border?.borderRadius,
    borderColor = border?.borderColor,
    borderWidth = border?.borderWidth?.sides(),
    width = when (val width = dimension?.width) {
        is DimensionWidthValue.Fixed -> WidthUiModel.Fixed(width.value)
        is DimensionWidthValue.Percentage -> WidthUiModel.Percentage(width.value / 100f)
        is DimensionWidthValue.Fit ->
            if (width.value == DimensionWidthFitValue.FitWidth) WidthUiModel.MatchParent else WidthUiModel.WrapContent
        null -> null
    },
    height = (dimension?.height as? DimensionHeightValue.Fixed)?.value,
    minWidth = dimension?.minWidth,
    maxWidth = dimension?.maxWidth,
    minHeight = dimension?.minHeight,
    maxHeight = dimension?.maxHeight,
    rotateZ = dimension?.rotateZ,
)

/** CSS-style sides ("8", "8 4", "8 4 2", "8 4 2 1") as top, right, bottom, left. */
private fun String.sides(): List<Float>? {
    val v = trim().split(Regex("\\s+")).mapNotNull { it.toFloatOrNull() }
    return when (v.size) {
        1 -> listOf(v[0], v[0], v[0], v[0])
        2 -> listOf(v[0], v[1], v[0], v[1])
        3 -> listOf(v[0], v[1], v[2], v[1])
        4 -> v
        else -> null
    }
}

/** CSS-style sides as start, top, end, bottom. */
private fun String.edges(): List<Float>? = sides()?.let { (top, end, bottom, start) -> listOf(start, top, end, bottom) }

private fun TextStylingProperties.toUiModel() = TextStyleUiModel(
    textColor = textColor,
    fontSize = fontSize,
    fontWeight = fontWeight?.let { it.toIntOrNull() ?: if (it == "bold") 700 else 400 },
    lineHeight = lineHeight,
    textAlign = when (horizontalTextAlign) {
        FontJustification.Center -> AlignmentUiModel.Center
        FontJustification.Right, FontJustification.End -> AlignmentUiModel.End
        FontJustification.Justify -> AlignmentUiModel.Stretch
        FontJustification.Left, FontJustification.Start, null -> null
    },
    italic = fontStyle?.let { it == FontStyle.Italic },
    textTransform = when (textTransform) {
        TextTransform.Uppercase -> TextUiTransform.Uppercase
        TextTransform.Lowercase -> TextUiTransform.Lowercase
        TextTransform.Capitalize -> TextUiTransform.Capitalize
        TextTransform.None -> TextUiTransform.None
        null -> null
    },
    letterSpacing = letterSpacing,
    lineLimit = lineLimit,
    baselineShift = when (baselineTextAlign) {
        FontBaselineAlignment.Super -> BaselineShift.Superscript.multiplier
        FontBaselineAlignment.Sub -> BaselineShift.Subscript.multiplier
        FontBaselineAlignment.Baseline -> 0f
        null -> null
    },
)
