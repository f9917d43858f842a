/*
 * Supplies previews with exactly one freshly built LoginPreviewParameter, so each preview using
 * this provider renders once.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/** Provides instances of [LoginPreviewParameter] for previews. */
internal class LoginPreviewParameterProvider : PreviewParameterProvider<LoginPreviewParameter> {
  override val values: Sequence<LoginPreviewParameter>
    get() = sequenceOf(LoginPreviewParameter())
}
