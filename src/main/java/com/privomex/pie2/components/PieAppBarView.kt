/*
 * Hosts the app bar composable in an Android view, rendering an AppBarModel by passing its fields
 * to PieAppBar.
 */
package com.privomex.pie2.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import app.ui.PieComposeView

/**
 * View wrapper for PieAppBar composable
 */
class PieAppBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieComposeView<AppBarModel>(context, attrs, defStyleAttr) {
    /**
     * The scroll behavior is not read from the model; it is built from the model's mode and
     * variant through AppBarScrollBehavior.default.
     */
    @Composable
    override fun Component(model: AppBarModel) {
        // Delegate to the composable function with all properties
        PieAppBar(
            model.navigationControl,
            model.mode,
            model.modifier,
            model.actions,
            AppBarScrollBehavior.default(model.mode, model.variant),
            model.variant,
        )
    }
}
