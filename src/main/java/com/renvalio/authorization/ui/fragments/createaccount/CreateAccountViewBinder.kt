/*
 * Drives the sign-up screen: it reads the four text fields, checks them through a FormValidator,
 * shows a message under each failing field, and switches a ViewFlipper between the form page and
 * the loading page. Everything is wired once in the init block, so every view ID looked up below
 * must exist in the layout passed in. Fields are checked when they lose focus and again all
 * together on submit; only when validateAll passes does the callback receive onSubmit with the
 * current values. Error state can be taken as a Parcelable ValidationState through
 * getFieldErrorState and applied again later with renderValidationState. The trackedEvents set is
 * shared by every error path, so each tracking event reaches the callback at most once per binder
 * instance.
 */
package com.renvalio.authorization.ui.fragments.createaccount

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import app.auth.model.AuthOutcome
import app.auth.model.AuthStep
import resources.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.privomex.widgets.legacy.ui.JetEditText
import app.config2.CountrySchemeConfig
import auth.formconfig.PasswordValidationConfig
import androidx.core.text.HtmlCompat
import java.util.HashSet
import app.text2.KeyboardUtils
import app.logging3.DebugLog
import app.auth.password.PasswordValidation
import app.account.registration.MarketingConsentFeature
import app.account.registration.SocialLoginOnRegistrationFeature
import auth.tracking.AuthEvent as TrackingAuthEvent
import validation.ClientDto
import validation.EmailValidator
import validation.FieldValidator
import validation.FormValidator

/**
 * parseAsHtml and hideKeyboard default to HtmlCompat and KeyboardUtils, and callers may pass other
 * lambdas; preFilledEmail is not stored and is only read once, at the end of init.
 */
