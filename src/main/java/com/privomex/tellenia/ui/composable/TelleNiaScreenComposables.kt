package com.privomex.tellenia.ui.composable

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import drawables.PieIconIds
import com.privomex.tellenia.TelleNiaStrings
import com.privomex.tellenia.TelleNiaViewState
import app.theme3.JetThemeValues

/**
 * Collection of Composable functions for the TelleNia screen.
 */
internal object TelleNiaScreenComposables {

    /** Back arrow icon */
    val backIconPreview: @Composable () -> Unit = {
        Icon(
            painterResource(PieIconIds.ic_pie_arrow_arrow_left),
            contentDescription = stringResource(TelleNiaStrings.offers_stamp_up_button_cd),
            tint = JetThemeValues.colors.iconDefault
        )
    }

    /** Preview of the Cashback state */
    val screenPreview: @Composable () -> Unit = {
        TelleNiaAreaScreenContent(TelleNiaViewState.CashbackLogin)
    }
}
