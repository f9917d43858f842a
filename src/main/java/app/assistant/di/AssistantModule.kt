/*
 * Builds the two assistant view-model factories and a preferences store from an Application. Both
 * factory methods wire their arguments the same way. The tracker is wrapped in an
 * AssistantChatEventLogger lambda that forwards each event to track. The DataStore comes from the
 * Context extension property, and a config is made fresh on each call.
 */
package app.assistant.di

import android.app.Application
import app.analytics.aiassistant.AiAssistantEventTracker
import app.assistant.AssistantChatEventLogger
import app.assistant.prefs.AssistantPreferences
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory2
import com.renvalio.assistant.JetAssistantConfigProvider
import com.renvalio.kirk.Kirk

internal object AssistantModule {
    fun provideAssistantViewModel(
        application: Application,
        configProvider: JetAssistantConfigProvider,
        eventTracker: AiAssistantEventTracker,
        kirk: Kirk
    ): AssistantViewModelFactory {
        // Each call returns a new factory holding a new config from createConfig. The DataStore
        // passed in is the delegate's single instance for the application.
        return AssistantViewModelFactory(
            application = application,
            eventTracker = AssistantChatEventLogger { event -> eventTracker.track(event) },
            datastore = application.dataStore,
            config = configProvider.createConfig(),
            kirk = kirk,
        )
    }

    fun provideChatViewModel(
        application: Application,
        configProvider: JetAssistantConfigProvider,
        eventTracker: AiAssistantEventTracker,
        kirk: Kirk
    ): AssistantViewModelFactory2 {
        // The wiring is identical to provideAssistantViewModel; only the factory type returned
        // differs.
        return AssistantViewModelFactory2(
            application = application,
            eventTracker = AssistantChatEventLogger { event -> eventTracker.track(event) },
            datastore = application.dataStore,
            config = configProvider.createConfig(),
            kirk = kirk,
        )
    }

    /**
     * Returns a new AssistantPreferences on every call.
     */
    fun provideStorage(application: Application) = AssistantPreferences(application)
}
