package com.privomex.assistant.sdk.vm

import androidx.datastore.preferences.core.Preferences
import com.privomex.assistant.sdk.ui.Screen2
import kotlinx.coroutines.flow.FlowCollector
import app.assistant.Logger2

internal class ConsentFlowCollector(
    private val viewModel: JetAssistantViewModel
) : FlowCollector<Preferences> {

    /**
     * Runs on every preferences emission. With no consentFinished pref stored, the view model's
     * current completion flag picks the target.
     */
    private suspend fun handleConsentEmission(prefs: Preferences) {
        // Determine target first from pref, falling back to the current value
        val consentFinishedNow = prefs[AssistantPreferenceKeys.consentFinished] ?: viewModel.hasUserCompletedConsentFlow.value
        // Order matters: finished consent always wins over the rebranded welcome screen.
        val target = when {
            consentFinishedNow -> Screen2.ChatScreen
            viewModel.isRebrandedUi() -> Screen2.RebrandedOnboardingWelcomeScreen
            else -> Screen2.ConsentOnboardingScreen
        }

        // Sticky guard: if user is already on a realtime call, never auto-navigate.
        val current = viewModel.currentChatRoute.value
        if (current == Screen2.RealtimeCallScreen || viewModel.suppressAutoNav) {
            Logger2.d("LegacyAssistantVM") { "autoNav suppressed (current=$current, target=$target, suppress=${viewModel.suppressAutoNav})" }
            // Still keep the state props in sync, but do NOT navigate.
            viewModel.hasUserConsentedToShareData.value = prefs[AssistantPreferenceKeys.consentAssistant] ?: false
            // Returning here leaves lastAutoRoute unchanged, so a later unsuppressed emission can
            // still navigate.
            return
        }

        // Avoid navigating repeatedly to the same screen on consecutive emissions.
        if (viewModel.lastAutoRoute != target) {
            Logger2.d("LegacyAssistantVM") { "autoNav -> $target" }
            viewModel.navigateTo(target)
            // Recorded after navigating, so repeated emissions with the same target do not
            // navigate again.
            viewModel.lastAutoRoute = target
        } else {
            Logger2.d("LegacyAssistantVM") { "autoNav unchanged ($target)" }
        }

        // keep the state props in sync
        viewModel.hasUserConsentedToShareData.value = prefs[AssistantPreferenceKeys.consentAssistant] ?: false
    }

    override suspend fun emit(value: Preferences) {
        handleConsentEmission(value)
    }
}
