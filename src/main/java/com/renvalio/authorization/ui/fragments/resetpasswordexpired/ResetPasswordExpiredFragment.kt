/*
 * Shows the screen for a password reset link whose token must be checked, and lets the user retry,
 * go back or start a new forgot-password request. The token comes from the fragment arguments and
 * is handed to the view model to check. It is forwarded again when navigating to the reset screen.
 * The view model's UI state drives ResetPasswordExpiredViewBinder. One-shot navigation events move
 * to the reset-password screen with the token and the email they carry.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.password.reset.ChangePasswordOutcome
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredEvent.NavigateToResetPassword
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.viewmodel.ResetPasswordExpiredViewModel
import app.auth.model.AuthStatus as ResetPasswordExpiredState
import dagger.hilt.android.AndroidEntryPoint
import app.livedata.SingleEvent as SingleLiveEvent
import resources.R

@AndroidEntryPoint
internal class ResetPasswordExpiredFragment : Hilt_ResetPasswordExpiredFragment() {

    val viewModel: ResetPasswordExpiredViewModel by viewModels()

    private lateinit var viewBinder: ResetPasswordExpiredViewBinder
    private var resetPasswordToken: String? = null

    override fun onAttach(context: Context) {
        // Read in onAttach, so the token is set before onCreateView and onViewCreated run. It
        // stays null when the arguments or the key are missing, and that null is then passed to
        // checkToken.
        resetPasswordToken = arguments?.getString(INTENT_EXTRA_PASSWORD_RESET_TOKEN)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(
            R.layout.global_fragment_account_reset_password_expired,
            container,
            false
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinder = ResetPasswordExpiredViewBinder(view, ActionHandler())

        // Input
        if (savedInstanceState == null) {
            viewModel.checkToken(resetPasswordToken)
        }

        // Output
        viewModel.getUiState().observe(viewLifecycleOwner, ::updateUiState)
        viewModel.getNavigateState().observe(viewLifecycleOwner, ::navigationEventObserver)
    }

    private fun navigateToResetPassword(email: String?) {
        val bundle = Bundle().apply {
            // The same token read in onAttach goes on to the reset screen, paired with the email
            // from the event, which may be null.
            putString(INTENT_EXTRA_PASSWORD_RESET_TOKEN, resetPasswordToken)
            putString(INTENT_EXTRA_EMAIL, email)
        }
        findNavController().navigate(
            R.id.action_resetPasswordExpiredFragment_to_resetPasswordFragment,
            bundle
        )
    }

    private fun navigationEventObserver(event: SingleLiveEvent<ResetPasswordExpiredEvent>) {
        // Acts only when getContentIfNotHandled returns a value; a null result means there is
        // nothing to navigate.
        event.getContentIfNotHandled()
            ?.let {
                when (it) {
                    is NavigateToResetPassword -> navigateToResetPassword(it.email)
                }
            }
    }

    private fun updateUiState(resetPasswordState: ResetPasswordExpiredState) {
        viewBinder.bindState(resetPasswordState)
    }

    private inner class ActionHandler : ResetPasswordExpiredViewBinder.Callback {

        override fun onForgotPassword() {
            viewModel.logEvent(ChangePasswordOutcome.SubmittingOutcome)
            findNavController().navigate(R.id.action_resetPasswordExpiredFragment_to_forgotPasswordFragment)
        }

        override fun onRetry() {
            // Retry repeats the check with the same stored token, even when it is null.
            viewModel.checkToken(resetPasswordToken)
        }

        override fun onNavigateUp() {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        private const val INTENT_EXTRA_PASSWORD_RESET_TOKEN = "INTENT_EXTRA_PASSWORD_RESET_TOKEN"
        private const val INTENT_EXTRA_EMAIL = "INTENT_EXTRA_EMAIL"
    }
}
