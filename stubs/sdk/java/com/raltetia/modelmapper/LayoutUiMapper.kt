package com.raltetia.modelmapper

import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStyleUiModel
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.FlexJustification
import com.raltetia.network.model.FontJustification
import com.raltetia.network.model.FontStyle
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.OuterLayoutChildren
import com.raltetia.network.model.OuterLayoutSchemaModel
import com.raltetia.network.model.RichTextModel
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.TextStylingProperties
import com.raltetia.network.model.TextTransform
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/*
 * The ads SDK's layout mapper (its domain mapper is declared nowhere in the tree): turns a
 * placement's outer layout, as the server gives it, into the UI models the roktux components draw,
 * with each node's own styles per breakpoint. Kinds that no component of the tree draws (images,
 * offers' distributions, buttons, When) map to null and take no space; conditional styles are not
 * mapped.
 */

fun OuterLayoutSchemaModel.toUiModel(): LayoutSchemaUiModel? = when (this) {
    is OuterLayoutSchemaModel.Column -> LayoutSchemaUiModel.ColumnUiModel(
        ownModifiers = node.styles?.elements?.own?.blocks { modifiersOf(it.background, it.border, it.dimension, it.spacing) },
        conditionalTransitionModifiers = null,
        containerProperties = node.styles?.elements?.own?.blocks {
            containerOf(it.container.justifyContent, it.container.alignItems, it.container.gap, it.flexChild)
        },
        children = node.children.map { it.toUiModel() }.toImmutableList(),
    )
    is OuterLayoutSchemaModel.Row -> LayoutSchemaUiModel.RowUiModel(
        ownModifiers = node.styles?.elements?.own?.blocks { modifiersOf(it.background, it.border, it.dimension, it.spacing) },
        conditionalTransitionModifiers = null,
        containerProperties = node.styles?.elements?.own?.blocks {
            containerOf(it.container.justifyContent, it.container.alignItems, it.container.gap, it.flexChild)
        },
        children = node.children.map { it.toUiModel() }.toImmutableList(),
    )
    is OuterLayoutSchemaModel.RichText -> node.toUiModel()
    else -> null
}

fun OuterLayoutChildren.toUiModel(): LayoutSchemaUiModel? = when (this) {
    is OuterLayoutChildren.Column -> OuterLayoutSchemaModel.Column(node).toUiModel()
    is OuterLayoutChildren.Row -> OuterLayoutSchemaModel.Row(node).toUiModel()
    is OuterLayoutChildren.ZStack -> LayoutSchemaUiModel.BoxUiModel(
        ownModifiers = node.styles?.elements?.own?.blocks { modifiersOf(it.background, it.border, it.dimension, it.spacing) },
        conditionalTransitionModifiers = null,
        containerProperties = node.styles?.elements?.own?.blocks {
            containerOf(it.container?.justifyContent, it.container?.alignItems, null, it.flexChild)
        },
        children = node.children.map { it.toUiModel() }.toImmutableList(),
    )
    is OuterLayoutChildren.RichText -> node.toUiModel()
    else -> null
}

private fun RichTextModel<*>.toUiModel() = LayoutSchemaUiModel.RichTextUiModel(
    ownModifiers = styles?.elements?.own?.blocks { modifiersOf(it.background, null, it.dimension, it.spacing) },
    conditionalTransitionModifiers = null,
    containerProperties = styles?.elements?.own?.blocks { containerOf(null, null, null, it.flexChild) },
    value = value,
    textStyles = styles?.elements?.own?.blocks { it.text.toUiModel() },
    linkStyles = styles?.elements?.link?.blocks { (it.text ?: TextStylingProperties()).toUiModel() },
    conditionalTransitionTextStyling = null,
    openLinks = when (openLinks) {
        LinkOpenTarget.Internally -> OpenLinks.Internally
        LinkOpenTarget.Externally -> OpenLinks.Externally
        LinkOpenTarget.Passthrough -> OpenLinks.Passthrough
        null -> null
    },
)

private fun <S, T> List<BasicStateStylingBlock<S>>.blocks(map: (S) -> T): ImmutableList<StateBlock<T>> =
    map { block -> StateBlock(map(block.default), block.pressed?.let(map)) }.toImmutableList()

private fun containerOf(
    justifyContent: FlexJustification?,
    alignItems: FlexAlignment?,
    gap: Float?,
    flexChild: FlexChildStylingProperties?,
) = ContainerProperties(
    justifyContent = when (justifyContent) {
        FlexJustification.Center -> AlignmentUiModel.Center
        FlexJustification.FlexEnd -> AlignmentUiModel.End
        FlexJustification.FlexStart -> AlignmentUiModel.Start
        null -> null
    },
    alignItems = alignItems?.toUiModel(),
    gap = gap,
    alignSelf = flexChild?.alignSelf?.toUiModel(),
    weight = flexChild?.weight,
)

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
    borderWidth = border?.borderWidth?.edges()?.max(),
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
)

/** CSS-style edges ("8", "8 4", "8 4 2", "8 4 2 1": top, right, bottom, left) as start, top, end, bottom. */
private fun String.edges(): List<Float>? {
    val v = trim().split(Regex("\\s+")).mapNotNull { it.toFloatOrNull() }
    val (top, end, bottom, start) = when (v.size) {
        1 -> listOf(v[0], v[0], v[0], v[0])
        2 -> listOf(v[0], v[1], v[0], v[1])
        3 -> listOf(v[0], v[1], v[2], v[1])
        4 -> v
        else -> return null
    }
    return listOf(start, top, end, bottom)
}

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
)
