package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import stampcardshared.SharedStrings
import app.theme3.JetThemeValues

/**
 * Collection of Composable functions for CashbackListEmpty.
 */
internal object CashbackListEmptyComposables {

    /**
     * Label content of the CashbackListEmpty button.
     */
    val cashbackListEmptyButtonPreview: @Composable RowScope.() -> Unit = {
        val text = stringResource(SharedStrings.weldetor_shared_cashback_list_empty_button)
        Text(
            text = text,
            style = JetThemeValues.typography.buttonLabel,
            color = JetThemeValues.colors.buttonLabel
        )
    }
}
