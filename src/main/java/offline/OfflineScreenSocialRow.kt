/*
 * Lays out a row of social media icons, showing each one only when the given handles report a
 * matching account. Icons keep a fixed order and use the theme's social icon spacing, so a missing
 * icon leaves no gap. Each icon forwards taps to its own callback and carries a test tag, and
 * opening any link is left to the caller.
 */
package offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import app.theme3.ThemeValues

import drawables.PieIconIds

import offline.ui.SocialMediaHandles

@Composable
fun SocialRow(
    socialMediaHandles: SocialMediaHandles,
    onFacebookClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onTikTokClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.socialIconSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // The three checks are independent, so any subset may show; with no handles the Row has no
        // children and takes no space.
        if (socialMediaHandles.hasFacebook()) {
            // The content description names the network for screen readers, since the icon alone
            // carries the meaning, and the test tag is the lowercase name.
            Image(
                painter = painterResource(PieIconIds.ic_pie_social_facebook_static_large),
                contentDescription = "Facebook",
                modifier = Modifier
                    .clickable { onFacebookClick.invoke() }
                    .testTag("facebook"),
                contentScale = ContentScale.Fit
            )
        }
        if (socialMediaHandles.hasInstagram()) {
            Image(
                painter = painterResource(PieIconIds.ic_pie_social_instagram_static_large),
                contentDescription = "Instagram",
                modifier = Modifier
                    .clickable { onInstagramClick.invoke() }
                    .testTag("instagram"),
                contentScale = ContentScale.Fit
            )
        }
        if (socialMediaHandles.hasTiktok()) {
            Image(
                painter = painterResource(PieIconIds.ic_pie_social_tiktok_static_large),
                contentDescription = "TikTok",
                modifier = Modifier
                    .clickable { onTikTokClick.invoke() }
                    .testTag("tiktok"),
                contentScale = ContentScale.Fit
            )
        }
    }
}
