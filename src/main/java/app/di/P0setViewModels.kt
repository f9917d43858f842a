package app.di

import androidx.lifecycle.ViewModel
import app.account.usecase.GetUserDetailsUseCase
import com.renvalio.account.accountinfo.viewmodel.PersonalDetailsViewModel
import com.renvalio.language.ui.LanguageViewModel

/**
 * p0set (P0): the screens that the Settings tab's container routes to: personal details (the
 * signed-in user's name and e-mail from the session) and the language list (the app's locale
 * manager).
 */
internal object P0setViewModels {

    fun personalDetailsViewModel(bindings: AppBindings): ViewModel =
        PersonalDetailsViewModel(GetUserDetailsUseCase(bindings.sessionProvider))

    fun languageViewModel(bindings: AppBindings): ViewModel = LanguageViewModel(bindings.appLocaleProvider())
}
