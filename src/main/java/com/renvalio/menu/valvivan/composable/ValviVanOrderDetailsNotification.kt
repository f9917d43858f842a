/*
 * Shows a notification card that animates in and out as uiModel.isVisible changes. The public
 * composable places the content in a full-width Box whose size animates, and uses
 * uiModel.isVisible to choose the content's alignment and top padding through a lambda. The
 * private composable wraps an icon and formatted text in AnimatedVisibility. The card fades in and
 * expands when isVisible becomes true, and fades out and shrinks when it becomes false.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ordering.uimodel.ParticipantOrderDetailsUiModel
import app.theme3.JetThemeValues
import app.ui.surface

@Composable
internal fun ValviVanOrderDetailsNotification(
    uiModel: ParticipantOrderDetailsUiModel.NotificationUiModel,
    modifier: Modifier = Modifier
) {
    // The offset is a local var reset to 4.dp on every recomposition, and alignWithOffset is
    // called once below, so the top padding is 4.dp whether the card is visible or hidden.
    var offset = 4.dp
    // Pads from the top by the current offset; a top-aligned call grows the offset for the next one
    val alignWithOffset: (BoxScope, Boolean) -> Modifier = { scope, alignToTop ->
        val currentOffset = offset
        if (alignToTop) {
            offset += 4.dp
        }
        val alignment = if (alignToTop) {
            Alignment.TopCenter
        } else {
            Alignment.BottomCenter
        }

        with(scope) {
            Modifier.padding(
                top = currentOffset,
            ).align(alignment)
        }
    }
    Box(
        modifier = modifier.fillMaxWidth().animateContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        ValviVanOrderDetailsNotificationContent(
            notification = uiModel,
            modifier = alignWithOffset(this, uiModel.isVisible),
        )
    }
}

@Composable
private fun ValviVanOrderDetailsNotificationContent(
    notification: ParticipantOrderDetailsUiModel.NotificationUiModel,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded, and the bottom corners stay square.
    val shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp
    )
    AnimatedVisibility(
        visible = notification.isVisible,
        modifier = modifier,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        val surfaceModifier = Modifier
            .fillMaxWidth()
            .surface(
                elevation = JetThemeValues.elevations.card,
                color = JetThemeValues.colors.surface,
                shape = shape,
            )
            .padding(
                start = JetThemeValues.spacings.small,
                end = JetThemeValues.spacings.small,
                top = JetThemeValues.spacings.medium,
                bottom = 28.dp,
            )

        Row(
            modifier = surfaceModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                modifier = Modifier
                    .padding(end = JetThemeValues.spacings.extraSmall)
                    .size(20.dp),
                painter = painterResource(notification.icon),
                tint = JetThemeValues.colors.icon,
                contentDescription = null,
            )

            Text(
                text = stringResource(notification.text, notification.initiatorName),
                style = JetThemeValues.typography.body.copy(color = JetThemeValues.colors.text),
                modifier = Modifier.weight(1f)
            )
        }
    }
}
