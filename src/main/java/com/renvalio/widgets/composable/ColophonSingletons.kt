package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ColophonSingletons {
    val `lambda-1` = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The DisplayColophon arguments are positional, so their order must match its
            // constructor's parameter order. Each text field simply holds its own parameter name,
            // and the address is a default DisplayColophonLocationForPreview.
            ColophonSection(
                displayColophon = DisplayColophonForPreview(
                    "restaurantName",
                    "legalName",
                    "legalRepresentative",
                    "customerFacingEmail",
                    DisplayColophonLocationForPreview(),
                    "faxNumber",
                    "companyRegister",
                    "companyRegisterNumber",
                    "vatNumber",
                    "disputeResolutionUrl",
                    "traderStatusLink"
                ),
                brandResourceString = "brandResourceString",
                email = "infoEmail",
                onEuCommissionLinkClick = { },
                onSendEmailClick = { }
            ) { }
        }
    }
}
