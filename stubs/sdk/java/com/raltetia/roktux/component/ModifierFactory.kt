package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.ConditionalTransitionModifier
import com.raltetia.modelmapper.uimodel.ConditionalTransitionTextStyling
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStyleUiModel
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.network.model.ThemeColor
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/** How a container places its children ([alignmentBias] across, [arrangementBias] along) and sits in its parent. */
data class ContainerUiProperties(
    val alignmentBias: Float,
    val arrangementBias: Float,
    val verticalArrangement: Arrangement.Vertical,
    val horizontalArrangement: Arrangement.Horizontal,
    val weight: Float?,
    val selfAlignmentBias: Float?,
    val gap: Dp?,
)

/** A text ready to draw: its [value], style, line limit and case transform. */
data class TextStyleUiState(
    val value: String,
    val textStyle: TextStyle,
    val lineLimit: Int,
    val textTransform: TextUiTransform?,
)

/**
 * The ads SDK's modifier factory: turns a node's UI styles, taken at the screen's breakpoint (the
 * last one serves wider screens) and in its pressed state when pressed, with its conditional styles
 * while their predicates hold (animated by the SDK's transition specs), into Compose modifiers,
 * container placement and text styles.
 */
class ModifierFactory {

    fun createContainerUiProperties(
        containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        breakpointIndex: Int,
        isPressed: Boolean,
    ): ContainerUiProperties {
        val properties = containerProperties.at(breakpointIndex, isPressed) ?: ContainerProperties()
        val arrangement = properties.justifyContent ?: AlignmentUiModel.Start
        val gap = (properties.gap ?: 0f).dp
        return ContainerUiProperties(
            alignmentBias = (properties.alignItems ?: AlignmentUiModel.Start).bias,
            arrangementBias = arrangement.bias,
            verticalArrangement = Arrangement.spacedBy(
                gap,
                when (arrangement) {
                    AlignmentUiModel.Center -> Alignment.CenterVertically
                    AlignmentUiModel.End -> Alignment.Bottom
                    else -> Alignment.Top
                },
            ),
            horizontalArrangement = Arrangement.spacedBy(
                gap,
                when (arrangement) {
                    AlignmentUiModel.Center -> Alignment.CenterHorizontally
                    AlignmentUiModel.End -> Alignment.End
                    else -> Alignment.Start
                },
            ),
            weight = properties.weight,
            selfAlignmentBias = properties.alignSelf?.bias,
            gap = properties.gap?.dp,
        )
    }

