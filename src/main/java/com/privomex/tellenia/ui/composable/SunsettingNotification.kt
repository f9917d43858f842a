package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.NotificationActions
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.tellenia.TelleNiaStrings

/**
 * The notice that the stamp cards are being retired: its title and description, and one action
 * that opens the FAQ through [onFaqClick].
 */
@Composable
internal fun SunsettingNotification(onFaqClick: () -> Unit, modifier: Modifier = Modifier) {
    PieNotification(
        text = stringResource(TelleNiaStrings.stamp_cards_notification_description).toStyledString(),
        variant = StatusTone.Info,
        modifier = modifier,
        actions = NotificationActions(
            mainAction = AccessibleAction(
                label = stringResource(TelleNiaStrings.stamp_cards_notification_button),
                onClick = onFaqClick,
            ),
        ),
        title = stringResource(TelleNiaStrings.stamp_cards_notification_title),
    )
}
