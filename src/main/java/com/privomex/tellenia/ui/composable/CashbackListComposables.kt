package com.privomex.tellenia.ui.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import stampcardshared.SharedStrings
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.theme3.JetThemeValues

/**
 * Collection of Composable functions for [CashbackList].
 */
internal object CashbackListComposables {

    /**
     * Title item of the CashbackList
     */
    val cashbackListTitlePreview: @Composable LazyGridItemScope.() -> Unit = {
        val text = stringResource(SharedStrings.weldetor_shared_cashback_list_title)
        Text(
            text = text,
            style = JetThemeValues.typography.listTitle,
            color = JetThemeValues.colors.listTitle
        )
    }
}
