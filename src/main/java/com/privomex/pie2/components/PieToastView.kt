/*
 * Shows a toast in a classic Android view by rendering PieToast, passing along the snackbar data,
 * modifier, dismiss icon, interaction source and variant from the view's ToastModel.
 */
package com.privomex.pie2.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import app.ui.PieComposeView
import app.ui.getRemembered

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Java callers and XML
 * inflation use.
 */
class PieToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieComposeView<ToastModel>(context, attrs, defStyleAttr) {

    @Composable
    override fun Component(model: ToastModel) {
        PieToast(
            snackbarData = model.snackbarData,
            modifier = model.modifier,
            dismissIcon = model.dismissIcon,
            interactionSource = model.interactionSource.getRemembered(),
            variant = model.variant,
        )
    }
}
