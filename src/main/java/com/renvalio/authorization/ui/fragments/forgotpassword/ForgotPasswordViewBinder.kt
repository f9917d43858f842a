package com.renvalio.authorization.ui.fragments.forgotpassword

import auth.password.reset.ForgotPasswordState
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import authorization.R
import com.google.android.material.textfield.TextInputEditText
import com.privomex.widgets.legacy.ui.JetEditText
import app.text2.KeyboardUtils
import app.logging3.DebugLog
import validation.EmailValidator
import validation.FieldValidator
import validation.FormValidator

/**
 * View binder class for the forgot password screen.
 *
 * Responsible for updating the view as the user interacts with it. All business logic is delegated
 * to this class's [callback].
 *
 * @see [ForgotPasswordFragment]
 */
public class ForgotPasswordViewBinder(
    /** The layout containing the UI elements to bind. */
    private val parentView: View,
    /** The business logic handler for the view binder. */
    private val callback: Callback2,
    /** If not null, this email will be used to prefill the password recovery field */
    preFilledEmail: String?,
    private val validateEmail: (TextInputEditText) -> Boolean = { textInputEditText ->
        EmailValidator.isValid(
            textInputEditText.text.toString()
        )
    },
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(parentView) }
) {

    // parentView must contain every id looked up below. The lookups run once, at construction.
    private val rootFlipper = parentView.findViewById<ViewFlipper>(R.id.container_root)
    private val formContainer = parentView.findViewById<ConstraintLayout>(R.id.container_form)
    private val errorContainer = parentView.findViewById<View>(R.id.container_error)

    private val emailField = parentView.findViewById<JetEditText>(R.id.edittext_email)
    private val resetButton = parentView.findViewById<Button>(R.id.button_reset_password)
    private val retryButton = parentView.findViewById<Button>(R.id.error_pane_button_retry)
    private val toolbar = parentView.findViewById<Toolbar>(R.id.toolbar)
    private val formValidator = FormValidator()
    /**
     * Whether the email field was pre-filled. This affects which fields are reported as auto-filled.
     */
    private var emailPrefilled = false

    // Validation is set up before the listeners that use it. prefillEmail runs last, after the
    // text watcher is attached, and sets emailPrefilled before the text. Any text change it causes
    // therefore already reports "email" as auto-filled.
    init {
        setupToolbar()
        setupValidation()
        emailField.editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onEmailTextChanged()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Left unimplemented
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Left unimplemented
                }
            }
        )
        emailField.editText.setOnFocusChangeListener { _, hasFocus ->
            // If the user focuses away, trigger form validation
            if (!hasFocus) {
                // A valid field shows nothing here; an invalid one reaches onInvalid, which shows
                // the inline error.
                formValidator.validateField(emailField.editText)
            }
        }
        emailField.editText.setOnEditorActionListener { v, actionId, _ ->
            handleEditorAction(v, actionId)
        }
        resetButton.setOnClickListener { submit() }
        retryButton.setOnClickListener { submit() }
        prefillEmail(preFilledEmail)
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_forgot_password)
        toolbar.setNavigationOnClickListener {
            callback.onBackClicked()
        }
    }

    /**
     * Sets up the validation for the email field.
     */
    private fun setupValidation() {
        formValidator.reset()
        formValidator.addField(emailField.editText)
            .setValidationListener(object : FieldValidator.ValidationListener<TextInputEditText> {

                // The default checks the field text with EmailValidator; passing another function
                // as a constructor parameter replaces this check.
                override fun isValid(view: TextInputEditText): Boolean = validateEmail(view)

                override fun onInvalid(view: TextInputEditText) {
                    showEmailError()
                }
            })
    }

    private fun prefillEmail(preFilledEmail: String?) {
        // A null or blank pre-fill leaves emailPrefilled false, so no field is reported as
        // auto-filled.
        if (!preFilledEmail.isNullOrBlank()) {
            emailPrefilled = true
            emailField.setText(preFilledEmail)
        }
    }

    fun onEmailTextChanged() {
        // If there is an error shown, remove it as the user types
        if (emailField.error?.isNotEmpty() == true) {
            emailField.error = null
            // Also remove the empty space needed for the error message
            emailField.textInputLayout.isErrorEnabled = false
        }
        // This runs on every text change, so the callback is told on every keystroke, not only the
        // first.
        reportAutoFilledFields()
    }

    private fun reportAutoFilledFields() {
        val autoFilledFields = if (emailPrefilled) setOf("email") else emptySet()
        callback.onFormEntryStarted(autoFilledFields)
    }

    private fun submit() {
        // Submission is logged before validation, so invalid attempts are counted too.
        callback.onEvent(ForgotPasswordState.Submit())
        // Invalid input stops here, so onSubmit only ever receives an email that passed
        // validation.
        if (!formValidator.isValid()) {
            DebugLog.logVerbose(ForgotPasswordViewBinder::class.java.simpleName,
                "Inputs not valid. Showing error views.")
            return
        }
        callback.onSubmit(emailField.text.toString())
    }

    // Only IME_ACTION_GO is consumed. Returning false lets every other action keep its default
    // handling.
    private fun handleEditorAction(v: TextView, actionId: Int): Boolean = when (actionId) {
        EditorInfo.IME_ACTION_GO -> {
            KeyboardUtils.hideKeyboard(v)
            submit()
            true
        }
        else -> false
    }

    fun showForm() {
        // Child 0 holds both the form and error containers; exactly one of them is visible at a
        // time.
        rootFlipper.displayedChild = 0
        formContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    /**
     * Displays an error message that no account exists for the given email address.
     */
    fun showNoAccountError() {
        emailField.error = parentView.context.getString(R.string.auth_no_account_error)
    }

    /**
     * Shows the error pane indicating that there are errors to address
     */
    fun showErrorPane() {
        // This uses the same flipper child as showForm; only the container visibility differs.
        rootFlipper.displayedChild = 0
        errorContainer.visibility = View.VISIBLE
        formContainer.visibility = View.GONE
    }

    /**
     * Show when the email entered by the user is invalid
     */
    fun showEmailError() {
        emailField.error = parentView.context.getString(
            if (emailField.text.toString().isBlank()) {
                R.string.auth_label_form_error_email_mandatory
            } else {
                R.string.auth_label_form_error_invalid_email
            }
        )
        // This is logged every time the error is shown, including on focus loss and failed submit.
        callback.onEvent(ForgotPasswordState.InlineError(inlineErrorFields = setOf("email")))
    }

    /**
     * Hides the keyboard and shows the secondary pane.
     */
    fun showSecondaryPane() {
        hideKeyboard()
        // Child 1 is the secondary pane; the form and error containers keep their visibility
        // underneath.
        rootFlipper.displayedChild = 1
    }

    /**
     * Saves some of the view binder's state so that it can be restored later using
     * [restoreState].
     */
    fun saveState(): ViewBinderState {
        // Only the error flag is saved; the email text is not part of this state.
        return ViewBinderState(emailField.textInputLayout.isErrorEnabled)
    }

    /**
     * Restores some of the view binder's state.
     *
     * @param state The state to restore from.
     */
    fun restoreState(state: ViewBinderState) {
        // If an error was shown, validate the field again and show the no-account error if it is valid.
        if (state.showEmailError && formValidator.validateField(emailField.editText)) {
            showNoAccountError()
        }
    }

    companion object

    interface Callback2 {

        /**
         * Called when the user clicks the up-arrow in the app bar.
         */
        fun onBackClicked()

        /**
         * Called when the user submits the form and all fields are valid.
         */
        fun onSubmit(email: String)

        /**
         * A form entry event has started.
         */
        fun onFormEntryStarted(autoFilledFields: Set<String>)

        /**
         * Called when the view binder has an event which needs to be logged.
         */
        fun onEvent(event: ForgotPasswordState)
    }

    // Parcel layout is a single int: 1 for true, 0 for false. writeToParcel and createFromParcel
    // must stay in step.
    public data class ViewBinderState(val showEmailError: Boolean) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (showEmailError) 1 else 0)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ViewBinderState> = object : Parcelable.Creator<ViewBinderState> {

                override fun createFromParcel(parcel: Parcel): ViewBinderState =
                    ViewBinderState(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<ViewBinderState?> = arrayOfNulls(size)
            }
        }
    }
}
