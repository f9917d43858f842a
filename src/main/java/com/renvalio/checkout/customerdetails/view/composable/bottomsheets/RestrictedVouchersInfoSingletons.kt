/*
 * Keeps two shared composable lambdas for restricted vouchers: one draws
 * RestrictedVouchersInfoBottomSheet with default arguments, and the other draws themed description
 * text for a lazy list item.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import app.theme3.JetThemeValues

internal object RestrictedVouchersInfoSingletons {
    internal val restrictedVouchersInfoLambda: @Composable () -> Unit = {
        RestrictedVouchersInfoBottomSheet()
    }
    /**
     * The LazyItemScope receiver lets this be passed directly as lazy list item content, though
     * the body uses nothing from the scope, and the Spacer adds contentSpacing below the text.
     */
    internal val restrictedVouchersItemLambda: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(id = StringRes.checkout_form_restricted_items_vouchers_bottom_sheet_dialog_description)
        val textStyle = JetThemeValues.typography.bodyStyle
        Text(
            text = text,
            color = JetThemeValues.colors.textColor,
            style = textStyle,
        )
        Spacer(
            modifier = Modifier.height(JetThemeValues.spacings.contentSpacing)
        )
    }
}
