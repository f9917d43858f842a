/*
 * Holds one serializable fact entry: an optional label and value, icon fields, two emphasis flags,
 * paired numeric and token colors for icon, background, label and value, and a list of card
 * actions. The snake_case JSON keys map to properties through SerialName. Every property has a
 * default, so kotlinx.serialization accepts a payload that leaves out any key. As a plain class
 * rather than a data class, it hand-writes equality, hashing and toString over all fifteen
 * properties.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without SerialName, such as label, value, icon and action, match the property names as
 * written.
 */
@Serializable
class Fact(
    val label: String? = null,
    val value: String? = null,
    val icon: String? = null,
    @SerialName("icon_asset") val iconAsset: String? = null,
    @SerialName("icon_color") val iconColor: Long? = null,
    @SerialName("icon_color_token") val iconColorToken: String? = null,
    @SerialName("emphasise_label") val emphasiseLabel: Boolean = false,
    @SerialName("emphasise_value") val emphasiseValue: Boolean = false,
    @SerialName("background_color") val backgroundColor: Long? = null,
    @SerialName("background_color_token") val backgroundColorToken: String? = null,
    @SerialName("label_color") val labelColor: Long? = null,
    @SerialName("label_color_token") val labelColorToken: String? = null,
    @SerialName("value_color") val valueColor: Long? = null,
    @SerialName("value_color_token") val valueColorToken: String? = null,
    val action: List<CardAction> = emptyList()
) {
    /**
     * Checks fields in declaration order and returns false at the first mismatch; nullable fields
     * match when both sides are null, and action compares the two lists element by element in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fact) return false

        if (label != other.label) return false
        if (value != other.value) return false
        if (icon != other.icon) return false
        if (iconAsset != other.iconAsset) return false
        if (iconColor != other.iconColor) return false
        if (iconColorToken != other.iconColorToken) return false
        if (emphasiseLabel != other.emphasiseLabel) return false
        if (emphasiseValue != other.emphasiseValue) return false
        if (backgroundColor != other.backgroundColor) return false
        if (backgroundColorToken != other.backgroundColorToken) return false
        if (labelColor != other.labelColor) return false
        if (labelColorToken != other.labelColorToken) return false
        if (valueColor != other.valueColor) return false
        if (valueColorToken != other.valueColorToken) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Folds the same fields equals checks into a running value with multiplier 31, using 0 for a
     * null field, so equal facts hash equally; with label and value both null, the result after
     * two steps is 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (iconAsset?.hashCode() ?: 0)
        result = 31 * result + (iconColor?.hashCode() ?: 0)
        result = 31 * result + (iconColorToken?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so each flag adds a
        // nonzero term.
        result = 31 * result + emphasiseLabel.hashCode()
        result = 31 * result + emphasiseValue.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundColorToken?.hashCode() ?: 0)
        result = 31 * result + (labelColor?.hashCode() ?: 0)
        result = 31 * result + (labelColorToken?.hashCode() ?: 0)
        result = 31 * result + (valueColor?.hashCode() ?: 0)
        result = 31 * result + (valueColorToken?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    /**
     * Prints every property in declaration order, with null fields shown as the text null.
     */
    override fun toString(): String {
        return "Fact(label=$label, value=$value, icon=$icon, iconAsset=$iconAsset, iconColor=$iconColor, iconColorToken=$iconColorToken, emphasiseLabel=$emphasiseLabel, emphasiseValue=$emphasiseValue, backgroundColor=$backgroundColor, backgroundColorToken=$backgroundColorToken, labelColor=$labelColor, labelColorToken=$labelColorToken, valueColor=$valueColor, valueColorToken=$valueColorToken, action=$action)"
    }
}
