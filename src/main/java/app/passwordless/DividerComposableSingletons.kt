/*
 * Stores composable lambdas once in an object so callers reuse the same instances. The public
 * surface lambda puts the private column lambda inside a Surface. The column lambda stacks the
 * dividers from the top, aligned to the start edge.
 */
package app.passwordless

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.linkify.UiText

/**
 * ComposableSingletons class for dividers used in Passwordless login screen.
 */
object DividerComposableSingletons {
    private val dividerColumnContent: @Composable () -> Unit =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The divider texts are literal strings wrapped with UiText.fromString, not string
                // resources, so they are not localized.
                HorizontalDividerWithText(
                    text = UiText.fromString("Hello"),
                )
                HorizontalDividerWithText(
                    text = UiText.fromString("Not registered yet?"),
                )
                // The last divider has no text.
                HorizontalDivider()
            }
        }

    val dividerSurfaceContent: @Composable () -> Unit =
        {
            Surface(
                content = dividerColumnContent
            )
        }
}
