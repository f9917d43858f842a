/*
 * True only when the verification process is DateOfBirthVerification.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

import app.checkout.ActiveAgeVerificationState

fun ActiveAgeVerificationState.isDateOfBirth(): Boolean =
    process == ActiveAgeVerificationState.VerificationProcess.DateOfBirthVerification
