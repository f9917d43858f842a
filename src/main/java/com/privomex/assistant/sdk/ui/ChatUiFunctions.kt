/*
 * Bundles the chat UI's click, form and link handlers into one value, so a single argument carries
 * them all. Most handlers are nullable and default to null, so a caller supplies only the ones it
 * needs. `toggleDeveloperInfo` and `onJetsonLinkClicked` instead default to empty lambdas and are
 * never null.
 */
package com.privomex.assistant.sdk.ui

import app.assistant3.ResponseRating
import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem

/**
 * `onDisplayActionClicked` returns a `Boolean` rather than `Unit`. `onBasketActionClicked` is a
 * suspend function, so it can only be invoked from a coroutine. `copy()` can replace one handler
 * and keep the rest.
 */
data class ChatUiFunctions(
    val onRetailerClicked: ((RetailerClickInfo, Int) -> Unit)? = null,
    val onCuisineClicked: ((Cuisine, Int) -> Unit)? = null,
    val onMenuItemClicked: ((Retailer, DisplayMenuItem) -> Unit)? = null,
    val onLoginOptionSelected: (() -> Unit)? = null,
    val onOrderClicked: ((OrderDetails, Int) -> Unit)? = null,
    val onSubmitLoginForm: ((String, String) -> Unit)? = null,
    val onDisplayActionClicked: ((DisplayAction) -> Boolean)? = null,
    val onPrivacyPolicyClicked: (() -> Unit)? = null,
    val onFeedbackButtonClicked: (() -> Unit)? = null,
    val onAmendPreferencesClicked: (() -> Unit)? = null,
    val onUserCloseChat: (() -> Unit)? = null,
    val onBasketActionClicked: (suspend () -> Unit)? = null,
    val onGoToPlayStoreClicked: (() -> Unit)? = null,
    val onHelpLinkClicked: ((String) -> Unit)? = null,
    val onHelpFaqCsatClicked: ((ResponseRating) -> Unit)? = null,
    val toggleDeveloperInfo: (Boolean) -> Unit = {},
    val onJetsonLinkClicked: () -> Unit = {},
)
