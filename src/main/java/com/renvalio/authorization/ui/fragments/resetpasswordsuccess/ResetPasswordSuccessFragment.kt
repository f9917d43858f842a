/*
 * Shows the reset-password success screen by inflating its layout and handing the view to a
 * presenter that sets up the toolbar and main button. The inner callbacks class answers the
 * presenter: it goes back through the activity, reports success to the activity-scoped
 * AccountViewModel, or navigates to the login screen.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess

import resources.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.auth6.SessionProvider
import com.renvalio.authorization.ui.activity.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ResetPasswordSuccessFragment : Hilt_ResetPasswordSuccessFragment() {

    @Inject
    lateinit var authStateProvider: SessionProvider

    /**
     * Scoped to the host activity, so the success event goes to the activity's ViewModel instead
     * of one owned by this fragment.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Replaced on each onViewCreated so it holds the current view; null until the first view is
     * created.
     */
    private var presenter: ResetPasswordSuccessPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_reset_password_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // authStateProvider is injected before this runs; its isTestUser() result is passed as the
        // presenter's isLoggedIn flag and decides the button.
        presenter = ResetPasswordSuccessPresenter(
            view,
            NavigationCallbacks(),
            authStateProvider.isTestUser()
        )
    }

    inner class NavigationCallbacks : ResetPasswordSuccessPresenter.Callbacks {

        override fun onNavigateBack() {
            requireActivity().onBackPressed()
        }

        override fun onContinue() {
            // Ends the flow with a success result through the activity instead of navigating
            // inside this graph.
            accountViewModel.sendActivityResultEvent(AccountEvent.Success)
        }

        override fun onLogin() {
            findNavController()
                .navigate(R.id.action_resetPasswordSuccessFragment_to_loginFragment)
        }
    }
}
