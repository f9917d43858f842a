/*
 * Builds a text node from eight constructor arguments and, when recomposition supplies an unequal
 * element, forwards the new values to that same node instead of creating another. equals and
 * hashCode cover all eight arguments, and Compose calls update only when the new element is not
 * equal to the previous one. update runs the color, text and layout checks in a fixed order and
 * hands the three results to applyChanges together.
 */
package app.text.layout

import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow

/**
 * [ModifierNodeElement] that creates an [AddressLineNumberConfiguration] node for a plain
 * text string and pushes changed text, color and layout arguments to it.
 */
internal class TextModifierElement(
    private val text: String,
    private val style: TextStyle,
    private val fontFamilyResolver: FontFamily.Resolver,
    private val overflow: TextOverflow,
    private val softWrap: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val color: ColorProducer?,
) : ModifierNodeElement<AddressLineNumberConfiguration>() {

    override fun create(): AddressLineNumberConfiguration =
        AddressLineNumberConfiguration(
            text,
            style,
            fontFamilyResolver,
            overflow,
            softWrap,
            maxLines,
            minLines,
            color,
        )

    override fun update(node: AddressLineNumberConfiguration) {
        // All three update calls run before any flag is acted on, so the node receives every new
        // argument even after an earlier check has already reported a change.
        val colorChanged = node.updateColor(color, style)

        val layoutChanged = node.updateText(text)
        val textLayoutChanged =
            node.updateLayout(style, minLines, maxLines, softWrap, fontFamilyResolver, overflow)
        node.applyChanges(colorChanged, layoutChanged, textLayoutChanged)
    }

    override fun InspectorInfo.inspectableProperties() {
        // No properties are reported to the inspector.
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextModifierElement) {
            return false
        }

        if (color != other.color) return false
        if (text != other.text) return false
        if (style != other.style) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        if (overflow != other.overflow) return false
        if (softWrap != other.softWrap) return false
        if (maxLines != other.maxLines) return false
        if (minLines != other.minLines) return false

        return true
    }

    /**
     * Combines the same eight fields as equals with the factor 31, so equal elements hash equally.
     * A null color adds 0, and maxLines and minLines are added as plain ints: maxLines 3 adds 3
     * before the next multiply.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + minLines
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }
}
