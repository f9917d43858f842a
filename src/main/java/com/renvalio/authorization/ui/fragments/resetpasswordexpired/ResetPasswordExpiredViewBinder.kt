/*
 * Binds the expired-link layout to three states: loading, an invalid link with a forgot-password
 * button, and an error pane with retry. Views are looked up once at construction, and clicks are
 * forwarded to the Callback. bindState chooses which views are visible, the collapsing toolbar
 * title and the ViewFlipper child.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.auth.model.AuthStatus as ResetPasswordExpiredState
import resources.R

internal class ResetPasswordExpiredViewBinder(
    private val view: View,
    private val callback: Callback
) {

    /**
     * Each lookup is assigned to a non-null type, so a layout missing any of these ids fails as
     * soon as the binder is built.
     */
    private val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    private val collapsingToolbar: CollapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar)
    private val viewFlipper: ViewFlipper = view.findViewById(R.id.container_root)
    private val forgotPasswordButton: Button = view.findViewById(R.id.button_open_forgot_password)
    private val invalidLinkInstructions: TextView = view.findViewById(R.id.textview_invalid_link_instructions)
    private val errorContainer: View = view.findViewById(R.id.container_error)
    private val retryButton: Button = view.findViewById(R.id.error_pane_button_retry)
    private val headerImage: ImageView = view.findViewById(R.id.imageview_header)

    init {
        setupToolbar()
        forgotPasswordButton.setOnClickListener { callback.onForgotPassword() }
        retryButton.setOnClickListener { callback.onRetry() }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password)
        toolbar.setNavigationOnClickListener { callback.onNavigateUp() }
    }

    /**
     * Child 1 of the flipper is the loading view. Only the child index changes here, so the
     * visibilities set by the last content state remain.
     */
    private fun showLoadingState() {
        viewFlipper.displayedChild = 1
    }

    /**
     * The invalid-link and error states both show child 0 and toggle opposite sets of views inside
     * it, so each must set every view the other one changes.
     */
    private fun showInvalidLinkState() {
        invalidLinkInstructions.visibility = View.VISIBLE
        forgotPasswordButton.visibility = View.VISIBLE
        headerImage.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        collapsingToolbar.title = view.context.getString(R.string.auth_title_fragment_invalid_link)
        viewFlipper.displayedChild = 0
    }

    private fun showResetPasswordState() {
        errorContainer.visibility = View.VISIBLE
        invalidLinkInstructions.visibility = View.GONE
        forgotPasswordButton.visibility = View.GONE
        headerImage.visibility = View.GONE
        collapsingToolbar.title = view.context.getString(R.string.auth_title_fragment_reset_password)
        viewFlipper.displayedChild = 0
    }

    fun bindState(resetPasswordState: ResetPasswordExpiredState) {
        when (resetPasswordState) {
            // Each of the three states maps to one show method. For example, AuthStatusOffline
            // shows the error pane with its retry button, not the invalid-link text.
            ResetPasswordExpiredState.AuthStatusPending -> showLoadingState()
            ResetPasswordExpiredState.AuthStatusOnline -> showInvalidLinkState()
            ResetPasswordExpiredState.AuthStatusOffline -> showResetPasswordState()
        }
    }

    interface Callback {
        fun onForgotPassword()
        fun onRetry()
        fun onNavigateUp()
    }
}
