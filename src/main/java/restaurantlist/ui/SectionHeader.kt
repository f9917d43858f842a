/*
 * Draws a section heading: a row with the part of the message before the clickable part and an
 * optional 24 dp info button, then an optional underlined text below it. Both callbacks are
 * suspend functions, so each click launches them in a scope remembered by the composition, and
 * that scope is cancelled when the header leaves it. isDarkMode changes the padding and clip
 * shape, adds a skeleton, and hides the info button. The two previews wrap lambdas from
 * SectionHeaderComposables in JetBridgeTheme.
 */
package restaurantlist.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import kotlinx.coroutines.launch

@Composable
internal fun SectionHeader(
    onInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    sectionHeaderData: SectionHeaderData,
    showOmnibusIcon: Boolean,
    modifier: Modifier = Modifier,
    isDarkMode: Boolean = false,
) {
    val coroutineScope = rememberCoroutineScope()
    val clickablePart = sectionHeaderData.messageClickablePart
    // Keeps only the text before the first occurrence of the clickable part, and drops anything
    // after it; for example, message "No results. Clear filters" with part "Clear filters" gives
    // indexOf 12 and "No results. ".
    val nonClickablePart = clickablePart?.let {
        sectionHeaderData.message.substring(0, sectionHeaderData.message.indexOf(it))
    } ?: sectionHeaderData.message
    val modifier1 = modifier
        .fillMaxWidth()
        .run {
            // The full-width base modifier is followed by the padding and clip
            then(
                if (isDarkMode) {
                    // Padding comes before clip, so the large rounded clip covers only the area
                    // inside the 10/12/10 dp padding.
                    Modifier
                        .padding(
                            start = 10.dp,
                            top = 12.dp,
                            end = 10.dp,
                        )
                        .clip(shape = JetThemeValues.shapes.large)
                } else {
                    // A top padding of 0 dp adds no space, so light mode only clips to the small
                    // shape.
                    Modifier
                        .padding(
                            top = 0.dp,
                        )
                        .clip(shape = JetThemeValues.shapes.small)
                }
            )
        }
        .run {
            // In dark mode the skeleton is always applied with visible true, and light mode passes
            // the chain through unchanged.
            if (isDarkMode) {
                skeleton(variant = BadgeShape.Text, visible = true)
            } else {
                this
            }
        }
        .semantics {
            // Marks the whole column as one heading for accessibility services.
            heading()
        }
    Column(
        modifier = modifier1,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier
            .height(12.dp)
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier
                .width(JetThemeValues.spacings.small)
            )
            // The weight is relative to the other weighted children, so with the icon the text may
            // take up to 0.82/0.9 ≈ 91% of the width left after the spacers, and without the icon
            // it may take all of it; fill=false lets it stay narrower.
            Text(
                modifier = Modifier
                    .testTag(tag = "header_message")
                    .weight(weight = 0.82f, fill = false),
                text = nonClickablePart,
                style = JetThemeValues.typography.titleSmall,
                color = JetThemeValues.colors.textPrimary,
            )
            // The info button appears only in light mode and only when showOmnibusIcon is true.
            if (isDarkMode.not() && showOmnibusIcon) {
                Spacer(modifier = Modifier
                    .width(4.dp)
                )
                IconButton(
                    modifier = Modifier
                        .size(size = 24.dp)
                        .align(alignment = Alignment.Top)
                        .weight(weight = 0.08f, fill = false),
                    onClick = {
                        coroutineScope.launch {
                            onInfoIconClicked()
                        }
                    },
                    content = SectionHeaderComposables.iconLambda,
                )
            }
        }
        // The value is a local val, so the null check smart-casts clickablePart for the Text
        // below.
        if (clickablePart != null) {
            // The click area comes before the padding, so the start padding is also tappable.
            Text(
                modifier = Modifier
                    .testTag(tag = "header_clickable_message")
                    .clickable {
                        coroutineScope.launch {
                            clearFiltersAction()
                        }
                    }
                    .padding(
                        start = JetThemeValues.spacings.small,
                    ),
                text = clickablePart,
                style = JetThemeValues.typography.labelSmall,
                color = JetThemeValues.colors.textPrimary,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

@Preview(group = "Section Header")
@Composable
fun SectionHeaderPreview() {
    JetBridgeTheme(
        true,
        content = SectionHeaderComposables.filterLambda,
    )
}

@Preview(group = "Section Header")
@Composable
fun SectionHeaderDarkModePreview() {
    // The same preview setup as above, with systemInDarkTheme set to true and the alternate
    // lambda.
    JetBridgeTheme(
        true,
        systemInDarkTheme = true,
        content = SectionHeaderComposables.filterLambdaAlt,
    )
}
