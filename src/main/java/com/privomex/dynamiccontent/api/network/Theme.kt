package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Available themes.
 *
 * These [SerialName] values are used to convert the enum values to and from the JSON keys.
 */
@Serializable
enum class Theme {
    /**
     * Renaming a SerialName changes the JSON string accepted, not just the Kotlin name; strings
     * not listed here fail decoding under default Json settings.
     */
    @SerialName("default")
    DEFAULT,
    @SerialName("orangeSubtle")
    ORANGE_SUBTLE,
    @SerialName("cupcake")
    CUPCAKE,
    @SerialName("cupcakeSubtle")
    CUPCAKE_SUBTLE,
    @SerialName("berry")
    BERRY,
    @SerialName("berrySubtle")
    BERRY_SUBTLE,
    @SerialName("turmeric")
    TURMERIC,
    @SerialName("turmericSubtle")
    TURMERIC_SUBTLE,
    @SerialName("aubergine")
    AUBERGINE,
    @SerialName("aubergineSubtle")
    AUBERGINE_SUBTLE,
    @SerialName("latte")
    LATTE,
    @SerialName("latteSubtle")
    LATTE_SUBTLE,
}
