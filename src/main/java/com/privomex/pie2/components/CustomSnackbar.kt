/*
 * Shows a toast as a Material transient bottom bar whose content view is a PieToastView. make
 * finds a host ViewGroup at or above the given view and returns a Builder. The with-methods store
 * options on that builder. build creates the view and the bar, wraps the builder in a SnackbarData
 * and passes it to the view inside a ToastModel. Call make, then any with-methods, then build;
 * build does not show the bar.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.AccessibleAction
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class CustomSnackbar(parent: ViewGroup, content: PieToastView) :
    BaseTransientBottomBar<CustomSnackbar>(parent, content, EMPTY_CALLBACK) {
    companion object {
        /**
         * Both animation hooks do nothing, so the content view gets no animation of its own.
         */
        private val EMPTY_CALLBACK = object : ContentViewCallback {
            override fun animateContentIn(delay: Int, duration: Int) = Unit
            override fun animateContentOut(delay: Int, duration: Int) = Unit
        }

        // Walks up the hierarchy: a CoordinatorLayout or the content frame wins,
        // otherwise the outermost FrameLayout found is used.
        private fun View.findSuitableParent(): ViewGroup? {
            var view: View? = this
            var fallback: ViewGroup? = null
            // Each pass moves to the parent and stops when the parent is not a View. Example: for
            // button, FrameLayout A, LinearLayout, FrameLayout B, root, with no match along the
            // way, fallback becomes A and then B, so B is returned.
            do {
                if (view is CoordinatorLayout) {
                    return view
                }
                if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        return view
                    }
                    fallback = view
                }
                if (view != null) {
                    val parent = view.parent
                    view = if (parent is View) parent else null
                }
            } while (view != null)
            return fallback
        }

        /**
         * Throws when no CoordinatorLayout or FrameLayout exists at or above view.
         */
        fun make(view: View, message: String): Builder {
            val parent = view.findSuitableParent()
                ?: throw IllegalArgumentException("No suitable parent found for the toast. Please provide a valid parent view.")
            return Builder(parent, message)
        }

        @Immutable
        data class Builder(
            private val parent: ViewGroup,
            internal val message: String,
        ) {
            /**
             * Internal so that ToastSnackbarVisuals can read the label; the click handler reads
             * this field only when the action is performed.
             */
            internal var action: AccessibleAction? = null
            private var actionIcon: MutableInteractionSource? = null
            private var secondaryAction: AccessibleAction? = null
            private var secondaryActionIcon: MutableInteractionSource? = null
            /**
             * Passed unchanged to setDuration in build; it stays 0 unless withDuration is called.
             */
            private var duration: Int = 0
            private var modifier: Modifier = Modifier
            private var variant: Severity = Severity.SeverityFull.Neutral

            /**
             * Each with-method changes this builder and returns it so calls can chain. Because
             * Builder is a data class, equals and hashCode use only parent and message, not these
             * mutable fields.
             */
            fun withAction(action: AccessibleAction): Builder {
                this.action = action
                return this
            }

            fun withSecondaryAction(action: AccessibleAction): Builder {
                this.secondaryAction = action
                return this
            }

            fun withDuration(duration: Int): Builder {
                this.duration = duration
                return this
            }

            fun withVariant(variant: Severity): Builder {
                this.variant = variant
                return this
            }

            fun build(): CustomSnackbar {
                val context = parent.context

                val contentView = PieToastView(context)
                val snackbar = CustomSnackbar(parent, contentView)

                snackbar.setDuration(duration)
                // Removing the bar's background leaves only the PieToastView's own drawing
                // visible.
                snackbar.view.background = null

                // Both callbacks dismiss the snackbar before running their action
                val callback = object : SnackbarData {
                    // Label and message are copied when the callback is created, while the click
                    // handlers below read action and secondaryAction from the builder each time
                    // they run.
                    private val data = ToastSnackbarVisuals(this@Builder)
                    override val visuals: SnackbarVisuals
                        get() = data

                    // The primary action runs after the dismiss call; dismiss in turn runs the
                    // secondary action, so the close icon acts as that action.
                    override fun performAction() {
                        snackbar.dismiss()
                        action?.onClick?.invoke()
                    }

                    override fun dismiss() {
                        snackbar.dismiss()
                        secondaryAction?.onClick?.invoke()
                    }
                }

                // A close icon appears only when a secondary action is set, and that action's
                // label becomes its content description.
                val closeIcon = if (secondaryAction != null) {
                    CloseIconType.CloseIcon(
                        contentDescription = secondaryAction!!.label,
                        interactionSource = secondaryActionIcon
                    )
                } else {
                    CloseIconType.NoCloseIcon
                }

                // Set the content with the toast model
                contentView.updateModel(
                    ToastModel(
                        snackbarData = callback,
                        modifier = modifier,
                        interactionSource = actionIcon,
                        dismissIcon = closeIcon,
                        variant = variant
                    )
                )

                return snackbar
            }
        }
    }
}
