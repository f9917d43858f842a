/*
 * Runs the forgot-password screen: a ForgotPasswordViewBinder handles the views, and the view
 * model holds the request state and logs events. The binder's user actions come back through
 * ViewBinderCallback, and a submitted email is handed to the view model. The view model answers
 * through two LiveData streams. uiStateData switches which pane is shown, and forgotPassword
 * delivers one-shot results that either navigate to the email-sent screen or show an error. The
 * binder's saved state survives recreation through the instance-state Bundle.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import authorization.R
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.authorization.ui.fragments.forgotpassword.viewmodel.ForgotPasswordViewModel
import app.auth.model.AuthChallenge
import auth.password.reset.ForgotPasswordState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.livedata.SingleEvent
import account.PasswordResetResponse

@AndroidEntryPoint
public class ForgotPasswordFragment : Hilt_ForgotPasswordFragment() {

    @Inject
    lateinit var prefs: AppPreferences

    private lateinit var viewBinder: ForgotPasswordViewBinder

    internal val viewModel: ForgotPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.global_fragment_account_forgot_password,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binder must exist before the observers below fire, because both updateUiState and
        // the result handlers call into it; a blank or missing pre-fill argument leaves the field
        // empty.
        viewBinder = ForgotPasswordViewBinder(view, ViewBinderCallback(),
            arguments?.getString("INTENT_EXTRA_PRE_FILL_EMAIL"))

        viewModel.uiStateData.observe(viewLifecycleOwner, ::updateUiState)

        viewModel.forgotPassword.observe(viewLifecycleOwner, ::onForgotPasswordResult)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning from another screen logs
        // LoadingState again.
        viewModel.logEvent(ForgotPasswordState.LoadingState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after onViewCreated, so viewBinder is already set here; a null Bundle or
        // missing key skips restoring.
        savedInstanceState?.getParcelable<ForgotPasswordViewBinder.ViewBinderState>(
            "STATE_VIEW_BINDER")?.let {
            viewBinder.restoreState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This function might be called before onViewCreated() is called, so we need to check
        // whether the view binder is initialised.
        if (::viewBinder.isInitialized) {
            outState.putParcelable("STATE_VIEW_BINDER",
                viewBinder.saveState())
        }
        super.onSaveInstanceState(outState)
    }

    private fun updateUiState(forgotPasswordState: AuthChallenge?) {
        // Each challenge value picks one pane: AuthChallengeSent shows the form,
        // AuthChallengeVerified the error pane, AuthChallengeExpired the secondary pane, and null
        // changes nothing.
        when (forgotPasswordState) {
            AuthChallenge.AuthChallengeSent -> viewBinder.showForm()
            AuthChallenge.AuthChallengeVerified -> viewBinder.showErrorPane()
            AuthChallenge.AuthChallengeExpired -> viewBinder.showSecondaryPane()
            null -> Unit
        }
    }

    private fun onEmailEntered(email: String) {
        showLoading()
        // The email is stored before it reaches the view model, so it is kept even if the request
        // later fails.
        prefs.setLastUsedEmailForPasswordReset(email)
        viewModel.inputEmail.value = email
    }

    private fun onForgotPasswordResult(event: SingleEvent<PasswordResetResponse>) {
        // Only content not yet handled is acted on, so the same event re-delivered to a new
        // observer does not navigate or log twice.
        event.getContentIfNotHandled()?.let {
            when (it) {
                is PasswordResetResponse.EmailSent -> {
                    onResetEmailSent(it.conversationId, it.email)
                    showContent()
                }
                is PasswordResetResponse.NoAccount -> {
                    onNoAccount(it.conversationId)
                    showContent()
                }
                else -> onGenericError(it.conversationId)
            }
        }
    }

    private fun onResetEmailSent(conversationId: String?, email: String) {
        viewModel.logEvent(ForgotPasswordState.ResetEmailDispatched(conversationId = conversationId))
        val bundle = Bundle()
        bundle.putString("INTENT_EXTRA_EMAIL", email)
        // The next screen reads the address from the INTENT_EXTRA_EMAIL key.
        findNavController().navigate(
            R.id.action_forgotPasswordFragment_to_resetPasswordEmailSentFragment,
            bundle)
    }

    private fun onNoAccount(conversationId: String?) {
        viewModel.logEvent(ForgotPasswordState.NoAccountError(conversationId = conversationId))
        // This error leaves the field's error layout enabled, which saveState records so
        // restoreState can show it again after recreation.
        viewBinder.showNoAccountError()
    }

    private fun showLoading() {
        viewModel.showLoading()
    }

    private fun showContent() {
        viewModel.showContent()
    }

    private fun onGenericError(conversationId: String?) {
        viewModel.logEvent(ForgotPasswordState.GenericError(conversationId = conversationId))
        viewModel.showError()
    }

    /**
     * Connects the binder's user actions to this fragment: back goes to the activity, submit goes
     * to onEmailEntered, and the other calls go to the view model.
     */
    internal inner class ViewBinderCallback : ForgotPasswordViewBinder.Callback2 {

        override fun onBackClicked() {
            requireActivity().onBackPressed()
        }

        override fun onSubmit(email: String) {
            onEmailEntered(email)
        }

        override fun onFormEntryStarted(autoFilledFields: Set<String>) {
            // The binder calls this on every text change; the view model method is named to send
            // the event once.
            viewModel.sendFormEntryStartEventOnce(autoFilledFields)
        }

        override fun onEvent(event: ForgotPasswordState) {
            viewModel.logEvent(event)
        }
    }

    companion object
}
