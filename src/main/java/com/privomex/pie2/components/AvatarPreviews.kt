package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ThemeValues
import app.ui.AccessibleAction

public object AvatarPreviews {

    /**
     * Shows every account type twice, first with the support button and then without, so both
     * layouts can be compared side by side.
     */
    private val avatarsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(ThemeValues.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {

            // Each preview with the button passes an action whose label names the state it stands
            // for.
            PieAvatar(
                type = AccountType.Unauthenticated,
                showSupportButton = true,
                supportButtonAction = AccessibleAction(label = "Log in") {},
            )

            PieAvatar(
                type = AccountType.Authenticated,
                showSupportButton = true,
                supportButtonAction = AccessibleAction(label = "Logged in") {},
            )

            PieAvatar(
                type = AccountType.Initials("AA"),
                showSupportButton = true,
                supportButtonAction = AccessibleAction(label = "Logged in as AA") {},
            )

            // With the button hidden, no support action is passed.
            PieAvatar(type = AccountType.Unauthenticated, showSupportButton = false)

            PieAvatar(type = AccountType.Authenticated, showSupportButton = false)

            PieAvatar(type = AccountType.Initials("AA"), showSupportButton = false)

        }
    }

    /**
     * Only this Surface-wrapped version is public, so the column gets themed background and
     * content colours.
     */
    val avatarsSurface: @Composable () -> Unit = {
        Surface(
            content = avatarsContent
        )
    }

}
