/*
 * Builds the assistant view model for a ViewModelProvider from the dependencies the factory holds,
 * plus a chip matcher made from the application's resources.
 */
package com.privomex.assistant.sdk.vm

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chips.SuggestedActionChipMatcher
import com.renvalio.kirk.Kirk
import app.config3.JetAssistantConfig
import app.assistant.AssistantChatEventLogger

class AssistantViewModelFactory(
    private val application: Application,
    private val eventTracker: AssistantChatEventLogger,
    private val datastore: DataStore<Preferences>,
    private val config: JetAssistantConfig,
    private val kirk: Kirk,
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new JetAssistantViewModel and a new SuggestedActionChipMatcher, whatever
     * modelClass is passed, and returns the view model cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JetAssistantViewModel(
            application,
            eventTracker,
            datastore,
            config,
            kirk,
            SuggestedActionChipMatcher(resources = application.resources)
        ) as T
}
