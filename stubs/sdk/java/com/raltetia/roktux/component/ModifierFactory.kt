package com.raltetia.roktux.component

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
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
 * The ads SDK's modifier factory (declared nowhere in the tree): turns a node's UI styles, taken at
 * the screen's breakpoint (the last one serves wider screens) and in its pressed state when pressed,
 * with its conditional styles while their predicates hold, into Compose modifiers, container
 * placement and text styles.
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
        val state = evaluateState(conditionalTransitionModifiers?.predicates, breakpointIndex, isPressed, offerState)
        val properties = conditionalTransitionModifiers?.modifiers
            ?.takeIf { state == ConditionalStyleState.Transition }
            ?.let { own.overriddenBy(it) } ?: own
        val shape = RoundedCornerShape((properties.borderRadius ?: 0f).dp)
        var modifier: Modifier = Modifier
        properties.margin?.let { modifier = modifier.padding(it.toPaddingValues()) }
        modifier = when (val width = properties.width) {
            is WidthUiModel.Fixed -> modifier.width(width.value.dp)
            is WidthUiModel.Percentage -> modifier.fillMaxWidth(width.value)
            WidthUiModel.MatchParent -> modifier.fillMaxWidth()
            WidthUiModel.WrapContent -> modifier.wrapContentWidth()
            null -> modifier
        }
        properties.height?.let { modifier = modifier.height(it.dp) }
        modifier = modifier.sizeIn(
            minWidth = properties.minWidth.orUnspecified(),
            minHeight = properties.minHeight.orUnspecified(),
            maxWidth = properties.maxWidth.orUnspecified(),
            maxHeight = properties.maxHeight.orUnspecified(),
        )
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
        properties.padding?.let { modifier = modifier.padding(it.toPaddingValues()) }
        return modifier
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
        val state = evaluateState(conditionalTransitionTextStyling?.predicates, breakpointIndex, isPressed, offerState)
        if (state == ConditionalStyleState.Transition) {
            style = style.overriddenBy(conditionalTransitionTextStyling!!.textStyle)
        }
        val transform = style.textTransform
        return TextStyleUiState(
            value = if (isRichText) uri else uri.transformed(transform),
            textStyle = TextStyle(
                color = style.textColor?.toColor(isDarkModeEnabled) ?: Color.Unspecified,
                fontSize = style.fontSize?.sp ?: TextStyle.Default.fontSize,
                fontWeight = style.fontWeight?.let { FontWeight(it) },
                fontStyle = style.italic?.let { if (it) FontStyle.Italic else FontStyle.Normal },
                lineHeight = style.lineHeight?.sp ?: TextStyle.Default.lineHeight,
                letterSpacing = style.letterSpacing?.sp ?: TextStyle.Default.letterSpacing,
                textAlign = when (style.textAlign) {
                    AlignmentUiModel.Center -> TextAlign.Center
                    AlignmentUiModel.End -> TextAlign.End
                    AlignmentUiModel.Stretch -> TextAlign.Justify
                    else -> TextAlign.Start
                },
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
