/*
 * Binds the login screen's views to a LoginCallback. It registers the email and password fields
 * with a FormValidator, builds the terms, create-account and toolbar texts, and passes user
 * actions and validation events to the callback. A field is validated when it loses focus, and
 * both fields are validated when the login button or the keyboard's Go action is pressed. Only a
 * fully valid form reaches onLoginSubmit. The owner updates the screen through fillCredentials,
 * showLoginError, showLoginState and showSocialButtonsState, and reads the input through getEmail,
 * getPassword and getValidEmail.
 */
package com.renvalio.authorization.ui.fragments.login

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.privomex.widgets.legacy.ui.JetEditText
import res.R
import app.auth.model.AuthError
import app.auth.model.AuthOutcome
import app.config2.CountrySchemeConfig
import app.network.ToastHelper
import app.text2.KeyboardUtils
import app.logging3.DebugLog
import auth.tracking.AuthEvent
import androidx.core.text.HtmlCompat
import validation.EmailValidator
import validation.FieldValidator
import validation.FormValidator
import errors.LoginError

class LoginView internal constructor(
    private val parentView: View,
    private val callback: LoginCallback,
    private val intentFilterScheme: CountrySchemeConfig,
    private val toaster: ToastHelper,
    preFilledEmail: String?,
    private val parseAsHtml: (String) -> CharSequence = { parseHtml(it) }
) {

    private val viewFlipper: ViewFlipper = parentView.findViewById(R.id.viewFlipper)
    private val emailInput: JetEditText = parentView.findViewById(R.id.edittext_email)
    private val passwordInput: JetEditText = parentView.findViewById(R.id.edittext_password)
    private val termsConditionsText: TextView =
        parentView.findViewById(R.id.checkbox_terms_conditions_links)
    private val loginButton: Button = parentView.findViewById(R.id.button_login)
    private val createAccountButton: TextView = parentView.findViewById(R.id.button_create_an_account)
    private val forgotPasswordButton: TextView = parentView.findViewById(R.id.button_forgotten_password)
    private val socialProgressContainer: FrameLayout =
        parentView.findViewById(R.id.container_progress_social)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)

    // The same validator instance is shared by the focus listeners and submitIfValid, and its
    // fields are registered in setupFormValidation.
    private val formValidator = FormValidator()

    // setupFormValidation runs before any listener below is attached, so a focus loss or Go action
    // always finds both fields registered.
    init {
        setupTermsText()
        setupFormValidation()
        setupCreateAccountText()
        setupToolbar()

        socialProgressContainer.setOnClickListener { /* Prevent (progress) click to pass through to other views. */ }
        loginButton.setOnClickListener { submitIfValid() }
        createAccountButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(parentView)
            callback.onCreateAccountRequested()
        }

        forgotPasswordButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(parentView)
            callback.onForgotPasswordRequested()
        }
        // The underline flag is OR-ed into the existing paint flags, so any flags already set on
        // the button are kept.
        forgotPasswordButton.paintFlags =
            forgotPasswordButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Typing clears a shown error and notifies the callback. Leaving the field validates only
        // this field, which lets its listener show the error.
        with(emailInput.editText) {
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) = onEmailChanged()
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
                }
            )

            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    formValidator.validateField(emailInput.editText)
                }
            }
        }

        with(passwordInput.editText) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = onPasswordChanged()
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    formValidator.validateField(passwordInput.editText)
                }
            }

            // Only IME_ACTION_GO is consumed. handleEditorAction returns false for every other
            // action, which leaves that action to the editor's default handling.
            setOnEditorActionListener { view, actionId, _ ->
                handleEditorAction(view, actionId)
            }
        }

        // A null, empty or whitespace-only pre-filled email leaves the field untouched.
        preFilledEmail?.takeIf { it.isNotBlank() }?.let { emailInput.setText(it) }
    }

    private fun setupTermsText() {
        // This local shadows the constructor property. The property's get() value is put into the
        // terms string, and the formatted result is then parsed as HTML.
        val intentFilterScheme = parentView.context.getString(
            R.string.auth_label_terms_conditions_login,
            intentFilterScheme.get()
        )

        termsConditionsText.text = SpannableString(parseAsHtml(intentFilterScheme))
        // LinkMovementMethod makes the link spans produced by HTML parsing clickable.
        termsConditionsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun submitIfValid() {
        // Only a true result from validateAll submits. Otherwise this method writes only a verbose
        // log, and the field errors are left to the validation listeners.
        val isFormValid = formValidator.validateAll()
        when {
            isFormValid -> submitLogin()
            else -> DebugLog.logVerbose(LoginViewTag.TAG, "Inputs not valid. Showing error views.")
        }
    }

    private fun submitLogin() {
        // The keyboard is hidden first. The callback then gets the field texts exactly as typed,
        // without trimming.
        KeyboardUtils.hideKeyboard(passwordInput)
        callback.onLoginSubmit(getEmail(), getPassword())
    }

    private fun handleEditorAction(view: TextView, actionId: Int): Boolean = when {
        actionId == EditorInfo.IME_ACTION_GO -> {
            KeyboardUtils.hideKeyboard(view)
            submitIfValid()
            true
        }

        else -> false
    }

    // An error is cleared only when one is shown, and error mode on the field's textInputLayout is
    // switched off at the same time. onFormChanged fires on every text change either way.
    fun onEmailChanged() {
        val error = emailInput.error
        if (!error.isNullOrEmpty()) {
            emailInput.error = null
            emailInput.textInputLayout.isErrorEnabled = false
        }
        callback.onFormChanged()
    }

    // Same steps as onEmailChanged, applied to the password field.
    fun onPasswordChanged() {
        val error = passwordInput.error
        if (!error.isNullOrEmpty()) {
            passwordInput.error = null
            passwordInput.textInputLayout.isErrorEnabled = false
        }
        callback.onFormChanged()
    }

    private fun setupFormValidation() {
        with(formValidator) {
            reset()

            /* Validation for email */
            addField(emailInput.editText)
                .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
                    // The full field text must pass EmailValidator. On failure, showEmailError
                    // picks the message and LOGIN_INVALID_EMAIL is reported.
                    override fun isValid(view: TextInputEditText): Boolean {
                        val email = view.text.toString()
                        return isValidEmail(email)
                    }

                    override fun onInvalid(view: TextInputEditText) {
                        showEmailError()
                        callback.onAuthEvent(AuthEvent.LOGIN_INVALID_EMAIL)
                    }
                })

            /* Validation for password */
            addField(passwordInput.editText)
                .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
                    // Any non-empty text passes, whitespace included, so " " counts as valid.
                    // There is no length or format rule.
                    override fun isValid(view: TextInputEditText) = view.text.toString().isNotEmpty()

                    override fun onInvalid(view: TextInputEditText) {
                        showPasswordError()
                        callback.onAuthEvent(AuthEvent.LOGIN_INVALID_PASSWORD)
                    }
                })
        }
    }

    private fun setupCreateAccountText() {
        // Builds "<instructions> <create account>". Both the underline and the bold start at
        // lengthSoFar, just after the space, so they cover only the create-account label. For
        // example, with instructions of length 10 the space is at index 10 and the styled label
        // starts at index 11.
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(parentView.context.getString(R.string.auth_login_instructions))
            append(" ")

            val underlineSpan = UnderlineSpan()
            val lengthSoFar = length

            StyleSpan(Typeface.BOLD).apply {
                val boldStart = length
                append(parentView.context.getString(R.string.auth_button_create_an_account))
                setSpan(this, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setSpan(underlineSpan, lengthSoFar, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // SpannedString makes an immutable copy, so the spans are fixed once they are assigned.
        createAccountButton.text = SpannedString(spannableStringBuilder)
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_login)
        toolbar.setNavigationOnClickListener { callback.onNavigateBack() }
    }

    private fun isValidEmail(email: String): Boolean = EmailValidator.isValid(email)

    private fun showFacebookNoEmailError() {
        val context = parentView.context
        toaster.showResToast(context, R.string.auth_snackbar_facebook_no_email_error)
    }

    private fun showNetworkError() {
        val context = parentView.context
        toaster.showResToast(context, R.string.auth_toast_network_error)
    }

    // Blank text, meaning empty or whitespace only, gets the mandatory message. Any other text
    // that failed validation gets the invalid-format message.
    private fun showEmailError() {
        emailInput.error = when {
            emailInput.text.toString().isBlank() -> R.string.auth_label_form_error_email_mandatory
            else -> R.string.auth_label_form_error_invalid_email
        }.let { parentView.context.getString(it) }
    }

    private fun showPasswordError() {
        passwordInput.error =
            parentView.context.getString(R.string.auth_label_form_error_password_mandatory)
    }

    private fun showTooManyConnectionsError() {
        val context = parentView.context
        toaster.showResToast(context, R.string.auth_toast_too_many_connection_error)
    }

    // Both fields get an error and a toast is shown as well. Each field error stays until the user
    // edits that field and onEmailChanged or onPasswordChanged clears it.
    private fun showInvalidCredentialsError() {
        val context = parentView.context
        emailInput.error =
            context.getString(R.string.auth_label_form_error_invalid_credentials_email)
        passwordInput.error =
            context.getString(R.string.auth_label_form_error_invalid_credentials_pwd)
        toaster.showResToast(context, R.string.auth_toast_invalid_credentials)
    }

    // password may be null and is passed on to setText unchanged. Focus moves to the password
    // field.
    fun fillCredentials(email: String, password: String?) {
        emailInput.setText(email)
        passwordInput.setText(password)
        passwordInput.requestFocus()
    }

    // Only WRONG_CREDENTIALS marks the form fields. Every other case shows just a toast from a
    // string resource.
    fun showLoginError(error: LoginError) {
        when (error) {
            LoginError.WRONG_CREDENTIALS -> showInvalidCredentialsError()
            LoginError.TOO_MANY_CONNECTIONS -> showTooManyConnectionsError()
            LoginError.GENERIC_ERROR -> showNetworkError()
            LoginError.EMAIL_ADDRESS_CLAIM_MISSING -> showFacebookNoEmailError()
        }
    }

    fun getEmail(): String = emailInput.text.toString()

    fun getPassword(): String = passwordInput.text.toString()

    // Returns the current email when EmailValidator accepts it, and null otherwise. The field is
    // read twice, once to check it and once to return it.
    fun getValidEmail(): String? = when (isValidEmail(getEmail())) {
        true -> getEmail()
        false -> null
    }

    // Invalid shows the ViewFlipper child at index 1 and network shows index 0. The order of
    // viewFlipper's children decides which view each index is.
    fun showLoginState(loginUiState: AuthError) {
        when (loginUiState) {
            is AuthError.AuthErrorInvalid -> viewFlipper.displayedChild = 1
            is AuthError.AuthErrorNetwork -> viewFlipper.displayedChild = 0
        }
    }

    // Rejected shows the social progress overlay, whose empty click listener blocks taps from
    // reaching the views beneath it. Accepted removes it with GONE.
    fun showSocialButtonsState(socialButtonsUiState: AuthOutcome) {
        when (socialButtonsUiState) {
            AuthOutcome.AuthOutcomeRejected -> socialProgressContainer.visibility = View.VISIBLE
            AuthOutcome.AuthOutcomeAccepted -> socialProgressContainer.visibility =
                View.GONE
        }
    }

    // Implemented by the owner. Every user action and validation event leaves this class only
    // through these methods.
    interface LoginCallback {
        fun onLoginSubmit(username: String, password: String)

        fun onCreateAccountRequested()

        fun onForgotPasswordRequested()

        fun onNavigateBack()

        fun onFormChanged()

        fun onAuthEvent(authEvent: AuthEvent)
    }

    companion object {
        /**
         * Flag 0 is HtmlCompat's legacy mode. No image getter or tag handler is passed, so images
         * and unknown tags get no special handling.
         */
        private fun parseHtml(unparsedText: String): CharSequence =
            HtmlCompat.fromHtml(unparsedText, 0, null, null)
    }
}
