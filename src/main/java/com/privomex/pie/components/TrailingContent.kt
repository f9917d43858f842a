/*
 * A closed set of trailing-slot variants: a decorative icon with an optional Action, plain text,
 * nothing, or a card payment method resource icon.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable
import com.privomex.pie.utils.Action

@Immutable
sealed interface TrailingContent {
    @Immutable
    data class Icon(
        val icon: Icon.Decorative,
        val action: Action?
    ) : TrailingContent

    @Immutable
    data class Text(val text: String) : TrailingContent

    @Immutable
    data object None : TrailingContent

    @Immutable
    data class CardPaymentMethod(val icon: Icon.Resource) : TrailingContent
}
