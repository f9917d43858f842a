/*
 * Renders a top-aligned, start-aligned column of how-it-works text. It shows an intro paragraph
 * filled with the showcase percentage, a note, an example label with the showcase under it, a
 * payment note, and a centred, underlined terms link. Tapping the link passes the hosting Activity
 * to the caller's callback, and only does so when an Activity exists. The preview wraps shared
 * sample content in JetBridgeTheme.
 */
package com.privomex.tellenia.shared.info.composable

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import html.HtmlText
import com.renvalio.app.R.string as StringRes
import app.theme.JetBridgeTheme

/**
 * How it works info section of the Stamp cards info modal.
 */
@Composable
internal fun TelleNiaHowItWorksInfo(
    showcaseData: WeldeTorShowcaseData,
    onTermsAndConditionsClicked: (context: Context) -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The showcase percentage is passed as the format argument of the string resource, so the
    // resource must declare a matching placeholder.
    HtmlText(
        text = stringResource(
            id = StringRes.weldetor_shared_info_modal_how_it_works,
            showcaseData.percentage,
        ),
        modifier = Modifier.padding(bottom = 8.dp),
        style = JetThemeValues.typography.bodyLarge,
        color = JetThemeValues.colors.textSecondary,
    )

    // The bottom padding of 16dp, against 8dp above, separates the explanatory notes from the
    // example block.
    HtmlText(
        text = stringResource(StringRes.weldetor_shared_info_modal_6th_order_note),
        modifier = Modifier.padding(bottom = 16.dp),
        style = JetThemeValues.typography.bodyLarge,
        color = JetThemeValues.colors.textSecondary,
    )

    Text(
        text = stringResource(StringRes.weldetor_shared_info_modal_example_label),
        modifier = Modifier.padding(bottom = 8.dp),
        style = JetThemeValues.typography.labelLarge,
        color = JetThemeValues.colors.textSecondary,
    )

    // The label above introduces this block, so the label and the showcase must stay adjacent and
    // in this order.
    WeldeTorShowcase(data = showcaseData)

    Text(
        text = stringResource(StringRes.weldetor_shared_info_modal_payment_note),
        modifier = Modifier.padding(vertical = 16.dp),
        style = JetThemeValues.typography.bodySmall,
        color = JetThemeValues.colors.textSecondary,
    )

    // Read during composition, because the clickable lambda is not composable and cannot read
    // composition locals itself; the value is null when the content is not hosted in an Activity.
    val activity = LocalActivity.current
    Text(
        text = stringResource(StringRes.weldetor_shared_info_modal_terms_and_conditions),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { invokeTermsAndConditions(activity, onTermsAndConditionsClicked) }
            .testTag("jet:tellenia:how_it_works_t&c"),
        style = JetThemeValues.typography.titleSmall,
        textDecoration = TextDecoration.Underline,
        color = JetThemeValues.colors.textSecondary,
        textAlign = TextAlign.Center,
    )
}

/**
 * Forwards the Activity as the Context argument; when the Activity is null, the tap is silently
 * ignored and the callback never runs.
 */
private fun invokeTermsAndConditions(
    activity: Activity?,
    onTermsAndConditionsClicked: (context: Context) -> Unit,
) {
    if (activity != null) {
        onTermsAndConditionsClicked.invoke(activity)
    }
}

/**
 * Delegates to prebuilt sample content, so the preview does not have to construct showcase data
 * itself.
 */
@Composable
private fun TelleNiaHowItWorksInfoPreview() = JetBridgeTheme {
    TelleNiaHowItWorksInfoComposables.howItWorksInfoLambdaContent()
}
