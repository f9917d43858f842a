package com.raltetia.modelmapper.uimodel

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Immutable
import com.raltetia.network.model.ThemeColor
import kotlinx.collections.immutable.ImmutableList

/*
 * The ads SDK's UI models (no registry serves the SDK): what the layout mapper (LayoutUiMapper)
 * makes of a placement's layout nodes and the roktux components draw. Each style list holds one
 * entry per breakpoint (the last one serves the wider ones). Only the kinds and members the
 * components in the project read.
 */

/** A node of a placement's layout, ready to draw. */
@Immutable
sealed class LayoutSchemaUiModel {
    abstract val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?
    abstract val conditionalTransitionModifiers: ConditionalTransitionModifier?
    abstract val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?

    @Immutable
    data class ColumnUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
        val isScrollable: Boolean = false,
    ) : LayoutSchemaUiModel()

    @Immutable
    data class RowUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
        val isScrollable: Boolean = false,
    ) : LayoutSchemaUiModel()

    /** The layout's ZStack: its children lie one over another. */
    @Immutable
    data class BoxUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
    ) : LayoutSchemaUiModel()

    /** An offer's catalog items, one under another, each drawn by the collection's template. */
    @Immutable
    data class CatalogStackedCollectionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
    ) : LayoutSchemaUiModel()

    /**
     * A full-screen layer over the screen: [ownModifiers] and [containerProperties] are the
     * backdrop's (its colour, where the content sits), [child] the content.
     */
    @Immutable
    data class OverlayUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val child: LayoutSchemaUiModel,
        val edgeToEdgeDisplay: Boolean,
        val allowBackdropToClose: Boolean,
    ) : LayoutSchemaUiModel()

    /** Children shown while all [predicates] hold, faded in and out by [transition]. */
    @Immutable
    data class WhenUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>? = null,
        val predicates: ImmutableList<WhenUiPredicate>,
        val transition: WhenTransitionUiModel,
        val children: ImmutableList<LayoutSchemaUiModel?>,
    ) : LayoutSchemaUiModel()

    /**
     * Shows the placement's offers a group at a time ([viewableItems] per breakpoint), each in its
     * own layout, moving on by [transition].
     */
    @Immutable
    data class GroupedDistributionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val viewableItems: ImmutableList<Int>,
        val transition: TransitionUiModel,
    ) : LayoutSchemaUiModel()

    /**
     * Shows the placement's offers side by side on pages the customer swipes, [viewableItems] at once
     * per breakpoint, with the neighbours peeking in by [peekThroughSizeUiModel].
     */
    @Immutable
    data class CarouselDistributionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val viewableItems: ImmutableList<Int>,
        val peekThroughSizeUiModel: ImmutableList<PeekThroughSizeUiModel>,
    ) : LayoutSchemaUiModel()

    /** The shown offer's own layout (which offer: the offer state's current one). */
    @Immutable
    class MarketingUiModel : LayoutSchemaUiModel() {
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>? = null
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>? = null
    }

    /** HTML text; [value] may name the offer's data (%^DATA.creativeCopy.key^%). */
    @Immutable
    data class RichTextUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val value: String,
        val textStyles: ImmutableList<StateBlock<TextStyleUiModel>>?,
        val linkStyles: ImmutableList<StateBlock<TextStyleUiModel>>?,
        val conditionalTransitionTextStyling: ConditionalTransitionTextStyling?,
        val openLinks: OpenLinks?,
    ) : LayoutSchemaUiModel()
}

/** A style and, when the server gives one, its pressed-state variant. */
@Immutable
data class StateBlock<T>(val default: T, val pressed: T? = null)

/** A node's box: spacing in dp (start, top, end, bottom), background, border (widths top, right, bottom, left), size. */
@Immutable
data class ModifierProperties(
    val padding: List<Float>? = null,
    val margin: List<Float>? = null,
    val backgroundColor: ThemeColor? = null,
    val borderRadius: Float? = null,
    val borderColor: ThemeColor? = null,
    val borderWidth: List<Float>? = null,
    val borderStyle: BorderStyleUiModel? = null,
    val width: WidthUiModel? = null,
    val height: Float? = null,
    val minWidth: Float? = null,
    val maxWidth: Float? = null,
    val minHeight: Float? = null,
    val maxHeight: Float? = null,
    val rotateZ: Float? = null,
)