    @Composable
    @Suppress("LongParameterList")
    fun createModifier(
        ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
        offerState: OfferUiState,
    ): Modifier {
        val own = ownModifiers.at(breakpointIndex, isPressed) ?: ModifierProperties()
        val conditional = conditionalTransitionModifiers
        val state = evaluateState(conditional?.predicates, breakpointIndex, isPressed, offerState)
        // The conditional styles replace the own ones while their predicates hold; spacing, size
        // limits, width and rotation animate between the two over the transition's duration.
        val transition = updateTransition(state ?: ConditionalStyleState.Normal, label = "conditionalStyles")
        val duration = conditional?.duration ?: 0
        fun at(state: ConditionalStyleState) =
            if (state == ConditionalStyleState.Transition && conditional != null) own.overriddenBy(conditional.modifiers) else own
        val properties = at(transition.targetState)
        val paddingConverter = TwoWayConverter<PaddingValues, AnimationVector4D>(PaddingValuesToVector) {
            VectorToPaddingValues(it) ?: PaddingValues(0.dp)
        }
        val margin by transition.animateValue(
            paddingConverter, { with(ModifierFactoryUpdateTransitionDataPadding(duration)) { invoke() } }, "margin",
        ) { at(it).margin?.toPaddingValues() ?: PaddingValues(0.dp) }
        val padding by transition.animateValue(
            paddingConverter, { with(ModifierFactoryUpdateTransitionDataPadding(duration)) { invoke() } }, "padding",
        ) { at(it).padding?.toPaddingValues() ?: PaddingValues(0.dp) }
        val minWidth by transition.animateDp({ with(ModifierFactoryUpdateTransitionDataMinWidth(duration)) { invoke() } }, "minWidth") {
            at(it).minWidth.orUnspecified()
        }
        val maxWidth by transition.animateDp({ with(ModifierFactoryUpdateTransitionDataMaxWidth(duration)) { invoke() } }, "maxWidth") {
            at(it).maxWidth.orUnspecified()
        }
        val minHeight by transition.animateDp({ with(ModifierFactoryUpdateTransitionDataMinHeight(duration)) { invoke() } }, "minHeight") {
            at(it).minHeight.orUnspecified()
        }
        val maxHeight by transition.animateDp({ with(ModifierFactoryUpdateTransitionDataMaxHeight(duration)) { invoke() } }, "maxHeight") {
            at(it).maxHeight.orUnspecified()
        }
        val rotation by transition.animateFloat({ with(ModifierFactoryUpdateTransitionDataRotation(duration)) { invoke() } }, "rotation") {
            at(it).rotateZ ?: 0f
        }
        // A width animates only between two widths; to or from none it changes at once.
        val animatesWidth = own.width != null && conditional?.modifiers?.width != null
        val widthConverter = TwoWayConverter<WidthUiModel, AnimationVector1D>(ModifierFactoryWidthToVectorConverterToVector()) {
            ModifierFactoryWidthToVectorConverterFromVector()(it) ?: WidthUiModel.WrapContent
        }
        val animatedWidth by transition.animateValue(
            widthConverter, { with(ModifierFactoryUpdateTransitionDataWidth(duration)) { invoke() } }, "width",
        ) { at(it).width ?: WidthUiModel.WrapContent }
        val shape = RoundedCornerShape((properties.borderRadius ?: 0f).dp)
        var modifier: Modifier = Modifier
        modifier = modifier.padding(margin)
        modifier = when (val width = if (animatesWidth) animatedWidth else properties.width) {
            is WidthUiModel.Fixed -> modifier.width(width.value.dp)
            is WidthUiModel.Percentage -> modifier.fillMaxWidth(width.value)
            WidthUiModel.MatchParent -> modifier.fillMaxWidth()
            WidthUiModel.WrapContent -> modifier.wrapContentWidth()
            null -> modifier
        }
        properties.height?.let { modifier = modifier.height(it.dp) }
        modifier = modifier.sizeIn(minWidth = minWidth, minHeight = minHeight, maxWidth = maxWidth, maxHeight = maxHeight)
        if (rotation != 0f) modifier = modifier.rotate(rotation)
        properties.backgroundColor?.let { modifier = modifier.background(it.toColor(isDarkModeEnabled), shape) }
        val borderWidths = properties.borderWidth
        val borderColor = properties.borderColor
        if (borderWidths != null && borderColor != null) {
            modifier = MultiDimensionalBorderModifier(
                strokeWidths = borderWidths,
                strokeStyle = properties.borderStyle ?: BorderStyleUiModel.Solid,
                cornerRadiusDp = (properties.borderRadius ?: 0f).dp,
                color = borderColor.toColor(isDarkModeEnabled),
            )(modifier)
        }
        return modifier.padding(padding)
    }

    /** The background colour of a node's own styles, or null when it has none. */
    fun createBackground(
        ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
    ): Color? = ownModifiers.at(breakpointIndex, isPressed)?.backgroundColor?.toColor(isDarkModeEnabled)

