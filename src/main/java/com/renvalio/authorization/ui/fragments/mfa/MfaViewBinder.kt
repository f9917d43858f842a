/*
 * Binds an MFA verification screen: it wires toolbar, resend, submit and keyboard "Go" actions to
 * a Callback and keeps the submit button and error text in step with the code field. The owner
 * feeds MfaUiState into render to switch between form and progress, calls the show methods to
 * report results, and reads the entry with getCode. Each field error also sets errorType, which
 * getState saves and restoreState replays.
 */
package com.renvalio.authorization.ui.fragments.mfa

import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.google.android.material.snackbar.Snackbar
import databinding.MfaBinding
import designsystem.FontWeight
import designsystem.loadFont
import designsystem.prepareForWcagAndShow
import kotlinx.parcelize.Parcelize
import uistate.MfaUiState
import uiutils.CustomTypefaceSpan
import uiutils.hideKeyboard

internal class MfaViewBinder(
    private val binding: MfaBinding,
    private val callback: Callback,
    private val emailAddress: String,
    private val hideKeyboard: () -> Unit = { binding.root.hideKeyboard() },
) {

    // Drops every whitespace character, including non-breaking spaces, from the entered text
    private val sequenceFilter = InputFilter { source, _, _, _, _, _ ->
        val whitespace = listOf('\u00A0', '\u2007', '\u202F')
        val result = StringBuilder()

        for (currentChar in source!!) {
            val isSpace = Character.isWhitespace(currentChar) || whitespace.contains(currentChar)

            if (!isSpace) result.append(currentChar)
        }
        // The builder is always returned, even if nothing was dropped, so it replaces the inserted
        // text; for example "AB 12" becomes "AB12".
        result
    }

    // Holds which field error is on screen so getState can save it; null means none.
    private var errorType: MfaErrorType? = null

    // Wires all listeners once, at construction, so later calls only change what is shown.
    init {
        bindNavigation()
        setupInstructions()
        setupInput()
        bindResendClick()
        bindSubmitClick()
    }

    private fun showForm() {
        binding.formViewSwitcher.displayedChild = FORM_VIEW
    }

    private fun showProgress() {
        // Hides the keyboard before the form is replaced by the progress view.
        hideKeyboard()
        binding.formViewSwitcher.displayedChild = PROGRESS_VIEW
    }

    fun showInvalidCode() {
        binding.verificationCodeInputLayout.error =
            binding.root.context.getString(localization.R.string.mfa_code_invalid)
        errorType = MfaErrorType.INVALID
    }

    fun showExpired() {
        binding.verificationCodeInputLayout.error =
            binding.root.context.getString(localization.R.string.mfa_code_expired)
        errorType = MfaErrorType.EXPIRED
    }

    fun showGenericError() {
        binding.verificationCodeInputLayout.error =
            binding.root.context.getString(localization.R.string.auth_mfa_verification_form_field_error)
        errorType = MfaErrorType.GENERIC
    }

    fun showGenericSnackbar() {
        Snackbar
            .make(binding.mfaRoot, localization.R.string.mfa_generic_error, Snackbar.LENGTH_LONG)
            .prepareForWcagAndShow()
    }

    fun showNetworkErrorSnackbar() {
        Snackbar
            .make(
                binding.mfaRoot,
                localization.R.string.auth_mfa_verification_network_error,
                Snackbar.LENGTH_LONG
            )
            .prepareForWcagAndShow()
    }

    fun showTooManyAttempts() {
        binding.verificationCodeInputLayout.error =
            binding.root.context.getString(localization.R.string.passwordless_too_many_attempts)
        errorType = MfaErrorType.TOO_MANY_ATTEMPTS
    }

    private fun clearError() {
        // Acts only when an error is shown. Disabling the error on the inner layout clears the
        // error state along with the message, and errorType is reset so a saved state stops
        // restoring it.
        if (binding.verificationCodeInputLayout.error?.isNotEmpty() == true) {
            binding.verificationCodeInputLayout.error = null
            binding.verificationCodeInputLayout.textInputLayout.isErrorEnabled = false
            errorType = null
        }
    }

    fun getCode(): String = binding.verificationCodeInputLayout.text.toString()

    // Saves only the error type, not the entered text.
    fun getState() = ViewBinderState(
        showError = errorType
    )

    // Replays the matching show method, which reloads the message and sets errorType again; a null
    // error leaves the field unchanged.
    fun restoreState(state: ViewBinderState) {
        when (state.showError) {
            MfaErrorType.INVALID -> showInvalidCode()
            MfaErrorType.EXPIRED -> showExpired()
            MfaErrorType.GENERIC -> showGenericError()
            MfaErrorType.TOO_MANY_ATTEMPTS -> showTooManyAttempts()
            null -> {}
        }
    }

    fun render(uiState: MfaUiState) {
        when (uiState) {
            MfaUiState.Form -> showForm()
            MfaUiState.Loading -> showProgress()
        }
    }

    private fun handleEditorAction(actionId: Int): Boolean {
        // Submits only when the button is enabled, so a blank code never reaches onSubmit.
        // Returning true marks the action as handled.
        return if (actionId == EditorInfo.IME_ACTION_GO && binding.submitButton.isEnabled) {
            callback.onSubmit()
            true
        } else {
            false
        }
    }

    private fun setSubmitEnabled(isEnabled: Boolean) {
        binding.submitButton.isEnabled = isEnabled
    }

    private fun setupInput() {
        with(binding.verificationCodeInputLayout) {
            editText.addTextChangedListener(
                object : TextWatcher {
                    // After every edit, submit is enabled only when the text is not blank, and any
                    // shown error is cleared so that typing removes it.
                    override fun afterTextChanged(text: Editable?) {
                        if (text != null) {
                            setSubmitEnabled(text.isNotBlank())
                        }
                        clearError()
                    }

                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                }
            )

            // Added to any filters already set and applied in order: whitespace is dropped, then
            // letters are uppercased, then the text is cut to MAX_CHARS. Pasting "ab cd ef gh jk
            // lm" gives 12 characters after stripping, then "ABCDEFGHJKLM", then "ABCDEFGHJK".
            editText.filters += arrayOf(
                sequenceFilter,
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(MAX_CHARS)
            )

            editText.setOnEditorActionListener { _, actionId, _ ->
                handleEditorAction(actionId)
            }
        }
    }

    private fun setupInstructions() {
        binding.verificationInstructions.text = SpannableStringBuilder().apply {
            append(binding.root.context.getString(localization.R.string.auth_mfa_instructions_body, emailAddress))

            // Bolds the first place the address appears in the formatted instructions.
            val emailStartIndex = indexOf(emailAddress)
            val emailEndIndex = emailStartIndex + emailAddress.length
            val typeface = binding.root.context.loadFont(FontWeight.Bold)

            setSpan(
                CustomTypefaceSpan(typeface),
                emailStartIndex,
                emailEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun bindResendClick() {
        binding.newCodeButton.setOnClickListener {
            callback.onResend()
        }
    }

    private fun bindSubmitClick() {
        binding.submitButton.setOnClickListener {
            callback.onSubmit()
        }
    }

    private fun bindNavigation() {
        binding.formToolBar.setNavigationOnClickListener {
            callback.onNavigateBack()
        }
    }

    // Parcelable so the error type can be stored in a Bundle and passed back to restoreState.
    @Parcelize
    data class ViewBinderState(var showError: MfaErrorType?) : Parcelable

    interface Callback {
        fun onNavigateBack()
        fun onSubmit()
        fun onResend()
    }

    companion object {
        /**
         * Child indexes of formViewSwitcher, used by showForm and showProgress.
         */
        private const val FORM_VIEW = 0
        private const val PROGRESS_VIEW = 1
        /**
         * Largest number of characters the code field keeps, enforced by the length filter.
         */
        private const val MAX_CHARS = 10
    }
}
