/*
 * Lays out the group-ordering header panel: a title, then a subtitle built by HtmlLinkFormatter
 * from a string resource, then any content the caller supplies. The subtitle is shown as
 * ClickableText, and taps on it are reported through onLearnMoreClicked. Caller content is invoked
 * in the same Column scope, so it stacks below a regular-size spacer after the header.
 */
package valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import ui.html.HtmlLinkFormatter
import app.resources4.StringResources2
import theme.JetTheme

@Composable
fun ValviVanWelcomeContentHolder(
    onLearnMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val context = LocalContext.current
    // The plain background fill is drawn first and the shaped surface is painted over it, so the
    // area outside the rounded top corners shows the background color. Padding is applied after
    // both fills, so the padded area is painted by them too.
    val containerModifier = modifier
        .fillMaxWidth()
        .background(color = JetTheme.colors.background)
        // Only the top corners stay rounded
        .background(
            color = JetTheme.colors.surface,
            shape = JetTheme.shapes.card.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
        )
        .padding(JetTheme.spacings.regular.size)

    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = StringResources2.group_ordering_create_group_title),
            style = JetTheme.typography.headingSmall
        )
        Spacer(modifier = Modifier.height(JetTheme.spacings.tiny.size))
        // This call may return null. In that case the subtitle is skipped entirely, while the
        // spacers around it still render.
        val clickableSubtitle = HtmlLinkFormatter.buildLinkText(
            context = context,
            stringRes = StringResources2.group_ordering_create_group_subtitle,
            tag = "learn_more_tag"
        )

        if (clickableSubtitle != null) {
            clickableSubtitle
                .let {
                    ClickableText(
                        text = it,
                        style = JetTheme.typography.bodyRegular
                            .copy(
                                color = JetTheme.colors.contentSecondary
                            ),
                        onClick = { offset -> onLearnMoreClicked() },
                        modifier = Modifier
                            .testTag(
                                tag = "tag_group_order_content_holder_subtitle"
                            )
                    )
                }
        }

        Spacer(modifier = Modifier.height(JetTheme.spacings.regular.size))
        // Runs the caller's content with this Column as receiver, so its children join the same
        // vertical stack. The default is an empty lambda, which leaves only the header and
        // trailing spacer.
        content.invoke(this@Column)
    }
}

@Preview
@Composable
private fun ValviVanWelcomeContentHolderPreview() {
    JetBridgeTheme {
        ValviVanWelcomeContentHolder(
            onLearnMoreClicked = {},
        )
    }
}
