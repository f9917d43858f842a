package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.analytics.aiassistant.AiAssistantEventTracker
import app.assistant.di.AssistantModule
import app.assistant2.ServerUrlProvider
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import com.renvalio.activebasketfinder.domain.usecases.ShowZalleFenUseCase
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.assistant.JetAssistantConfigProvider
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.experiment.fullstack.AssistantRebrandingFeature
import com.renvalio.experiment.fullstack.AssistantTextV2Feature
import com.renvalio.experiment.fullstack.SpeechToTextFeature
import com.renvalio.experiment.fullstack.VoiceChatFeature

/**
 * Creates the assistant chat's view model for the view model part of
 * [ViewModelComponent]: the host's config (JetAssistantConfigProvider) and the chat events going to
 * the app's analytics, as app.assistant.di.AssistantModule wires them.
 */
internal object AssistantViewModels {

    val jetAssistantViewModelClassName: String = JetAssistantViewModel::class.java.name

    /** The host side of the assistant's config: user, location, basket, URLs, experiments, preferences. */
    fun jetAssistantConfigProvider(application: Application, bindings: AppBindings): JetAssistantConfigProvider {
        val countryCode = bindings.countryCode()
        val factory by bindings.featureFactories
        val recentSearch = GetLatestRecentSearchUseCase(bindings.recentSearchManager())
        return JetAssistantConfigProvider(
            countryCode,
            bindings.sessionProvider,
            bindings.basketCacheRepository,
            bindings.jetBuildConfig,
            ServerUrlProvider(bindings.jetBuildConfig.environment),
            AppPreferences.getInstance(application),
            AssistantModule.provideStorage(application),
            ShowZalleFenUseCase(bindings.zalleFenRepository, bindings.basketIndicatorStateHolder, recentSearch),
            recentSearch,
            bindings.snowplowTracker,
            VoiceChatFeature(factory, VoiceChatFeature.VoiceChatCountryConfig(countryCode)),
            AssistantTextV2Feature(factory, AssistantTextV2Feature.AssistantTextCountryConfig(countryCode)),
            AssistantRebrandingFeature(factory, AssistantRebrandingFeature.AssistantRebrandingCountryConfiguration(countryCode)),
            SpeechToTextFeature(factory, SpeechToTextFeature.SpeechToTextCountryFlags(countryCode)),
            application,
            bindings.appConfiguration(),
            ActiveBasketsFeature(factory),
        )
    }

    /** The factory the assistant screen takes its chat view model from (AssistantModule.provideAssistantViewModel). */
    fun assistantViewModelFactory(application: Application, bindings: AppBindings): AssistantViewModelFactory {
        return AssistantModule.provideAssistantViewModel(
            application,
            jetAssistantConfigProvider(application, bindings),
            AiAssistantEventTracker(bindings.eventLogger, bindings.jetEventTracker),
            bindings.kirk,
        )
    }

    /** The assistant chat: messages to the assistant backend and its replies. */
    fun jetAssistantViewModel(application: Application, bindings: AppBindings): ViewModel =
        assistantViewModelFactory(application, bindings).create(JetAssistantViewModel::class.java)
}
