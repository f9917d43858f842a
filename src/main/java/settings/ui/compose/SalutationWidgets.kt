/*
 * Renders the greeting row at the top of settings in two forms. The guest form shows a fixed
 * greeting with no avatar. The named form puts the user's name into the greeting and adds a
 * clickable initials avatar, either before or after the text. Both rows fill the width with theme
 * horizontal padding, and their text takes the remaining space through weight, wrapping to at most
 * three lines and then ending in an ellipsis. The private UserAvatar helper draws the avatar for
 * the named form and passes its click callback on, while the previews render each form inside
 * JetBridgeTheme on phone and tablet devices.
 */
package settings.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme3.AppTheme
import app.theme.JetBridgeTheme

import resources.SettingsStrings

import com.privomex.pie2.components.BrandColor
import com.privomex.pie2.components.ComponentSize3
import com.privomex.pie2.components.PieAvatar
import com.privomex.pie2.components.UserAvatarState

import app.ui.AccessibleAction

/**
 * Represents the salutation widgets shown in settings.
 *
 * The salutation widgets change based on whether the user is a guest, social login,
 * or native login user.
 */
@Composable
internal fun SalutationLoggedInGuestWidget(
    modifier: Modifier = Modifier
) {
    // The Row adds no vertical padding, so the row's height comes from the text's own top and
    // bottom padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacings.horizontal,
                vertical = 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight of 1f gives the text all the width the Row has left. CenterVertically overrides
        // the Row's Top alignment for this child only. The named widget uses the same test tag, so
        // one tag finds the greeting in either form.
        Text(
            text = stringResource(
                SettingsStrings.settings_salutation_without_name
            ),
            modifier = Modifier
                .padding(
                    top = AppTheme.spacings.top,
                    bottom = AppTheme.spacings.bottom,
                )
                .weight(
                    weight = 1f
                )
                .align(Alignment.CenterVertically)
                .testTag("settings_test_tag_salutation_widget_text"),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.body
        )
    }
}

/**
 * This preview sets the night uiMode and also passes systemInDarkTheme = true to JetBridgeTheme.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SalutationLoggedInGuestWidget_DarkMode() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = { SalutationLoggedInGuestWidget() }
    )
}

@Preview
@Composable
private fun SalutationLoggedInGuestWidget_LightMode() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = { SalutationLoggedInGuestWidget() }
    )
}

/**
 * userName is formatted into the greeting string and userInitial is shown in the avatar.
 * avatarFirst picks which side the avatar sits on, and onClickAvatar is passed unchanged to the
 * avatar's click action.
 */
@Composable
internal fun SalutationLoggedInNativeOrSocialWidget(
    userName: String,
    userInitial: String,
    avatarFirst: Boolean,
    onClickAvatar: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacings.horizontal,
                vertical = 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This check and the one after the text are exact opposites, so exactly one of them runs
        // and the avatar appears once. With avatarFirst true the order is avatar, small spacer,
        // then text.
        if (avatarFirst) {
            UserAvatar(userInitial, onClickAvatar)
            Spacer(modifier = Modifier.width(AppTheme.spacings.small))
        }
        // Compose measures the avatar and spacer before this weighted text, so a long name wraps
        // or ellipsizes inside the space left over and does not push the avatar out of the row.
        // The bottom padding is a fixed 20.dp here, while the guest widget uses the theme's bottom
        // spacing.
        Text(
            text = stringResource(
                SettingsStrings.settings_salutation_with_name,
                userName
            ),
            modifier = Modifier
                .padding(
                    top = AppTheme.spacings.top,
                    bottom = 20.dp,
                )
                .weight(
                    weight = 1f
                )
                .align(Alignment.CenterVertically)
                .testTag("settings_test_tag_salutation_widget_text"),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.body
        )
        // With avatarFirst false the order is text, medium spacer, then avatar, so the gap is
        // wider than in the leading layout.
        if (!avatarFirst) {
            Spacer(modifier = Modifier.width(AppTheme.spacings.medium))
            UserAvatar(userInitial, onClickAvatar)
        }
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SalutationLoggedInNativeOrSocialWidget_DarkMode() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = {
            SalutationLoggedInNativeOrSocialWidget(
                userName = "Alex",
                userInitial = "A",
                avatarFirst = false,
                onClickAvatar = {}
            )
        }
    )
}

/**
 * This preview renders on a PIXEL_C tablet in the "devices" group, with the avatar leading the
 * text.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    device = Devices.PIXEL_C, group = "devices", name = "A:C - Tablet",
    showBackground = true
)
@Composable
private fun SalutationLoggedInNativeOrSocialWidget_DarkMode_Tablet() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = {
            SalutationLoggedInNativeOrSocialWidget(
                userName = "Alex",
                userInitial = "A",
                avatarFirst = true,
                onClickAvatar = {}
            )
        }
    )
}

@Preview
@Composable
private fun SalutationLoggedInNativeOrSocialWidget_LightMode() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = {
            SalutationLoggedInNativeOrSocialWidget(
                userName = "Alex",
                userInitial = "A",
                avatarFirst = false,
                onClickAvatar = {}
            )
        }
    )
}

/**
 * A long name shows how the text wraps and then ellipsizes after three lines while the avatar
 * stays on the right.
 */
@Preview
@Composable
private fun SalutationLoggedInNativeOrSocialWidget_LightMode_LongName() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = {
            SalutationLoggedInNativeOrSocialWidget(
                userName = "Alexandra Maximiliana Featherstonehaugh",
                userInitial = "A",
                avatarFirst = false,
                onClickAvatar = {}
            )
        }
    )
}

@Preview(
    device = Devices.PIXEL_C, group = "devices", name = "A:C - Tablet",
    showBackground = true
)
@Composable
private fun SalutationLoggedInNativeOrSocialWidget_LightMode_Tablet() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = {
            SalutationLoggedInNativeOrSocialWidget(
                userName = "Alex",
                userInitial = "A",
                avatarFirst = true,
                onClickAvatar = {}
            )
        }
    )
}

@Preview(
    device = Devices.PIXEL_C, group = "devices", name = "A:C - Tablet",
    showBackground = true
)
@Composable
private fun SalutationLoggedInNativeOrSocialWidget_LightMode_Tablet_LongName() {
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = {
            SalutationLoggedInNativeOrSocialWidget(
                userName = "Alexandra Maximiliana Featherstonehaugh",
                userInitial = "A",
                avatarFirst = true,
                onClickAvatar = {}
            )
        }
    )
}

// region Utility Composables

@Composable
private fun UserAvatar(
    userInitial: String,
    onClickAvatar: () -> Unit
) {
    // The personal-information string is read here and used as the accessibility label on the
    // avatar's click action, so screen readers announce what tapping the avatar does.
    val avatarContentDescription = stringResource(id = SettingsStrings.settings_personal_information)
    // The avatar shows the given initial in BrandOrange at the ExtraLarge component size. Its
    // small top padding and theme bottom padding set its vertical place inside the Top-aligned
    // row.
    PieAvatar(
        variant = UserAvatarState.Initials(userInitial),
        modifier = Modifier
            .padding(
                top = AppTheme.spacings.small,
                bottom = AppTheme.spacings.bottom
            )
            .testTag("settings_test_tag_salutation_widget_user_avatar"),
        brandColor = BrandColor.BrandOrange,
        clickable = AccessibleAction(
            label = avatarContentDescription,
            onClick = onClickAvatar
        ),
        componentSize = ComponentSize3.ExtraLarge
    )
}

// endregion Utility Composables
