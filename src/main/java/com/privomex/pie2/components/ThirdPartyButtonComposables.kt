/*
 * Shows every SignInProvider as a PieThirdPartyButton in three states at two widths, giving six
 * buttons per provider, stacked in one column with the theme's large spacing. surfaceContent
 * builds the list, and thirdPartyButtonPreview wraps it in a Surface. Every button's onClick is
 * emptyAction, so clicks do nothing.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import theme.PieTheme
import app.ui.emptyAction

object ThirdPartyButtonComposables {
    private val surfaceContent = @Composable {
        Column(verticalArrangement = Arrangement.spacedBy(PieTheme.spacings.large.size),
            horizontalAlignment = Alignment.Start) {
            // The label interpolates the provider, which for an enum is its constant name unless
            // SignInProvider overrides toString.
            SignInProvider.entries.forEach { provider ->
                val buttonTitle = "Sign in with $provider"

                // Every provider is drawn first at its natural width and then full width. Each
                // pass shows three buttons: default, loading, then disabled.
                listOf(false, true).forEach { fullWidth ->
                    PieThirdPartyButton(
                        label = buttonTitle,
                        onClick = emptyAction,
                        provider = provider,
                        width = if (fullWidth) ContentWidth.FullWidth else ContentWidth.WrapContent,
                    )
                    // The first button omits state and takes PieThirdPartyButton's default. Here a
                    // new ActionState.Loading is built with its default arguments, while Disabled
                    // below is a shared object.
                    PieThirdPartyButton(
                        label = buttonTitle,
                        onClick = emptyAction,
                        provider = provider,
                        width = if (fullWidth) ContentWidth.FullWidth else ContentWidth.WrapContent,
                        state = ActionState.Loading(),
                    )
                    PieThirdPartyButton(
                        label = buttonTitle,
                        onClick = emptyAction,
                        provider = provider,
                        width = if (fullWidth) ContentWidth.FullWidth else ContentWidth.WrapContent,
                        state = ActionState.Disabled,
                    )
                }
            }
        }
    }

    /**
     * Only public entry point. The Surface supplies the themed background behind the column.
     */
    val thirdPartyButtonPreview = @Composable {
        Surface {
            surfaceContent()
        }
    }
}
