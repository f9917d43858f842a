package app.di

import account.analytics.ForgotPasswordTracker
import androidx.lifecycle.ViewModel
import com.renvalio.analytics.form.FormEventTracker
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.fragments.forgotpassword.viewmodel.ForgotPasswordViewModel

/**
 * auth (P5): the account host's view models: sign-in with e-mail and password (the account
 * screen's AccountViewModel) and forgot password, both on the app's AccountRepository.
 */
internal object AuthViewModels {

    val accountViewModelName: String = AccountViewModel::class.java.name
    val forgotPasswordViewModelName: String = ForgotPasswordViewModel::class.java.name

    fun accountViewModel(bindings: AppBindings): ViewModel = AccountViewModel(bindings.accountRepository)

    fun forgotPasswordViewModel(bindings: AppBindings): ViewModel = ForgotPasswordViewModel(
        bindings.accountRepository,
        ForgotPasswordTracker(bindings.eventLogger, FormEventTracker(bindings.eventLogger)),
    )
}
