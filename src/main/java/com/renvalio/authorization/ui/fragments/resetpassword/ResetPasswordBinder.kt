/*
 * Drives a reset-password screen by looking up its views once, registering the two password fields
 * with a FormValidator, and routing the change button, the retry button and the keyboard Go action
 * to submit. Submitting first reports an idle outcome to the callback. It then either hands over
 * the password or reports which fields carry inline errors. Text watchers clear a field's error
 * and notify the callback, and losing focus validates that one field. ViewBinderState records
 * which fields show errors so bindState can put them back later, and the form, error and success
 * panes are switched through a ViewFlipper.
 */
package com.renvalio.authorization.ui.fragments.resetpassword

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import resources.R
import com.google.android.material.textfield.TextInputEditText
import com.privomex.widgets.legacy.ui.JetEditText
import auth.password.reset.ChangePasswordOutcome
import app.text2.KeyboardUtils
import app.logging3.logLazily
import app.auth.password.PasswordValidation
import validation.FieldValidator
import validation.FormValidator

// The binder is its own log tag, which is the class name.
class ResetPasswordBinder(
    private val parentView: View,
    private val callback: ResetPasswordCallback,
    private val passwordValidation: PasswordValidation,
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(parentView) }
) : () -> String by { ResetPasswordBinder::class.java.simpleName } {

    // Child 0 of this flipper holds both the form and the error container, and child 1 is the
    // success pane.
    private val rootFlipper: ViewFlipper = parentView.findViewById(R.id.container_root)
    private val formContainer: ConstraintLayout = parentView.findViewById(R.id.container_form)
    private val errorContainer: View = parentView.findViewById(R.id.container_error)

    private val passwordInput: JetEditText = parentView.findViewById(R.id.edittext_password)
    private val confirmPasswordInput: JetEditText = parentView.findViewById(R.id.edittext_confirm_password)
    private val changePasswordButton: Button = parentView.findViewById(R.id.button_change_password)
    private val retryButton: Button = parentView.findViewById(R.id.error_pane_button_retry)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)

    // Holds the two fields registered in setUpValidation, and its isValid and validateField checks
    // go through the listeners attached there.
    private val validator = FormValidator()

    /** Initialise the view binder. */
    init {
        // The views are already resolved by the property initializers above, so the validator can
        // register them here.
        setUpValidation()
        setUpToolbar()

        changePasswordButton.setOnClickListener { submit() }
        retryButton.setOnClickListener { submit() }
        // Only afterTextChanged does work, and the other two callbacks are deliberately empty.
        passwordInput.editText.addTextChangedListener(
            onTextChanged = { _, _, _, _ -> },
            beforeTextChanged = { _, _, _, _ -> },
            afterTextChanged = { onPasswordTextChanged() }
        )
        // When focus leaves the field, only this field is checked, so an error can appear before
        // the user submits.
        passwordInput.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validator.validateField(passwordInput.editText)
            }
        }

        confirmPasswordInput.editText.addTextChangedListener(
            onTextChanged = { _, _, _, _ -> },
            beforeTextChanged = { _, _, _, _ -> },
            afterTextChanged = { onConfirmTextChanged() }
        )
        confirmPasswordInput.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validator.validateField(confirmPasswordInput.editText)
            }
        }
        // Lets the Go key on the confirm field submit the form, which is handled by
        // handleEditorAction.
        confirmPasswordInput.editText.setOnEditorActionListener { textView, actionId, _ ->
            handleEditorAction(textView, actionId)
        }
    }

    private fun setUpValidation() {
        // Clears any earlier registrations so the two fields are added only once.
        validator.reset()

        validator.addField(passwordInput.editText).setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
            override fun onInvalid(view: TextInputEditText) {
                showPasswordError()
            }

            // Whether the password is valid is decided entirely by the injected PasswordValidation
            // rules.
            override fun isValid(view: TextInputEditText): Boolean =
                passwordValidation.validator.isValidPassword(view.text.toString())
        })

        validator.addField(confirmPasswordInput.editText).setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {
            override fun onInvalid(view: TextInputEditText) {
                showConfirmPasswordError()
            }

            override fun isValid(view: TextInputEditText): Boolean =
                view.text.toString().isNotEmpty() && view.text.toString() == passwordInput.text.toString()
        })
    }

    private fun setUpToolbar() {
        toolbar.apply {
            setTitle(R.string.auth_title_fragment_reset_password)
            setNavigationOnClickListener { callback.onNavigateBack() }
        }
    }

    /**
     * Submits the password to the callback if the validation passes, otherwise shows field errors.
     */
    private fun submitIfValid() {
        // showFieldErrors reads the error text currently set on the inputs, so it reports only
        // errors present by the time this check returns.
        val fieldsAreValid = validator.isValid()
        if (!fieldsAreValid) {
            showFieldErrors()
            logLazily { "Inputs not valid. Showing error views." }
        } else {
            submitPassword()
        }
    }

    private fun submitPassword() {
        callback.onPasswordSubmitted(password = getPasswordText())
    }

    private fun showFieldErrors() {
        // Collects the names of the erroring fields. For example, if both inputs have errors, the
        // set is {"password", "confirm_password"}.
        val fields = hashSetOf<String>()
        if (!passwordInput.error.isNullOrEmpty()) {
            fields.add("password")
        }
        if (!confirmPasswordInput.error.isNullOrEmpty()) {
            fields.add("confirm_password")
        }
        callback.onEvent(ChangePasswordOutcome.InlineError(fields))

        // A non-blank confirm field with an error is the mismatch case in
        // showConfirmPasswordError, and that case also sends CancelledOutcome after InlineError.
        if (!confirmPasswordInput.error.isNullOrEmpty() && !confirmPasswordInput.text.toString().isBlank()) {
            callback.onEvent(ChangePasswordOutcome.CancelledOutcome)
        }
    }

    private fun handleEditorAction(keyEventView: TextView, actionId: Int): Boolean {
        // Returning true consumes the Go action, and any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // Hides the keyboard through the view that raised the action rather than through the
            // injected hideKeyboard.
            KeyboardUtils.hideKeyboard(keyEventView)
            submit()
            return true
        } else {
            return false
        }
    }

    /**
     * Clears any password error and notifies the callback that the input changed.
     */
    fun onPasswordTextChanged() {
        // Turning off isErrorEnabled here also makes getViewState report false for this field
        // afterwards.
        if (!passwordInput.error.isNullOrEmpty()) {
            passwordInput.error = null
            passwordInput.textInputLayout.isErrorEnabled = false
        }
        callback.onInputChanged()
    }

    /**
     * Submit the text input to the callback
     */
    fun submit() {
        // IdleOutcome is sent before every validation, so each attempt begins from idle even when
        // it ends with inline errors.
        callback.onEvent(ChangePasswordOutcome.IdleOutcome)
        submitIfValid()
    }

    /**
     * Set the view state based on the [viewBinderState].
     */
    fun bindState(viewBinderState: ViewBinderState) {
        // Can only turn errors on, so a false flag leaves any error already shown in place.
        if (viewBinderState.showPasswordError) showPasswordError()
        if (viewBinderState.showConfirmPasswordError) showConfirmPasswordError()
    }

    fun showForm() {
        // The form and the error pane share flipper child 0 and are told apart by toggling the two
        // containers.
        rootFlipper.displayedChild = 0
        formContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    fun showErrorPane() {
        rootFlipper.displayedChild = 0
        errorContainer.visibility = View.VISIBLE
        formContainer.visibility = View.GONE
    }

    fun showConfirmPasswordError() {
        // A blank field gets the mandatory-field message, and otherwise it gets the mismatch
        // message from the message provider.
        if (confirmPasswordInput.text.toString().isBlank()) {
            confirmPasswordInput.error = parentView.context.getString(R.string.auth_label_form_error_password_mandatory)
        } else {
            confirmPasswordInput.error = passwordValidation.messageProvider.getPasswordMismatchMessage()
        }
    }

    fun showPasswordError() {
        // A blank password gets the mandatory-field message, and otherwise it gets the password
        // hint describing the rules.
        if (passwordInput.text.toString().isBlank()) {
            passwordInput.error = parentView.context.getString(R.string.auth_label_form_error_password_mandatory)
        } else {
            passwordInput.error = passwordValidation.messageProvider.getPasswordHint()
        }
    }

    fun showSuccessPane() {
        // Uses the injected hideKeyboard, which by default hides it through parentView.
        hideKeyboard()
        rootFlipper.displayedChild = 1
    }

    fun getPasswordText(): String {
        return passwordInput.text.toString()
    }

    fun getViewState(): ViewBinderState {
        // Reads the layouts' isErrorEnabled flags rather than the error text, so a cleared error
        // is saved as false.
        return ViewBinderState(
            showPasswordError = passwordInput.textInputLayout.isErrorEnabled,
            showConfirmPasswordError = confirmPasswordInput.textInputLayout.isErrorEnabled
        )
    }

    /**
     * Clears any confirm password error and notifies the callback that the input changed.
     */
    fun onConfirmTextChanged() {
        if (!confirmPasswordInput.error.isNullOrEmpty()) {
            confirmPasswordInput.error = null
            confirmPasswordInput.textInputLayout.isErrorEnabled = false
        }
        callback.onInputChanged()
    }

    interface ResetPasswordCallback {
        fun onNavigateBack()
        fun onInputChanged()
        fun onPasswordSubmitted(password: String)
        fun onEvent(event: ChangePasswordOutcome)
    }

    data class ViewBinderState(
        val showPasswordError: Boolean,
        val showConfirmPasswordError: Boolean
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each flag is written as 1 or 0, and the order must match the reads in
            // createFromParcel.
            dest.writeInt(if (showPasswordError) 1 else 0)
            dest.writeInt(if (showConfirmPasswordError) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ViewBinderState> = object : Parcelable.Creator<ViewBinderState> {
                override fun createFromParcel(parcel: Parcel) = ViewBinderState(
                    showPasswordError = parcel.readInt() != 0,
                    showConfirmPasswordError = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<ViewBinderState>(size)
            }
        }
    }

    companion object
}
