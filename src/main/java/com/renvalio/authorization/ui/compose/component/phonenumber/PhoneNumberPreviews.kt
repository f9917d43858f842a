/*
 * Provides composable lambdas for previewing the phone number field. The public lambda wraps the
 * private one in a Surface. The private one builds PhoneNumber with a single-region list and a
 * preset initial number.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.phone.region.PhoneNumberData
import app.phone.region.Region

object PhoneNumberPreviews {
  val surfacePreview: @Composable () -> Unit = {
    Surface { phoneNumberPreview() }
  }


  private val phoneNumberPreview: @Composable () -> Unit = {
    PhoneNumber(
        data = PhoneNumberData(
            items = listOf(
                Region(
                    callingCode = 44,
                    flag = "\uD83C\uDDEC\uD83C\uDDE7",
                    name = "Great Britain",
                    code = "GB"
                )
            ),
            initialNumber = "3 99 777 111"
        ),
        modifier = Modifier
    )
  }

}
