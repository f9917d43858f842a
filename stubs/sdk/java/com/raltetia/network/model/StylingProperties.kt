package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* The ads SDK's style property groups (see StylingBlocks.kt); every field may be omitted. */

@Serializable
data class ContainerStylingProperties(
    val justifyContent: FlexJustification? = null,
    val alignItems: FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow: Overflow? = null,
    val gap: Float? = null,
    val blur: Float? = null,
)

@Serializable
data class BackgroundStylingProperties(
    val backgroundColor: ThemeColor? = null,
)

@Serializable
data class BorderStylingProperties(
    val borderRadius: Float? = null,
    val borderColor: ThemeColor? = null,
    val borderWidth: String? = null,
)

@Serializable
data class DimensionStylingProperties(
    val minWidth: Float? = null,
    val maxWidth: Float? = null,
    val width: DimensionWidthValue? = null,
    val minHeight: Float? = null,
    val maxHeight: Float? = null,
    val height: DimensionHeightValue? = null,
    val rotateZ: Float? = null,
)

/** Padding, margin and offset as the server writes them ("8 4", one to four values). */
@Serializable
data class SpacingStylingProperties(
    val padding: String? = null,
    val margin: String? = null,
    val offset: String? = null,
)

@Serializable
data class TextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: String? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: FontJustification? = null,
    val baselineTextAlign: FontBaselineAlignment? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val lineLimit: Int? = null,
)

@Serializable
enum class DimensionWidthFitValue(val string: String) {
    @SerialName("wrap-content")
    WrapContent("wrap-content"),

    @SerialName("fit-width")
    FitWidth("fit-width"),
}
