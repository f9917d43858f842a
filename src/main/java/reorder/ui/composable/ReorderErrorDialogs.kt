/*
 * Builds reorder error dialogs in Compose. BaseReorderErrorDialog maps a title, a body and the
 * button texts and actions onto a PieDialog with stacked actions that dismisses on back press or
 * outside tap. The generic and partner-offline variants fill it from ReorderResourceIds strings,
 * reuse onDismiss as the positive action and add a test tag.
 */
package reorder.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.AccessibleAction
import app.ui.StyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.PieDialog
import reorder.ReorderResourceIds

/**
 * A null negativeButtonAction leaves out the secondary action, and negativeButtonText is then
 * ignored.
 */
@Composable
fun BaseReorderErrorDialog(
    title: String,
    body: String,
    positiveButtonText: String,
    positiveButtonAction: () -> Unit,
    negativeButtonText: String,
    negativeButtonAction: (() -> Unit)?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val eventConfirm = AccessibleAction(positiveButtonText, positiveButtonAction)
    // With a null callback, eventDismiss is null and secondaryAction receives null rather than a
    // button without behaviour.
    val eventDismiss = negativeButtonAction?.let { AccessibleAction(negativeButtonText, it) }
    // Both dismissOnBackPress and dismissOnClickOutside are true, so the dialog can close without
    // either button being pressed.
    PieDialog(
        actions = DialogActions(
            mainAction=eventConfirm,
            secondaryAction = eventDismiss,
            style = DialogActions.DialogActionsLayout.Stacked
        ),
        title = DialogTitle.Default(title),
        modifier = modifier,
        message = StyledString(body),
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        onDismiss = onDismiss
    )
}

/**
 * The "generic error" tag is chained after the caller's modifier, so UI tests can find the dialog
 * by that tag.
 */
@Composable
fun ReorderGenericErrorDialog(
    onDismiss: () -> Unit,
    negativeButtonAction: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The positive button and onDismiss share one callback, so confirming behaves the same as
    // dismissing.
    BaseReorderErrorDialog(
        title = stringResource(ReorderResourceIds.reorder_error_generic_title),
        body = stringResource(ReorderResourceIds.reorder_error_generic_body),
        positiveButtonText = stringResource(ReorderResourceIds.reorder_error_generic_positive),
        positiveButtonAction = onDismiss,
        negativeButtonText = stringResource(ReorderResourceIds.reorder_error_generic_negative),
        negativeButtonAction = negativeButtonAction,
        onDismiss = onDismiss,
        modifier = modifier.testTag("generic error")
    )
}

@Composable
fun ReorderPartnerOfflineErrorDialog(
    partnerName: String,
    onDismiss: () -> Unit,
    negativeButtonAction: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Only the title takes partnerName as a format argument. The body and button texts are fixed
    // strings.
    BaseReorderErrorDialog(
        title = stringResource(ReorderResourceIds.reorder_error_restaurant_closed_title, partnerName),
        body = stringResource(ReorderResourceIds.reorder_error_restaurant_closed_body),
        positiveButtonText = stringResource(ReorderResourceIds.reorder_error_restaurant_closed_positive),
        positiveButtonAction = onDismiss,
        negativeButtonText = stringResource(ReorderResourceIds.reorder_error_restaurant_closed_negative),
        negativeButtonAction = negativeButtonAction,
        onDismiss = onDismiss,
        modifier = modifier.testTag("partner offline dialog")
    )
}
