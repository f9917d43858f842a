/*
 * Keeps two shared composable lambdas: one renders Rating with fixed values, the other a label
 * built from a string resource.
 */
package composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantStrings
import app.theme3.ThemeValues

object RatingSingletons {
    @Suppress("ktlint:standard:property-naming")
    val ratingContent: @Composable () -> Unit = {
        Rating(rating = 1.5, count = 100)
    }

    /**
     * Text padded 8 by 2 dp, styled with theme label colour and typography.
     */
    @Suppress("ktlint:standard:property-naming")
    val ratingLabelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(AssistantStrings.new_label).uppercase(),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = ThemeValues.colors.labelContent,
            style = ThemeValues.typography.labelText,
        )
    }
}
