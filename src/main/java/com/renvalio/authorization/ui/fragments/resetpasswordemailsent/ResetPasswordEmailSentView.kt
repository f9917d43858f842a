/*
 * Binds the email-sent layout and forwards its clicks to a Callback2. The constructor looks up the
 * toolbar, two text views and two buttons, then init wires the listeners and fills the texts. Each
 * click handler only calls the matching callback method. The view keeps no state beyond these
 * references. The texts depend on the config's willShowEmailOnText flag: when it is set, the
 * information string includes the email and goes through parseAsHtml; otherwise two fixed strings
 * are shown.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.text.parseAsHtml
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.logging3.DebugLog.logVerbose
import auth.formconfig.EmailSentCountryConfig
import resources.AuthStringIds
import resources.NavActions

/**
 * parseAsHtml defaults to androidx's parseAsHtml. Passing another function replaces the HTML step,
 * for example with one that returns the text unchanged.
 */
class ResetPasswordEmailSentView(
    private val rootView: View,
    private val callback: Callback2,
    email: String,
    private val showOpenEmailButton: Boolean,
    private val resetPasswordEmailSentToConfiguration: EmailSentCountryConfig,
    private val parseAsHtml: (String) -> CharSequence = { unparsedText -> unparsedText.parseAsHtml() }
) {

    // These properties are declared above init, and Kotlin runs initialisers and init blocks in
    // source order. So these lookups are done before init attaches listeners to them.
    private val toolbar: Toolbar = rootView.findViewById(NavActions.toolbar)
    private val informationText = rootView.findViewById<MaterialTextView>(NavActions.textview_information)
    private val emailInstructionsText =
        rootView.findViewById<MaterialTextView>(NavActions.textview_email_instructions)
    private val openEmailAppButton = rootView.findViewById<MaterialButton>(NavActions.button_open_mail_app)
    private val changeAccountButton = rootView.findViewById<MaterialButton>(NavActions.button_change_account)

    init {
        setupToolbar()
        setupOpenEmailButton()
        changeAccountButton.setOnClickListener(::handleChangeAccountClick)
        bindEmailText(email)
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener(::handleNavigationClick)
    }

    private fun setupOpenEmailButton() {
        // When the flag is false, the button is set to GONE and no listener is attached, so it
        // takes no space and cannot be clicked.
        if (showOpenEmailButton) {
            openEmailAppButton.visibility = View.VISIBLE
            openEmailAppButton.setOnClickListener(::handleOpenEmailClick)
        } else {
            logVerbose(VIEW_TAG, "No e-mail app available. Hiding Open Email App button.")
            openEmailAppButton.visibility = View.GONE
        }
    }

    private fun bindEmailText(email: String) {
        // The config is fetched through get() at bind time, and its flag picks between the two
        // string pairs.
        if(resetPasswordEmailSentToConfiguration.get().willShowEmailOnText) {
            // The email fills the string's format argument, and the result is parsed as HTML so
            // that markup in the resource renders. Only this branch parses HTML.
            informationText.text = parseAsHtml(rootView.context.getString(AuthStringIds.auth_information_with_mail, email))
            emailInstructionsText.text = rootView.context.getString(AuthStringIds.auth_reset_password_instructions)
        } else {
            informationText.text = rootView.context.getString(AuthStringIds.auth_information_without_mail)
            emailInstructionsText.text = rootView.context.getString(AuthStringIds.auth_reset_password_instructions_benelux)
        }
    }

    // The View parameter exists only to match the click-listener signature for the method
    // reference.
    private fun handleNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback.onBackClick()
    }

    private fun handleChangeAccountClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback.onChangeAccountClick()
    }

    private fun handleOpenEmailClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback.onOpenEmailClick()
    }

    // The fragment's ViewCallbacks implements these methods, one per clickable control.
    interface Callback2 {
        fun onBackClick()

        fun onOpenEmailClick()

        fun onChangeAccountClick()
    }
}

/** The view's log tag, from its class name. */
private val VIEW_TAG: String = ResetPasswordEmailSentView::class.java.simpleName
