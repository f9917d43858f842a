/*
 * Renders a footer row with two underlined, clickable links followed by a short branding text.
 * FooterLinksBar is the public entry point: it passes the links to FooterLinks, which lays them
 * out in a wrapping flow and reports every click as a string through the one onLinkClick callback.
 * A slot with a Link reports a URL built from that link and consumerData. A slot whose Link is
 * null shows a fixed label and reports a short key instead. Text colour comes from the dynamic
 * theme's button text colour, with a Material colour as the fallback.
 */
package app.ui.preview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.ui.style.TorrevelTheme
import app.ui.style.colorOr
import app.ui.style.dynamicTheme
import app.ui.style.spacing

import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.Link

import torrevel.sdk.links.ConsumerUrlBuilder

/**
 * Shows the given text, or a built-in default when text is null, centred in the small body style.
 */
@Composable
private fun FooterBranding(
    modifier: Modifier = Modifier,
    text: String? = null
) {
    val theme = dynamicTheme()
    Text(
        text = text ?: "Powered by Examplify",
        modifier = modifier,
        color = theme.button.text.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The underline marks the text as a link; the whole text is the click target.
 */
@Composable
private fun FooterLink(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = dynamicTheme()
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = theme.button.text.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
        textDecoration = TextDecoration.Underline,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The two slots resolve independently, so a custom Link in one slot can sit beside a fixed
 * fallback in the other.
 */
@Composable
private fun FooterLinks(
    modifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit,
    firstLink: Link? = null,
    secondLink: Link? = null,
    consumerData: ConsumerData? = null,
    ) {

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing().itemSpacing),
        verticalArrangement = Arrangement.spacedBy(spacing().itemSpacing)
    ) {
        // The URL is built inside the click lambda, so it is computed on each click rather than
        // during composition. When appendFragment returns null, the link's raw URL is reported
        // instead.
        if (firstLink != null) {
            FooterLink(
                text = firstLink.text,
                onClick = {
                    val url = ConsumerUrlBuilder.appendFragment(firstLink.url, consumerData) ?: firstLink.url
                    onLinkClick(url)
              },
            )
        } else {
            // With no Link, the click reports the key "privacy" instead of a URL, so a handler
            // receives either a URL or one of the keys "privacy" or "imprint".
            FooterLink(
                text = "Datenschutzhinweise",
                onClick = { onLinkClick("privacy") },
            )
        }

        Spacer(Modifier.weight(1f, false))

        if (secondLink != null) {
            FooterLink(
                text = secondLink.text,
                onClick = {
                    val url = ConsumerUrlBuilder.appendFragment(secondLink.url, consumerData) ?: secondLink.url
                    onLinkClick(url)
                },
            )
        } else {
            FooterLink(
                text = "Impressum",
                onClick = { onLinkClick("imprint") },
            )
        }
    }
}

@Composable
fun FooterLinksBar(
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    firstLink: Link? = null,
    secondLink: Link? = null,
    consumerData: ConsumerData? = null,
    text: String? = null
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill set to false lets the links take at most the width left after the
        // unweighted branding is measured. Long labels therefore wrap inside the flow instead of
        // pushing the branding out of the row.
        FooterLinks(
            modifier = Modifier.weight(1f, false),
            onLinkClick = onLinkClick,
            firstLink = firstLink,
            secondLink = secondLink,
            consumerData = consumerData,
            )
        FooterBranding(text = text)
    }
}

@Preview(name = "Footer Links - Dark", showBackground = true)
@Composable
private fun FooterLinksBarDarkPreview() {
    // This preview leaves text null, so the branding shows its built-in default, while the light
    // preview passes a text explicitly.
    TorrevelTheme(
        darkTheme = true
    ) {
        FooterLinksBar(
            modifier = Modifier
                .padding(16.dp),
            onLinkClick = {}
        )
    }
}

@Preview(name = "Footer Links - Light", showBackground = true)
@Composable
private fun FooterLinksBarLightPreview() {
    TorrevelTheme(
        darkTheme = false
    ) {
        FooterLinksBar(
            modifier = Modifier
                .padding(16.dp),
            onLinkClick = {},
            text = "Powered by Examplify"
        )
    }
}