/** How a container places its children and how it sits in its parent. */
@Immutable
data class ContainerProperties(
    val justifyContent: AlignmentUiModel? = null,
    val alignItems: AlignmentUiModel? = null,
    val gap: Float? = null,
    val alignSelf: AlignmentUiModel? = null,
    val weight: Float? = null,
)

/** A text's style; [baselineShift] is a share of the font size (0.5 superscript, -0.5 subscript). */
@Immutable
data class TextStyleUiModel(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontWeight: Int? = null,
    val lineHeight: Float? = null,
    val textAlign: AlignmentUiModel? = null,
    val italic: Boolean? = null,
    val textTransform: TextUiTransform? = null,
    val letterSpacing: Float? = null,
    val lineLimit: Int? = null,
    val baselineShift: Float? = null,
)

/** Styles that replace the own ones while [predicates] hold, changing over [duration] ms. */
@Immutable
data class ConditionalTransitionModifier(
    val predicates: ImmutableList<WhenUiPredicate>,
    val modifiers: ModifierProperties,
    val duration: Int,
)

@Immutable
data class ConditionalTransitionTextStyling(
    val predicates: ImmutableList<WhenUiPredicate>,
    val textStyle: TextStyleUiModel,
    val duration: Int,
)

/** Whether a node's conditional styles apply now (Transition) or not (Normal). */
enum class ConditionalStyleState { Normal, Transition }

/** How far a carousel's neighbouring offers show: dp, or a share (0 to 1) of its width. */
@Immutable
sealed class PeekThroughSizeUiModel {
    data class Fixed(val value: Float) : PeekThroughSizeUiModel()
    data class Percentage(val value: Float) : PeekThroughSizeUiModel()
}

/** How a distribution moves from one offer to the next. */
@Immutable
sealed class TransitionUiModel {
    /** The shown offers fade out and the next fade in, in [duration] ms in all. */
    data class FadeInOutTransition(val duration: Int) : TransitionUiModel()
}

/** How a When's children come and go. */
@Immutable
data class WhenTransitionUiModel(val inTransition: EnterTransition, val outTransition: ExitTransition)

/** A condition of the layout's state, as the server's When predicates give it. */
@Immutable
sealed class WhenUiPredicate {
    /** The screen's breakpoint compared with the named breakpoint's index. */
    data class Breakpoint(val condition: OrderableUiCondition, val value: Int) : WhenUiPredicate()

    /** The shown offer's position compared with [value]. */
    data class Position(val condition: OrderableUiCondition, val value: Int) : WhenUiPredicate()

    /** Whether dark mode is on, compared with [value]. */
    data class DarkMode(val isEqual: Boolean, val value: Boolean) : WhenUiPredicate()

    /** A value fixed by the server. */
    data class Static(val value: Boolean) : WhenUiPredicate()

    /** Whether the shown offer's creative has the copy [key] ([exists]) or not. */
    data class CreativeCopy(val key: String, val exists: Boolean) : WhenUiPredicate()

    /** A state the layout's triggers set (0 until set), compared with [value]. */
    data class CustomState(val key: String, val condition: OrderableUiCondition, val value: Int) : WhenUiPredicate()
}

enum class OrderableUiCondition { Is, IsNot, IsBelow, IsAbove }

/** Alignments as biases; Stretch is no bias but a mark the containers turn into fill-size. */
enum class AlignmentUiModel(val bias: Float) {
    Start(-1f),
    Center(0f),
    End(1f),
    Stretch(2f),
}

sealed class WidthUiModel {
    data class Fixed(val value: Float) : WidthUiModel()

    /** A share of the parent's width, 0 to 1. */
    data class Percentage(val value: Float) : WidthUiModel()
    data object MatchParent : WidthUiModel()
    data object WrapContent : WidthUiModel()
}

enum class BorderStyleUiModel { Solid, Dashed }

enum class TextUiTransform { None, Uppercase, Lowercase, Capitalize }

/** Where a link of the layout opens: in the app, in the browser, or handed to the partner. */
enum class OpenLinks { Internally, Externally, Passthrough }
