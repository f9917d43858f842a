package com.privomex.tellenia.shared.info.composable

import androidx.annotation.StringRes as StringId
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.google.android.material.bottomsheet.BottomSheetDialog
import html.HtmlText
import com.renvalio.app.R.string as StringRes

/**
 * The stamp cards' how-it-works sheet, opened from the info button of the Rewards tab's stamp
 * cards section.
 */
fun AppCompatActivity.showTelleNiaHowItWorksModal() {
    showHowItWorksSheet(
        StringRes.weldetor_shared_info_modal_title,
        StringRes.weldetor_shared_info_modal_6th_order_note,
        StringRes.weldetor_shared_info_modal_payment_note,
    )
}

/**
 * The cashback discounts' how-it-works sheet, opened from the info button of the Rewards tab's
 * cashback section.
 */
fun AppCompatActivity.showCashbackHowItWorksModal() {
    showHowItWorksSheet(
        StringRes.rewards_shared_cashback_section_title,
        StringRes.weldetor_shared_info_modal_payment_note,
    )
}

/**
 * A bottom sheet with the title, the "How it works" subtitle and the given notes.
 */
private fun AppCompatActivity.showHowItWorksSheet(@StringId title: Int, @StringId vararg notes: Int) {
    val dialog = BottomSheetDialog(this)
    dialog.setContentView(
        ComposeView(this).apply {
            setContent {
                JetBridgeTheme(true) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(JetThemeValues.spacings.medium),
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
                    ) {
                        Text(
                            text = stringResource(title),
                            style = JetThemeValues.typography.headingSmall,
                            color = JetThemeValues.colors.textDefault,
                        )
                        Text(
                            text = stringResource(StringRes.weldetor_shared_info_modal_subtitle),
                            style = JetThemeValues.typography.labelLarge,
                            color = JetThemeValues.colors.textSecondary,
                        )
                        notes.forEach { note ->
                            HtmlText(
                                text = stringResource(note),
                                style = JetThemeValues.typography.bodyLarge,
                                color = JetThemeValues.colors.textSecondary,
                            )
                        }
                    }
                }
            }
        },
    )
    dialog.show()
}
