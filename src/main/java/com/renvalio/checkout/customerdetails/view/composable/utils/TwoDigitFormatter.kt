/*
 * Left-pads with zeros to two characters. 7 becomes "07", while 123 and -5 stay unchanged.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

class TwoDigitFormatter {
    fun padTwoDigits(value: Int): String {
        val valueString = value.toString()
        return valueString.padStart(length = 2, padChar = '0')
    }
}
