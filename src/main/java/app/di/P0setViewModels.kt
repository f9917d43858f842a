package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.account.usecase.GetUserDetailsUseCase
import com.renvalio.account.accountinfo.viewmodel.PersonalDetailsViewModel
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountSuccessViewModel
import com.renvalio.language.ui.LanguageViewModel
import uistate.DeleteAccountSuccessUiStateFactory

/**
 * p0set (P0): the screens that the Settings tab's container routes to: personal details (the
 * signed-in user's name and e-mail from the session), the language list (the app's locale
 * manager) and the delete-account flow's success step (its text names the brand; the landing
 * step's view model is AuthViewModels').
 */
internal object P0setViewModels {

    fun personalDetailsViewModel(bindings: AppBindings): ViewModel =
        PersonalDetailsViewModel(GetUserDetailsUseCase(bindings.sessionProvider))

    fun languageViewModel(bindings: AppBindings): ViewModel = LanguageViewModel(bindings.appLocaleProvider())

    fun deleteAccountSuccessViewModel(application: Application, bindings: AppBindings): ViewModel =
        DeleteAccountSuccessViewModel(DeleteAccountSuccessUiStateFactory(P0aViewModels.brandStringProvider(application, bindings)))
}
