/*
 * Holds a stored composable lambda that shows the age-verification error bottom sheet, with fixed
 * English text, a sorry image, and "Try again" and "Back to basket" buttons.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import app.resources5.PieImageIds

object AgeVerificationErrorSheetComposables {

    /**
     * Because this is a stored value, callers invoke the same lambda instance, and its texts are
     * literals rather than string resources.
     */
    val ageVerificationErrorSheetLambda: @Composable () -> Unit = {
        AgeVerificationErrorBottomSheet(
            title = "Something went wrong, sorry",
            description = "You can try again or go back to your basket to remove the age-restricted items.",
            imageId = PieImageIds.img_pie_jet_sorry_3_small,
            onPrimaryButtonClicked = {},
            secondaryButtonText = "Back to basket",
            primaryButtonText = "Try again"
        )
    }
}
