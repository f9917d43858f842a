package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* The ads SDK's layout predicates and transitions (see StylingBlocks.kt). */

@Serializable
enum class OrderableWhenCondition(val string: String) {
    @SerialName("is")
    Is("is"),

    @SerialName("is-not")
    IsNot("is-not"),

    @SerialName("is-below")
    IsBelow("is-below"),

    @SerialName("is-above")
    IsAbove("is-above"),
}

@Serializable
enum class BooleanWhenCondition(val string: String) {
    @SerialName("is-true")
    IsTrue("is-true"),

    @SerialName("is-false")
    IsFalse("is-false"),
}

@Serializable
data class CustomStatePredicate(val key: String, val condition: OrderableWhenCondition, val value: Int)

@Serializable
data class StaticStringPredicate(val input: String, val condition: EqualityWhenCondition, val value: String)

@Serializable
data class DarkModePredicate(val condition: EqualityWhenCondition, val value: Boolean)

@Serializable
data class CreativeCopyPredicate(val condition: ExistenceWhenCondition, val value: String)

@Serializable
sealed class InTransition {
    @Serializable
    @SerialName("FadeIn")
    data class FadeIn(val settings: FadeInTransitionSettings) : InTransition()
}

/** One answer the customer can give to an offer (the accept or decline button). */
@Serializable
data class NetworkResponseOption(
    val id: String,
    val action: String? = null,
    val instanceGuid: String,
    val token: String,
    val signalType: String? = null,
    val shortLabel: String? = null,
    val longLabel: String? = null,
    val shortSuccessLabel: String? = null,
    val isPositive: Boolean? = null,
    val url: String? = null,
)
