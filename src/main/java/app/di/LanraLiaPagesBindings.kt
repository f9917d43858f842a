package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.config2.PaymentLabelConfig
import auth.usecase.GetAuthenticationTokenUseCase
import com.renvalio.lanralia.ui.LanraLiaComposeViewModel
import com.renvalio.lanralia.ui.LanraLiaScreenViewModel
import web.session.WebParamsBuilder

/**
 * the LanraLia (pay wallet) web pages' view models (dispatcher://jetpaycompose, and
 * dispatcher://lanralia on the view layout): the
 * session's access token, the page's query parameters in the app's language and country, the hub
 * URL from the app's configuration and the country's wallet title.
 */
internal object LanraLiaPagesBindings {

    fun lanraLiaComposeViewModel(bindings: AppBindings, savedStateHandle: SavedStateHandle): ViewModel =
        LanraLiaComposeViewModel(
            savedStateHandle,
            GetAuthenticationTokenUseCase(bindings.sessionProvider),
            WebParamsBuilder(bindings.appLocaleProvider(), bindings.countryCode()),
            bindings.appConfiguration(),
            PaymentLabelConfig(bindings.countryCode()),
            bindings.eventLogger,
        )

    fun lanraLiaScreenViewModel(bindings: AppBindings): ViewModel =
        LanraLiaScreenViewModel(
            GetAuthenticationTokenUseCase(bindings.sessionProvider),
            WebParamsBuilder(bindings.appLocaleProvider(), bindings.countryCode()),
            bindings.eventLogger,
            PaymentLabelConfig(bindings.countryCode()),
        )
}
