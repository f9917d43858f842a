/*
 * Holds one composable lambda rendering MarketingCheckbox with consent text from a string
 * resource, with "Snack Co" passed as its single string format argument.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import com.renvalio.app.R.string as StringRes
import app.linkify.FormatArg
import app.linkify.UiText

object MarketingCheckboxSingletons {
    val content: @Composable () -> Unit = @Composable {
        MarketingCheckbox(
            consentText = UiText.fromResource(
                StringRes.marketing_consent_description,
                FormatArg.StringArg("Snack Co")
            ),
        )
    }
}
