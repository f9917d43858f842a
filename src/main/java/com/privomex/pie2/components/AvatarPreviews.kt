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
     * Shows every avatar state twice, first clickable and then plain, so both can be compared side
     * by side.
     */
    private val avatarsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(ThemeValues.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {

            // Each clickable preview passes an action whose label names the state it stands for.
            PieAvatar(
                variant = UserAvatarState.Unauthenticated,
                clickable = AccessibleAction(label = "Log in", onClick = {}),
            )

            PieAvatar(
                variant = UserAvatarState.UserIcon,
                clickable = AccessibleAction(label = "Logged in", onClick = {}),
            )

            PieAvatar(
                variant = UserAvatarState.Initials("AA"),
                clickable = AccessibleAction(label = "Logged in as AA", onClick = {}),
            )

            // The plain ones pass no action.
            PieAvatar(variant = UserAvatarState.Unauthenticated)

            PieAvatar(variant = UserAvatarState.UserIcon)

            PieAvatar(variant = UserAvatarState.Initials("AA"))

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
