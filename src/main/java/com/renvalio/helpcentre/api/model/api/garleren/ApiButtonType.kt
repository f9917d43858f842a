package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a help action's button is drawn: the wire values of the help context's ButtonVariant.
 */
@Serializable
enum class ApiButtonType {
    @SerialName("CloseButton") CLOSE_BUTTON,
    @SerialName("FoodSafety") FOOD_SAFETY,
    @SerialName("FoodSafetyLargeText") FOOD_SAFETY_LARGE_TEXT,
    @SerialName("Option") OPTION,
    @SerialName("OptionExtra") OPTION_EXTRA,
    @SerialName("Primary") PRIMARY,
    @SerialName("Secondary") SECONDARY,
    @SerialName("TextOnly") TEXT_ONLY,
}
