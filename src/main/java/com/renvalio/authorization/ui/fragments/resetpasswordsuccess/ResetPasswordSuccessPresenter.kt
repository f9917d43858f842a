/*
 * Binds the reset-success view: it sets the toolbar title and back handler, and chooses the main
 * button's label and action from the flag given at construction. Clicks are forwarded to
 * Callbacks, so navigation stays with the caller.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess

import resources.R
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar

class ResetPasswordSuccessPresenter(
    view: View,
    private val callback: ResetPasswordSuccessPresenter.Callbacks,
    private val isLoggedIn: Boolean
) {

    /**
     * Looked up once at construction, so the view must contain both ids or the setup calls fail.
     */
    private val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    private val continueButton = view.findViewById<Button>(R.id.button_continue)

    private fun setupButton() {
        // true gives the continue label and onContinue; false gives the login label and onLogin.
        if (isLoggedIn) {
            continueButton.setText(R.string.auth_continue)
            continueButton.setOnClickListener(::onContinueClick)
        } else {
            continueButton.setText(R.string.auth_label_already_have_account_login)
            continueButton.setOnClickListener(::onLoginClick)
        }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password_sucess)
        toolbar.setNavigationOnClickListener(::onBackClick)
    }

    private fun onContinueClick(v: View) {
        callback.onContinue()
    }

    private fun onLoginClick(v: View) {
        callback.onLogin()
    }

    private fun onBackClick(v: View) {
        callback.onNavigateBack()
    }

    /**
     * Placed after the property initializers because init blocks run in declaration order, and
     * setup needs toolbar and continueButton already assigned.
     */
    init {
        setupToolbar()
        setupButton()
    }

    interface Callbacks {
        fun onNavigateBack()
        fun onContinue()
        fun onLogin()
    }
}
