/*
 * Builds the assistant view model from the application, event logger, preference store, config and
 * Kirk instance handed to the factory. It also passes along whichever UI event handler is set when
 * create runs.
 */
package com.privomex.assistant.sdk.vm

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.assistant.AssistantChatEventLogger
import app.config3.JetAssistantConfig
import com.privomex.assistant.sdk.ui.Screen2
import com.renvalio.kirk.Kirk

/**
 * Factory for creating [AssistantViewModel] instances with required dependencies.
 */
class AssistantViewModelFactory2(
    private val application: Application,
    private val eventTracker: AssistantChatEventLogger,
    private val datastore: DataStore<Preferences>,
    private val config: JetAssistantConfig,
    private val kirk: Kirk,
) : ViewModelProvider.Factory {
    private fun ignoreUiEvent(ignored: Screen2) {}

    /**
     * This is read inside create, so a handler assigned later never reaches view models that were
     * already built. By default it is a no-op that drops every Screen2 event.
     */
    internal var uiEventHandler: (Screen2) -> Unit = ::ignoreUiEvent

    /**
     * modelClass is never checked: every call builds an AssistantViewModel and casts it to the
     * requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AssistantViewModel(
            application = application,
            eventTracker = eventTracker,
            sdkPreferences = datastore,
            config = config,
            kirk = kirk,
            onUiEvent = uiEventHandler,
        ) as T
    }
}
