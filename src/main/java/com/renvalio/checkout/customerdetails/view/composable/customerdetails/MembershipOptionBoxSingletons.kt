/*
 * Supplies three fixed samples of MembershipOptionBox for the previews, each 50dp tall with
 * content that draws nothing, so that only the box's border and background show.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MembershipOptionBoxSingletons {

    /**
     * Ignores both flags and emits nothing.
     */
    private val emptySelectedLambda: @Composable (Boolean, Boolean) -> Unit = { _, _ -> }
    val selectedAndEnabledLambda: @Composable (() -> Unit) = {
        MembershipOptionBox(
            isSelected = true,
            isEnabled = true,
            modifier = Modifier.height(
                50.dp,
            ),
            content = emptySelectedLambda
        )
    }

    private val emptyUnselectedLambda: @Composable (Boolean, Boolean) -> Unit = { _, _ -> }
    /**
     * Passes selected with enabled off, so the box draws the default border and background, the
     * same as the fully unselected case.
     */
    val unselectedAndEnabledLambda: @Composable (() -> Unit) = {
        MembershipOptionBox(
            isSelected = true,
            isEnabled = false,
            modifier = Modifier.height(
                50.dp,
            ),
            content = emptyUnselectedLambda
        )
    }

    private val emptyDisabledLambda: @Composable (Boolean, Boolean) -> Unit = { _, _ -> }
    /**
     * With neither flag set, the box gets the default border and background.
     */
    val disabledLambda: @Composable (() -> Unit) = {
        MembershipOptionBox(
            isSelected = false,
            isEnabled = false,
            modifier = Modifier.height(
                50.dp,
            ),
            content = emptyDisabledLambda
        )
    }
}
