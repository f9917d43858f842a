/*
 * Builds a one-line summary in the form "first last, dob", with the date formatted by the injected
 * DateFormatter. Any missing part is dropped along with its separator.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

import app.checkout.DisplayCustomerDetails

class CustomerDetailsFormatter {
    fun formatDisplayDetails(
        displayCustomerDetails: DisplayCustomerDetails,
        formatDateOfBirthTime: DateFormatter = DateFormatter(),
    ): String {
        val firstName = displayCustomerDetails.firstName
        val lastName = displayCustomerDetails.lastName
        val dob = formatDateOfBirthTime.formatDate(displayCustomerDetails.dateOfBirth)

        val stringBuilder = StringBuilder()
        if (!firstName.isNullOrEmpty()) {
            stringBuilder.append(firstName)
        }
        // A space or comma is added only when text comes before it. For example, no first name,
        // lastName "Smith" and dob "3 May 1990" give "Smith, 3 May 1990".
        if (!lastName.isNullOrEmpty() && stringBuilder.isNotBlank()) {
            stringBuilder.append(" $lastName")
        } else if (!lastName.isNullOrEmpty() && stringBuilder.isBlank()) {
            stringBuilder.append(lastName)
        }
        if (dob.isNotBlank() && stringBuilder.isNotBlank()) {
            stringBuilder.append(", $dob")
        } else if (dob.isNotBlank() && stringBuilder.isBlank()) {
            stringBuilder.append(dob)
        }
        // Trimming handles whitespace-only names. A firstName of "  " is appended and the builder
        // still counts as blank, so lastName "Smith" yields "  Smith", which trims to "Smith".
        return stringBuilder.toString().trim()
    }
}
