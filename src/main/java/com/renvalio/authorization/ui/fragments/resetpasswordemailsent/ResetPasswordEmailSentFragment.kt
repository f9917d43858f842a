/*
 * Shows the screen confirming that a password-reset email was sent, and handles its three actions.
 * The email is read from the fragment arguments in onAttach, before any view exists, and
 * onViewCreated hands it to a ResetPasswordEmailSentView together with the country config and
 * whether a mail app is installed. The view reports clicks through ViewCallbacks. Open-email and
 * change-account each log a ForgotPasswordState event through the view model before acting, while
 * back is passed to the activity.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.args.EmailArgumentReader
import app.logging3.DebugLog.logVerbose
import auth.formconfig.EmailSentCountryConfig
import auth.password.reset.ForgotPasswordState
import mail.intent.MailIntents
import resources.AuthStringIds
import resources.LayoutRes
import resources.NavActions
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.viewmodel.ResetPasswordEmailSentViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ResetPasswordEmailSentFragment : Hilt_ResetPasswordEmailSentFragment() {

    @Inject
    lateinit var resetPasswordEmailSentBundleValidator: EmailArgumentReader

    @Inject
    lateinit var packageManagerUtils: MailIntents

    @Inject
    lateinit var resetPasswordEmailSentToConfiguration: EmailSentCountryConfig

    /**
     * Assigned in onAttach. Reading this lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requiredEmail: String

    /**
     * Null until onViewCreated builds the view wrapper for the inflated layout.
     */
    private var resetPasswordEmailSentView: ResetPasswordEmailSentView? = null

    private val viewModel by viewModels<ResetPasswordEmailSentViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onCreateView and onViewCreated, so the email is already set when
        // the view binds it.
        requiredEmail = resetPasswordEmailSentBundleValidator.requireEmail(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.global_fragment_account_reset_password_email_sent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewCallbacks = ViewCallbacks()

        resetPasswordEmailSentView = ResetPasswordEmailSentView(
            rootView = view,
            callback = viewCallbacks,
            email = requiredEmail,
            showOpenEmailButton = packageManagerUtils.hasMailApps(),
            resetPasswordEmailSentToConfiguration = resetPasswordEmailSentToConfiguration
        )
    }

    /**
     * Declared inner so it can reach viewModel and the fragment's private navigation and mail
     * helpers.
     */
    inner class ViewCallbacks : ResetPasswordEmailSentView.Callback2 {
        override fun onBackClick() {
            requireActivity().onBackPressed()
        }

        override fun onOpenEmailClick() {
            viewModel.logEvent(ForgotPasswordState.InitialState)
            openEmailApp()
        }

        override fun onChangeAccountClick() {
            viewModel.logEvent(ForgotPasswordState.ClosedState)
            navigateToForgotPassword()
        }
    }

    private fun navigateToForgotPassword() {
        findNavController().navigate(NavActions.action_resetPasswordEmailSentFragment_to_forgotPasswordFragment)
    }

    private fun openEmailApp() {
        // createMailChooser can return null, and the chooser title comes from a string resource.
        // On null nothing is started and the case is only logged, so the click has no visible
        // effect.
        packageManagerUtils.createMailChooser(getString(AuthStringIds.auth_open_with))?.also { intent ->
            startActivity(intent)
        } ?: run {
            logVerbose(TAG, "No e-mail app available.")
        }
    }

    companion object
}

/** The screen's log tag, from its class name. */
private val TAG: String = ResetPasswordEmailSentFragment::class.java.simpleName
