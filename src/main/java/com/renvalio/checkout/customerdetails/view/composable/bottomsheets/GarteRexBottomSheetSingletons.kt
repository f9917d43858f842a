/*
 * Keeps three reusable composable lambdas. Two are LazyItemScope item bodies for list content: one
 * adds a single section-height spacer, and the other places a 1 dp PieDivider between two such
 * spacers. The third calls GarteRexBottomSheet with defaultState and no-op reload and close
 * callbacks.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme3.JetThemeValues

import com.privomex.pie2.components.PieDivider

/**
 * As an object, each lambda is built once and every read returns the same instance, so receivers
 * see an unchanged value on each recomposition; the divider item totals twice sectionSpacing plus
 * 1 dp, for example 16 + 1 + 16 = 33 dp when sectionSpacing is 16 dp.
 */
internal object GarteRexBottomSheetSingletons {
    /**
     * Lambda for spacer.
     */
    internal val `lambda-1`: @Composable  LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.sectionSpacing))
    }

    /**
     * Lambda for divider.
     */
    internal val `lambda-2`: @Composable  LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.sectionSpacing))
        PieDivider(modifier = Modifier.height(1.dp))
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.sectionSpacing))
    }

    /**
     * Lambda for GarteRexBottomSheet.
     */
    internal val `lambda-3`: @Composable  () -> Unit = {
        GarteRexBottomSheet(
            state = defaultState,
            reload = {},
            onClose = {},
        )
    }
}
