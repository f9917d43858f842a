/*
 * Hosts the password-reset form: the reset token and email are read from the fragment arguments on
 * attach, the form view is wrapped in a ResetPasswordBinder whose callbacks feed
 * ResetPasswordViewModel, and three LiveData streams from that view model drive the screen. A
 * submitted password goes to the view model together with the token, and the one-shot result comes
 * back through resetPassword, where each outcome is logged and mapped to navigation, a toast or
 * the breached-password dialog. UI state pushes pane changes into the binder, while navigation
 * events route to the success or expired-token screens.
 */
package com.renvalio.authorization.ui.fragments.resetpassword

import auth.password.reset.ChangePasswordOutcome
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import account.ChangePasswordResponse as ChangePasswordResult
import com.privomex.widgets.legacy.ui.JetDialog
import com.renvalio.authorization.ui.activity.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import app.auth.model.AuthEvent
import com.renvalio.authorization.ui.fragments.resetpassword.viewmodel.ResetPasswordViewModel
import app.livedata.SingleEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.logging3.DebugLog
import password.reset.PasswordResetTokenReader
import resources.AuthStringIds
import resources.LayoutRes
import resources.NavActions
import result.Result as Result2
import app.network.ToastHelper
import app.auth.password.PasswordValidation

@AndroidEntryPoint
class ResetPasswordFragment : Hilt_ResetPasswordFragment() {

    @Inject
    lateinit var passwordValidation: PasswordValidation

    @Inject
    lateinit var resetBundleValidator: PasswordResetTokenReader

    @Inject
    lateinit var toaster: ToastHelper

    private lateinit var viewBinder: ResetPasswordBinder
    private var toast: Toast? = null

    private val resetPasswordViewModel: ResetPasswordViewModel by viewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()

    private lateinit var requiredResetToken: String
    private lateinit var email: String

