/*
 * Shows a compact rating row. When count is zero, the row holds only NewBadge. Otherwise it shows
 * a star icon, the rating value and, when showCount is true, the count in parentheses. showCount
 * also switches the rating text between primary and secondary styling. The preview renders a
 * sample rating with its count inside JetTheme.
 */
package composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme3.JetTheme
import app.theme3.JetThemeValues

import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings

@Composable
internal fun NewBadge() {
    // The Surface paints the badge color inside the theme's badge shape. The label is padded 2dp
    // vertically and 6dp horizontally within it.
    Surface(
        shape = JetThemeValues.shapes.badge,
        color = JetThemeValues.colors.badgeBackground,
    ) {
        Text(
            modifier = Modifier.padding(vertical = 2.dp, horizontal = 6.dp),

            text = stringResource(AssistantStrings.assistant_rating_label),
            style = JetThemeValues.typography.label,
            color = JetThemeValues.colors.badgeContent,
        )
    }
}

@Composable
fun Rating(
    rating: Double,
    count: Int,
    showCount: Boolean = true,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only an exact zero count selects the badge, and the rating value is then ignored. Any
        // other count, including a negative one, takes the star branch.
        if (count == 0) {
            NewBadge()
        } else {
            Image(
                painter = painterResource(AppDrawables.star),
                contentDescription = stringResource(AssistantStrings.assistant_rating_star),
                modifier = Modifier
                    .size(16.dp),
            )

            Spacer(modifier = Modifier.width(4.dp))
            // The Double is printed without rounding or formatting. For example, 4.95 shows as
            // "4.95" and 4.0 shows as "4.0".
            Text(
                text = rating.toString(),
                style = when (showCount) {
                    true -> JetThemeValues.typography.bodyPrimary
                    false -> JetThemeValues.typography.bodySecondary
                },
                color = when (showCount) {
                    true -> JetThemeValues.colors.contentPrimary
                    false -> JetThemeValues.colors.contentSecondary
                },
            )
            // The count appears only when showCount is true. It follows a 4dp gap and has no
            // grouping, so 1908 renders as "(1908)".
            if (showCount) {
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "($count)",
                    style = JetThemeValues.typography.bodySecondary,
                    color = JetThemeValues.colors.contentSecondary,
                )
            }
        }
    }
}

@Preview
@Composable
fun RatingPreview() {
    JetTheme(
        content = {
            Rating(
                rating = 4.95,
                count = 1908,
                showCount = true,
            )
        },
    )
}
