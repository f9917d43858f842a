/*
 * Two ready-made composable lambdas show the consent screen and the amend-preferences screen; the
 * first prints each UI event, the second drops them.
 */
package com.privomex.assistant.sdk.ui.consent

import androidx.compose.runtime.Composable
import app.consent.event.ConsentScreenEvent

object ConsentComposables {
    val consentScreenContent: @Composable () -> Unit = {
        ConsentScreen(onUiAction = ::printEvent)
    }
    val amendPreferencesContent: @Composable () -> Unit = {
        ConsentAmendPreferencesScreen(onUiAction = ::ignoreEvent)
    }
    
    /**
     * Writes the event's toString form to standard output.
     */
    private fun printEvent(event: ConsentScreenEvent) {
        println(event)
    }
    
    private fun ignoreEvent(event: ConsentScreenEvent) {
        // No-op
    }
}