    /**
     * The text [uri] with the style of [textStyles] over [mergedTextStyles] (a link's style over its
     * text's), with the conditional style while its predicates hold. Rich text keeps its HTML; its
     * case is transformed where it is drawn.
     */
    @Composable
    @Suppress("LongParameterList", "UnusedParameter")
    fun createTextStyle(
        uri: String,
        textStyles: ImmutableList<StateBlock<TextStyleUiModel>>?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
        offerState: OfferUiState,
        conditionalTransitionTextStyling: ConditionalTransitionTextStyling? = null,
        mergedTextStyles: ImmutableList<StateBlock<TextStyleUiModel>>? = null,
        isRichText: Boolean = false,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit = {},
    ): TextStyleUiState {
        var style = mergedTextStyles.at(breakpointIndex, isPressed) ?: TextStyleUiModel()
        textStyles.at(breakpointIndex, isPressed)?.let { style = style.overriddenBy(it) }
        val conditional = conditionalTransitionTextStyling
        val state = evaluateState(conditional?.predicates, breakpointIndex, isPressed, offerState)
        // The conditional text style replaces the own one while its predicates hold; the font size,
        // baseline shift and alignment animate over the transition's duration.
        val transition = updateTransition(state ?: ConditionalStyleState.Normal, label = "conditionalTextStyle")
        val duration = conditional?.duration ?: 0
        val base = style
        fun at(state: ConditionalStyleState) =
            if (state == ConditionalStyleState.Transition && conditional != null) base.overriddenBy(conditional.textStyle) else base
        style = at(transition.targetState)
        val fontSize by transition.animateFloat({ TextStyleFontSizeSpec(duration)(this) }, "fontSize") {
            at(it).fontSize ?: TextStyle.Default.fontSize.value
        }
        val baselineShift by transition.animateValue(
            TwoWayConverter<BaselineShift, AnimationVector1D>({ AnimationVector1D(it.multiplier) }) { BaselineShift(it.value) },
            { TextStyleBaselineShiftSpec(duration)(this) },
            "baselineShift",
        ) { BaselineShift(at(it).baselineShift ?: 0f) }
        val textAlign by transition.animateValue(
            TwoWayConverter(TextAlignToVector, VectorToTextAlign), { snap() }, "textAlign",
        ) {
            when (at(it).textAlign) {
                AlignmentUiModel.Center -> TextAlign.Center
                AlignmentUiModel.End -> TextAlign.End
                else -> TextAlign.Start
            }
        }
        val transform = style.textTransform
        return TextStyleUiState(
            value = if (isRichText) uri else uri.transformed(transform),
            textStyle = TextStyle(
                color = style.textColor?.toColor(isDarkModeEnabled) ?: Color.Unspecified,
                fontSize = fontSize.sp,
                baselineShift = baselineShift,
                fontWeight = style.fontWeight?.let { FontWeight(it) },
                fontStyle = style.italic?.let { if (it) FontStyle.Italic else FontStyle.Normal },
                lineHeight = style.lineHeight?.sp ?: TextStyle.Default.lineHeight,
                letterSpacing = style.letterSpacing?.sp ?: TextStyle.Default.letterSpacing,
                textAlign = if (style.textAlign == AlignmentUiModel.Stretch) TextAlign.Justify else textAlign,
            ),
            lineLimit = style.lineLimit ?: Int.MAX_VALUE,
            textTransform = transform,
        )
    }

    private fun <T> ImmutableList<StateBlock<T>>?.at(breakpointIndex: Int, isPressed: Boolean): T? {
        if (this.isNullOrEmpty()) return null
        val block = this[breakpointIndex.coerceIn(0, size - 1)]
        return if (isPressed) block.pressed ?: block.default else block.default
    }

    private fun ModifierProperties.overriddenBy(other: ModifierProperties) = ModifierProperties(
        padding = other.padding ?: padding,
        margin = other.margin ?: margin,
        backgroundColor = other.backgroundColor ?: backgroundColor,
        borderRadius = other.borderRadius ?: borderRadius,
        borderColor = other.borderColor ?: borderColor,
        borderWidth = other.borderWidth ?: borderWidth,
        borderStyle = other.borderStyle ?: borderStyle,
        width = other.width ?: width,
        height = other.height ?: height,
        minWidth = other.minWidth ?: minWidth,
        maxWidth = other.maxWidth ?: maxWidth,
        minHeight = other.minHeight ?: minHeight,
        maxHeight = other.maxHeight ?: maxHeight,
        rotateZ = other.rotateZ ?: rotateZ,
    )

    private fun TextStyleUiModel.overriddenBy(other: TextStyleUiModel) = TextStyleUiModel(
        textColor = other.textColor ?: textColor,
        fontSize = other.fontSize ?: fontSize,
        fontWeight = other.fontWeight ?: fontWeight,
        lineHeight = other.lineHeight ?: lineHeight,
        textAlign = other.textAlign ?: textAlign,
        italic = other.italic ?: italic,
        textTransform = other.textTransform ?: textTransform,
        letterSpacing = other.letterSpacing ?: letterSpacing,
        lineLimit = other.lineLimit ?: lineLimit,
        baselineShift = other.baselineShift ?: baselineShift,
    )

    private fun List<Float>.toPaddingValues() =
        PaddingValues(start = this[0].dp, top = this[1].dp, end = this[2].dp, bottom = this[3].dp)

    private fun Float?.orUnspecified(): Dp = this?.dp ?: Dp.Unspecified

    private fun ThemeColor.toColor(isDarkModeEnabled: Boolean): Color =
        Color(android.graphics.Color.parseColor(if (isDarkModeEnabled) dark ?: light else light))

    private fun String.transformed(transform: TextUiTransform?): String = when (transform) {
        TextUiTransform.Uppercase -> uppercase()
        TextUiTransform.Lowercase -> lowercase()
        TextUiTransform.Capitalize -> split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }
        else -> this
    }
}
