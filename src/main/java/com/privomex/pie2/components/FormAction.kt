/*
 * Sealed set of action cases: None, a card payment icon, a decorative icon with an optional
 * AccessibleAction, or plain text; every case is @Immutable.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.AccessibleAction

@Immutable
public sealed interface FormAction {
    @Immutable
    public data object None : FormAction

    @Immutable
    public data class CardPaymentMethod(val icon: IconContent.BasicIcon) : FormAction

    @Immutable
    public data class Icon(
        val icon: IconContent.DecorativeIcon,
        val action: AccessibleAction? = null,
    ) : FormAction

    @Immutable
    public data class Text(val text: String) : FormAction
}