    override fun onAttach(context: Context) {
        // super.onAttach performs the Hilt field injection, so resetBundleValidator can only be
        // used after this call.
        super.onAttach(context)
        // On Error a default-error toast is shown and Cancelled is sent to the activity's account
        // view model; on Success the token is kept for submission and for the expired-token
        // screen.
        when (val result = resetBundleValidator.parseResetToken(arguments)) {
            is Result2.Error -> showDefaultError()
            is Result2.Success -> requiredResetToken = result.value
        }

        // A missing arguments bundle and a missing extra both give an empty email rather than
        // null.
        email = arguments?.getString("INTENT_EXTRA_EMAIL").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(LayoutRes.global_fragment_account_reset_password, container, false)

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, including returns from the background or from a later
        // screen.
        resetPasswordViewModel.logEvent(ChangePasswordOutcome.CompletedOutcome)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State can be saved before any view was created, while the lateinit binder is still
        // unset, so the guard skips it in that case.
        if (::viewBinder.isInitialized) {
            outState.putParcelable(STATE_VIEW_BINDER, viewBinder.getViewState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh binder is built for each view; the listener is an inner class so its callbacks
        // can reach this fragment's view models.
        viewBinder = ResetPasswordBinder(view, ViewBinderListener(), passwordValidation)

        // Observers tied to viewLifecycleOwner stop when the view is destroyed and re-attach with
        // the next one, and LiveData then replays its latest value, which is why the result and
        // navigation streams are wrapped in SingleEvent.
        resetPasswordViewModel.navigateState.observe(viewLifecycleOwner, ::navigationEventObserver)
        resetPasswordViewModel.uiStateData.observe(viewLifecycleOwner, ::updateUiState)
        resetPasswordViewModel.resetPassword.observe(viewLifecycleOwner, ::onChangePasswordResult)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs after onViewCreated, so the binder exists here; a null bundle
        // on first creation, or a missing entry, leaves the binder's initial state.
        savedInstanceState?.apply {
            val viewBinderState = getParcelable<ResetPasswordBinder.ViewBinderState>(STATE_VIEW_BINDER)
            viewBinderState?.let {
                viewBinder.bindState(it)
            }
        }
    }

    private fun submitNewPassword(newPassword: String) {
        // Uses the token parsed in onAttach.
        resetPasswordViewModel.changePassword(newPassword, requiredResetToken)
    }

    inner class ViewBinderListener : ResetPasswordBinder.ResetPasswordCallback {
        override fun onNavigateBack() {
            requireActivity().onBackPressed()
        }

        override fun onInputChanged() {
            resetPasswordViewModel.sendFormEntryStartEventOnce()
        }

        override fun onPasswordSubmitted(password: String) {
            submitNewPassword(password)
        }

        override fun onEvent(event: ChangePasswordOutcome) {
            resetPasswordViewModel.logEvent(event)
        }
    }

    private fun showErrorState() {
        resetPasswordViewModel.showError()
    }

    private fun onChangePasswordResult(event: SingleEvent<ChangePasswordResult>) {
        DebugLog.logVerbose(TAG, "onChangePasswordResult")
        // A null from getContentIfNotHandled means the event was already consumed, for example
        // when it is replayed after view recreation, so nothing is logged or shown twice.
        val content = event.getContentIfNotHandled() ?: return
        // Every branch logs its outcome with the result's value, and each failure branch restores
        // the form content before showing its feedback.
        when (content) {
            is ChangePasswordResult.Success -> {
                DebugLog.logVerbose(TAG, "onChangePasswordResult: Success")
                resetPasswordViewModel.logEvent(
                    ChangePasswordOutcome.PasswordChanged(content.value),
                )
                navigateToSuccess()
            }
            is ChangePasswordResult.ExpiredToken -> {
                resetPasswordViewModel.logEvent(
                    ChangePasswordOutcome.InvalidTokenError(content.value),
                )
                DebugLog.logVerbose(TAG, "onChangePasswordResult: InvalidToken")
                // Here an expired token only shows a toast and keeps the form visible; moving to
                // the expired screen is driven separately by navigateState's ExpiredTokenEvent.
                showContent()
                showChangePasswordFailure()
            }
            is ChangePasswordResult.BreachedCredentials -> {
                resetPasswordViewModel.logEvent(
                    ChangePasswordOutcome.BreachedCredentialsError(content.value),
                )
                DebugLog.logVerbose(TAG, "onChangePasswordResult: BreachedCredentials")
                showContent()
                showBreachedCredentialsDialog()
            }
            else -> {
                resetPasswordViewModel.logEvent(
                    ChangePasswordOutcome.GenericError(content.value),
                )
                DebugLog.logVerbose(TAG, "onChangePasswordResult: GENERIC ERROR")
                showContent()
                showConnectionError()
            }
        }
    }

    private fun navigateToSuccess() {
        findNavController().navigate(NavActions.action_resetPasswordFragment_to_resetPasswordSuccessFragment)
    }

    private fun navigationEventObserver(event: SingleEvent<ResetPasswordEvent>) {
        // The same single-consumption rule applies, so a replayed event cannot navigate a second
        // time.
        val content = event.getContentIfNotHandled() ?: return
        when (content) {
            is ResetPasswordEvent.SuccessEvent -> handleSuccessNavigation()
            ResetPasswordEvent.ExpiredTokenEvent -> navigateToExpiredToken()
        }
    }

    private fun navigateToExpiredToken() {
        // The token is forwarded to the expired-token screen under this argument key.
        val args = Bundle().also {
            it.putString(
                "INTENT_EXTRA_PASSWORD_RESET_TOKEN",
                requiredResetToken,
            )
        }
        findNavController().navigate(
            NavActions.action_resetPasswordFragment_to_resetPasswordExpiredFragment,
            args,
        )
    }

    private fun handleSuccessNavigation() {
        navigateToSuccess()
    }

    private fun showConnectionError() {
        showToast(AuthStringIds.auth_info_connection_error)
        // After the toast, the view model is moved to its error state, which the UI-state observer
        // shows as the error pane.
        showErrorState()
    }

    private fun showBreachedCredentialsDialog() {
        val tag = "TAG_BREACHED_CREDENTIALS_DIALOG"
        // The tag lookup keeps a single dialog when both the result branch and the
        // AuthEventStarted state ask for it, or when the fragment manager has already restored one
        // after recreation.
        if (parentFragmentManager.findFragmentByTag(tag) == null) {
            JetDialog.newInstance(
                JetDialog.buildArguments(
                    title = getString(AuthStringIds.auth_breached_password_title),
                    description = getString(AuthStringIds.auth_breached_password_description),
                    primaryButtonText = getString(AuthStringIds.auth_button_change_password),
                    cancelable = false,
                ),
            ).show(parentFragmentManager, tag)
        } else {
            DebugLog.logVerbose(TAG, "Breached credentials dialog is already showing.")
        }

        // This runs whether or not a new dialog was shown, so the form stays visible behind it.
        showContent()
    }

    private fun showContent() {
        resetPasswordViewModel.showContent()
    }

    private fun showChangePasswordFailure() {
        showToast(AuthStringIds.auth_toast_change_password_failure)
        showContent()
    }

    private fun showToast(@StringRes stringId: Int) {
        // Cancelling the previous toast keeps messages from piling up when failures repeat
        // quickly; the new toast is kept so the next call can cancel it in turn.
        toast?.cancel()
        toast = toaster.showTextToast(requireContext(), getString(stringId))
    }

    // The view model's states (ResetPasswordViewModel): paused is the form, resumed an error,
    // stopped the request in flight (the form gives way to the second pane), started a breached
    // password.
    private fun updateUiState(resetPasswordState: AuthEvent) {
        when (resetPasswordState) {
            AuthEvent.AuthEventPaused -> viewBinder.showForm()
            AuthEvent.AuthEventResumed -> viewBinder.showErrorPane()
            AuthEvent.AuthEventStopped -> viewBinder.showSuccessPane()
            // Unlike the other states, this one does not touch the binder; it reuses the dialog
            // path, whose tag check prevents a duplicate.
            AuthEvent.AuthEventStarted -> showBreachedCredentialsDialog()
        }
    }

    private fun showDefaultError() {
        showToast(AuthStringIds.auth_toast_default_error)
        // Cancelled is sent through the activity-scoped view model so the result reaches the host
        // activity rather than staying in this fragment.
        accountViewModel.sendActivityResultEvent(AccountEvent.Cancelled)
    }

    companion object {
        /**
         * This is the bundle key that onSaveInstanceState writes and onViewStateRestored reads.
         */
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
        /**
         * This log tag is used by every DebugLog call in this fragment.
         */
        private const val TAG = "ResetPasswordFragment"
    }
}
