package app.torrevel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.torrevel.sdk.data.api.models.TextElement

/**
 * [RichText] call sites kept as top-level `@Composable` lambdas, in declaration order.
 */

/**
 * Inputs are visible here so reviewing a single fixture shows the text shape in full. A bold run
 * is included to exercise the bold flag of [TextElement].
 */
val plainTextLambda: @Composable () -> Unit = {
    RichText(
        listOf(
            TextElement("Normal text ", false),
            TextElement("bold text", true),
            TextElement(" and more.", false),
        ),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * Only the middle run passes a third TextElement argument, a URL, which makes "privacy policy" the
 * link run. The surrounding runs pass none.
 */
val privacyLinkLambda: @Composable () -> Unit = {
    RichText(
        listOf(
            TextElement("Read our ", false),
            TextElement("privacy policy", false, "https://example.com/privacy"),
            TextElement(" for more info.", false),
        ),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

val centeredTextLambda: @Composable () -> Unit = {
    RichText(
        listOf(
            TextElement("Als Dankesch\u00f6n erh\u00e4ltst du einen ", false),
            TextElement("exklusiven Gutschein.", true),
        ),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
    )
}