internal class CreateAccountViewBinder(
    private val view: View,
    private val callback: CreateAccountCallback,
    private val passwordValidation: PasswordValidation,
    private val intentFilterScheme: CountrySchemeConfig,
    preFilledEmail: String?,
    private val fieldsValidationsConfig: PasswordValidationConfig,
    private val registrationMarketingConsentFeature: MarketingConsentFeature,
    private val registrationSocialButtonsFeature: SocialLoginOnRegistrationFeature,
    private val parseAsHtml: (String) -> CharSequence = { unparsedText ->
        HtmlCompat.fromHtml(unparsedText, 0, null, null)
    },
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(view) },
) {
    // Child 0 is the form and child 1 is the loading page, as set by showForm and showLoading.
    private val viewFlipper = view.findViewById<ViewFlipper>(R.id.viewFlipper)
    private val contentContainer = view.findViewById<NestedScrollView>(R.id.container_content)
    private val firstNameEditText = view.findViewById<JetEditText>(R.id.edittext_first_name)
    private val lastNameEditText = view.findViewById<JetEditText>(R.id.edittext_last_name)
    private val emailEditText = view.findViewById<JetEditText>(R.id.edittext_email)
    private val passwordEditText = view.findViewById<JetEditText>(R.id.edittext_password)
    private val termsConditionsText =
        view.findViewById<TextView>(R.id.checkbox_terms_conditions_links)
    private val createAccountButton = view.findViewById<Button>(R.id.button_create_an_account)
    private val marketingConsentCheckBox =
        view.findViewById<CheckBox>(R.id.checkbox_marketing_consent)
    private val socialLoginButtons = view.findViewById<View>(R.id.socialLoginButtons)
    private val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    // Holds the four field checks registered in setupFieldValidators; focus loss,
    // renderValidationState and submit all go through it.
    private val formValidator = FormValidator()
    // Remembers which tracking events were already sent, so repeated failures on the same field
    // report only once.
    private val trackedEvents: HashSet<TrackingAuthEvent> = HashSet()

    // setupFieldValidators runs before any listener can call formValidator, and prefillEmail runs
    // last, once every listener is attached.
    init {
        updateSocialButtonsVisibility()
        bindTermsConditionsText()
        setupFieldValidators()
        setupToolbar()
        updateMarketingConsentVisibility()

        createAccountButton.setOnClickListener {
            submitForm()
        }

        emailEditText.editText.addTextChangedListener(afterTextChanged = {
            onEmailTextChanged()
        })

        firstNameEditText.editText.addTextChangedListener(afterTextChanged = {
            onFirstNameTextChanged()
        })

        lastNameEditText.editText.addTextChangedListener(afterTextChanged = {
            onLastNameTextChanged()
        })

        passwordEditText.editText.addTextChangedListener(afterTextChanged = {
            onPasswordTextChanged()
        })

        // Each field is checked on focus loss only, so the user is not shown errors while still
        // typing.
        emailEditText.editText.setOnFocusChangeListener { _, hasFocus -> onEmailFocusChanged(hasFocus) }

        firstNameEditText.editText
            .setOnFocusChangeListener { _, hasFocus -> onFirstNameFocusChanged(hasFocus) }

        lastNameEditText.editText
            .setOnFocusChangeListener { _, hasFocus -> onLastNameFocusChanged(hasFocus) }

        passwordEditText.editText.setOnFocusChangeListener { _, hasFocus ->
            onPasswordFocusChanged(
                hasFocus,
            )
        }
        // Only IME_ACTION_GO submits; any other action returns false and is left to the default
        // handling.
        passwordEditText.editText.setOnEditorActionListener { _, actionId, _ ->
            onPasswordEditorAction(
                actionId,
            )
        }

        prefillEmail(preFilledEmail)
    }

    fun getEmail() = emailEditText.text.toString()

    fun getFirstName() = firstNameEditText.text.toString()

    private fun getLastName() = lastNameEditText.text.toString()

    fun getPassword() = passwordEditText.text.toString()

    // Reads whether each field's layout currently has its error enabled rather than checking the
    // text again, so the snapshot matches what the user sees.
    fun getFieldErrorState(): ValidationState {
        return ValidationState(
            showFirstNameError = firstNameEditText.textInputLayout.isErrorEnabled,
            showLastNameError = lastNameEditText.textInputLayout.isErrorEnabled,
            showEmailError = emailEditText.textInputLayout.isErrorEnabled,
            showPasswordError = passwordEditText.textInputLayout.isErrorEnabled,
        )
    }

    // Rejected shows the loading page and Accepted returns to the form.
    fun renderSocialButtonsState(socialButtonsUiState: AuthOutcome) {
        when (socialButtonsUiState) {
            AuthOutcome.AuthOutcomeRejected -> showLoading()
            AuthOutcome.AuthOutcomeAccepted -> showForm()
        }
    }

    // Idle shows the form and Active shows the loading page, hiding the keyboard.
    fun renderCreateAccountState(createAccountUiState: AuthStep) {
        when (createAccountUiState) {
            is AuthStep.AuthStepIdle -> showForm()
            is AuthStep.AuthStepActive -> showLoading()
        }
    }

    // Returns false whenever the feature is off, even if the hidden checkbox is checked.
    fun isMarketingConsentGiven() =
        registrationMarketingConsentFeature.isFeatureEnabled() && marketingConsentCheckBox.isChecked

    // Clears the error only when a non-empty one is showing, then calls onFormChanged on every
    // text change. The three handlers below follow the same pattern for their own fields.
    fun onEmailTextChanged() {
        emailEditText.error?.let {
            if (it.isNotEmpty()) {
                emailEditText.error = null
                emailEditText.textInputLayout.setErrorEnabled(false)
            }
        }
        callback.onFormChanged()
    }

    fun onFirstNameTextChanged() {
        firstNameEditText.error?.let {
            if (it.isNotEmpty()) {
                firstNameEditText.error = null
                firstNameEditText.textInputLayout.setErrorEnabled(false)
            }
        }
        callback.onFormChanged()
    }

    fun onLastNameTextChanged() {
        lastNameEditText.error?.let {
            if (it.isNotEmpty()) {
                lastNameEditText.error = null
                lastNameEditText.textInputLayout.setErrorEnabled(false)
            }
        }
        callback.onFormChanged()
    }

    fun onPasswordTextChanged() {
        passwordEditText.error?.let {
            if (it.isNotEmpty()) {
                passwordEditText.error = null
                passwordEditText.textInputLayout.setErrorEnabled(false)
            }
        }
        callback.onFormChanged()
    }

    // Messages are rebuilt from the current text, not stored. For email, the user-exists message
    // is shown only when the current email passes the registered email check, so a saved email
    // error on text that no longer passes is not shown as user-exists.
    fun renderValidationState(state: ValidationState) {
        if (state.hasFirstNameError()) {
            showFirstNameError()
        }

        if (state.hasLastNameError()) {
            showLastNameError()
        }

        if (state.hasEmailError() && formValidator.validateField(emailEditText.editText)) {
            showUserExistsError()
        }

        if (state.hasPasswordError()) {
            showPasswordError()
        }
    }

    // Sends each event only on its first call. For example, two SIGN_UP_INVALID_EMAIL calls give
    // one onTrackEvent.
    fun trackEvent(event: TrackingAuthEvent) {
        if (!trackedEvents.contains(event)) {
            callback.onTrackEvent(event)
            trackedEvents.add(event)
        }
    }

    // Focus moves to the first field left empty. With name "Ana" and lastName null, only the first
    // name is set and the last name field gets focus. A last name is set only when a name is
    // present. The email is set in every case.
    fun prefillFields(
        name: String?,
        lastName: String?,
        email: String,
        password: String,
    ) {
        when {
            name.isNullOrBlank().not() -> {
                if (lastName.isNullOrBlank().not()) {
                    firstNameEditText.setText(name)
                    lastNameEditText.setText(lastName)
                    passwordEditText.requestFocus()
                } else {
                    firstNameEditText.setText(name)
                    lastNameEditText.requestFocus()
                }
            }

            else -> {
                firstNameEditText.requestFocus()
            }
        }
        emailEditText.setText(email)
    }

    // Registration failure is reported only through a snackbar; field errors are left as they are.
    fun onRegistrationFailed() {
        showRegistrationError()
    }

    fun showRegistrationError() {
        showRegistrationSnackbar()
    }

    // Puts the message on the email field, which also enables that field's error for
    // getFieldErrorState.
    fun showUserExistsError() {
        emailEditText.setError(view.context.getString(R.string.auth_label_error_user_exists))
    }

    // region private functions
    private fun updateMarketingConsentVisibility() {
        val visibility = if (registrationMarketingConsentFeature.isFeatureEnabled()) View.VISIBLE else View.GONE
        marketingConsentCheckBox.visibility = visibility
    }

    private fun updateSocialButtonsVisibility() {
        val visibility = if (registrationSocialButtonsFeature.isFeatureEnabled()) View.VISIBLE else View.GONE
        socialLoginButtons.visibility = visibility
    }

    // The limit is inclusive: with a maximum of 50, an email of exactly 50 characters passes and
    // one of 51 fails.
    private fun isEmailLengthValid(email: String): Boolean {
        return email.length <= fieldsValidationsConfig.get().maxEmailLength
    }

    private fun isNameLengthValid(name: String): Boolean {
        return name.length <= fieldsValidationsConfig.get().maxNameLength
    }

    // The string is formatted with the scheme value, then parsed as HTML. LinkMovementMethod is
    // what makes the parsed links respond to taps.
    private fun bindTermsConditionsText() {
        val text = view.context.getString(
            R.string.auth_label_terms_conditions_login,
            intentFilterScheme.get(),
        )
        val htmlText = SpannableString(parseAsHtml(text))
        termsConditionsText.text = htmlText
        termsConditionsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_sign_up)
        toolbar.setNavigationOnClickListener { onNavigateBackRequested() }
    }

    private fun showForm() {
        viewFlipper.displayedChild = 0
    }

    // The first matching case wins: blank, then too long, then badly formed. For example, "   "
    // gives the mandatory message even though it is also not a valid address. The too-long message
    // is filled in with the configured maximum.
    private fun showEmailError() {
        val emailInput = emailEditText.text.toString()

        val errorMessage = when {
            emailInput.isBlank() -> {
                view.context.getString(R.string.auth_label_form_error_email_mandatory)
            }

            !isEmailLengthValid(emailInput) -> {
                view.context.getString(
                    R.string.auth_label_form_error_too_long_email,
                    fieldsValidationsConfig.get().maxEmailLength,
                )
            }

            else -> {
                view.context.getString(R.string.auth_label_form_error_invalid_email)
            }
        }

        emailEditText.setError(errorMessage)
        // Tracked after the message is set; trackEvent drops repeats.
        trackEvent(TrackingAuthEvent.SIGN_UP_INVALID_EMAIL)
    }

    // Same order as for email: blank first, then over the name length limit, then the general
    // invalid-name message.
    private fun showFirstNameError() {
        val firstNameInput = firstNameEditText.text.toString()

        val errorMessage = when {
            firstNameInput.isBlank() -> {
                view.context.getString(R.string.auth_label_form_error_first_name_mandatory)
            }

            !isNameLengthValid(firstNameInput) -> {
                view.context.getString(
                    R.string.auth_label_form_error_too_long_first_name,
                    fieldsValidationsConfig.get().maxNameLength,
                )
            }

            else -> {
                view.context.getString(R.string.auth_label_form_error_invalid_name)
            }
        }

        firstNameEditText.setError(errorMessage)
        trackEvent(TrackingAuthEvent.SIGN_UP_INVALID_FIRST_NAME)
    }

    // Same as the first-name error, using the last-name strings and tracking event.
    private fun showLastNameError() {
        val lastNameInput = lastNameEditText.text.toString()

        val errorMessage = when {
            lastNameInput.isBlank() -> {
                view.context.getString(R.string.auth_label_form_error_last_name_mandatory)
            }

            !isNameLengthValid(lastNameInput) -> {
                view.context.getString(
                    R.string.auth_label_form_error_too_long_last_name,
                    fieldsValidationsConfig.get().maxNameLength,
                )
            }

            else -> {
                view.context.getString(R.string.auth_label_form_error_invalid_last_name)
            }
        }

        lastNameEditText.setError(errorMessage)
        trackEvent(TrackingAuthEvent.SIGN_UP_INVALID_LAST_NAME)
    }

    // A blank password gets the mandatory message; any other failure shows the hint from the
    // password message provider, not a reason tied to the specific rule.
    private fun showPasswordError() {
        val passwordInput = passwordEditText.text.toString()

        val errorMessage = when {
            passwordInput.isBlank() -> view.context.getString(R.string.auth_label_form_error_password_mandatory)
            else -> passwordValidation.messageProvider.getPasswordHint()
        }

        passwordEditText.setError(errorMessage)
        trackEvent(TrackingAuthEvent.SIGN_UP_INVALID_PASSWORD)
    }

    // The snackbar is attached to the scroll container and shown for the long duration.
    private fun showRegistrationSnackbar() {
        val message = view.context.getString(R.string.auth_label_error_register_failed)
        val snackbar = Snackbar.make(contentContainer, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    // The keyboard is hidden before switching pages, so it does not stay open over the loading
    // page.
    private fun showLoading() {
        hideKeyboard()
        viewFlipper.displayedChild = 1
    }

    // reset runs before the four fields are registered. Password uses the injected password
    // validator, email uses isEmailInputValid, and both names use ClientDto.isValidName plus the
    // name length limit. Each onInvalid shows that field's own message.
    private fun setupFieldValidators() {
        formValidator.reset()
        formValidator.addField(passwordEditText.editText)
            .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
                override fun onInvalid(view: TextInputEditText) = showPasswordError()

                override fun isValid(view: TextInputEditText) =
                    passwordValidation.validator.isValidPassword(view.text.toString())
            })
        formValidator.addField(emailEditText.editText)
            .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
                override fun onInvalid(view: TextInputEditText) = showEmailError()

                override fun isValid(view: TextInputEditText) = isEmailInputValid(view)
            })
        formValidator.addField(firstNameEditText.editText)
            .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
                override fun onInvalid(view: TextInputEditText) = showFirstNameError()

                override fun isValid(view: TextInputEditText) =
                    ClientDto.isValidName(view.text.toString()) && isNameLengthValid(
                        view.text.toString(),
                    )
            })
        formValidator.addField(lastNameEditText.editText)
            .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
                override fun onInvalid(view: TextInputEditText) = showLastNameError()

                override fun isValid(view: TextInputEditText) =
                    ClientDto.isValidName(view.text.toString()) && isNameLengthValid(
                        view.text.toString(),
                    )
            })
    }

    // Both the format check and the length limit must pass.
    private fun isEmailInputValid(view: TextInputEditText): Boolean {
        val emailInput = view.text.toString()

        return EmailValidator.isValid(emailInput) && isEmailLengthValid(emailInput)
    }

    private fun onEmailFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            formValidator.validateField(emailEditText.editText)
        }
    }

    private fun onFirstNameFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            formValidator.validateField(firstNameEditText.editText)
        }
    }

    private fun onLastNameFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            formValidator.validateField(lastNameEditText.editText)
        }
    }

    // On focus gain the scroll is posted through view.post, so it runs after the current focus
    // event is handled and reads the button's position then. With y 800 and height 48 it scrolls
    // to 848.
    private fun onPasswordFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            // Validate the password on focus lost
            formValidator.validateField(passwordEditText.editText)
        } else {
            // On focus is gained, scroll to the submit button
            view.post {
                // The target offset is the button's y plus its height.
                contentContainer.smoothScrollTo(0, (createAccountButton.y + createAccountButton.height).toInt())
            }
        }
    }

    // Returning true consumes the GO action once the form has been submitted or has shown its
    // errors.
    private fun onPasswordEditorAction(actionId: Int): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                hideKeyboard()
                submitForm()
                true
            }

            else -> false
        }
    }

    // Null or blank values leave the email field untouched.
    private fun prefillEmail(email: String?) {
        if (email.isNullOrBlank().not()) {
            emailEditText.setText(email)
        }
    }

    private fun submitForm() {
        validateAndSubmit()
    }

    // A failed validateAll only logs; the errors on screen come from each failing field's
    // onInvalid callback.
    private fun validateAndSubmit() {
        val validationResult = formValidator.validateAll()
        if (!validationResult) {
            DebugLog.logVerbose("CreateAccountViewBinder", "Inputs not valid. Showing error views.")
        } else {
            submitRegistration()
        }
    }

    // Values are read from the fields at submit time; marketing consent is false whenever the
    // feature is off.
    private fun submitRegistration() {
        callback.onSubmit(
            email = getEmail(),
            password = getPassword(),
            name = getFirstName(),
            lastName = getLastName(),
            isOptedInToMarketing = isMarketingConsentGiven(),
        )
    }
    // endregion

    private fun onNavigateBackRequested() {
        callback.onNavigateBackRequested()
    }

    // Implemented by the screen's owner. onFormChanged fires on every text change in any of the
    // four fields, and onTrackEvent fires only once per event.
    interface CreateAccountCallback {
        fun onSubmit(
            email: String,
            password: String,
            name: String,
            lastName: String,
            isOptedInToMarketing: Boolean,
        )

        fun onNavigateBackRequested()

        fun onTrackEvent(authEvent: TrackingAuthEvent)

        fun onFormChanged()
    }

    // Holds four flags for which fields show an error. It is Parcelable, so it can be written to a
    // Parcel and rebuilt later.
    class ValidationState(
        private val showFirstNameError: Boolean,
        private val showLastNameError: Boolean,
        private val showEmailError: Boolean,
        private val showPasswordError: Boolean,
    ) : Parcelable {
        fun hasEmailError() = showEmailError

        fun hasFirstNameError() = showFirstNameError

        fun hasLastNameError() = showLastNameError

        override fun describeContents(): Int = 0

        fun hasPasswordError() = showPasswordError

        /**
         * Two states are equal only when all four flags match; hashCode uses the same four flags.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidationState) return false

            if (showFirstNameError != other.showFirstNameError) return false
            if (showLastNameError != other.showLastNameError) return false
            if (showEmailError != other.showEmailError) return false
            if (showPasswordError != other.showPasswordError) return false

            return true
        }

        override fun hashCode(): Int {
            var result = showFirstNameError.hashCode()
            result = 31 * result + showLastNameError.hashCode()
            result = 31 * result + showEmailError.hashCode()
            result = 31 * result + showPasswordError.hashCode()
            return result
        }

        override fun toString(): String {
            return "ViewBinderState(" +
                    "showFirstNameError=$showFirstNameError, " +
                    "showLastNameError=$showLastNameError, " +
                    "showEmailError=$showEmailError, " +
                    "showPasswordError=$showPasswordError" +
                    ")"
        }

        /**
         * Each flag is written as 1 or 0 in a fixed order. createFromParcel reads them back in
         * that same order, so the two must be changed together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (showFirstNameError) 1 else 0)
            dest.writeInt(if (showLastNameError) 1 else 0)
            dest.writeInt(if (showEmailError) 1 else 0)
            dest.writeInt(if (showPasswordError) 1 else 0)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ValidationState> = StateCreator()
        }

        class StateCreator : Parcelable.Creator<ValidationState> {
            /**
             * Any non-zero int is read as true.
             */
            override fun createFromParcel(parcel: Parcel): ValidationState {
                return ValidationState(
                    showFirstNameError = parcel.readInt() != 0,
                    showLastNameError = parcel.readInt() != 0,
                    showEmailError = parcel.readInt() != 0,
                    showPasswordError = parcel.readInt() != 0,
                )
            }

            /**
             * Returns an array of the requested size filled with nulls.
             */
            override fun newArray(size: Int): Array<ValidationState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object
}
