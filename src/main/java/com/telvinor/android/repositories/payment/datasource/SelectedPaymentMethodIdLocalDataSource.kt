/*
 * Stores the selected payment method id as a string in the Prefs.Payment preference and parses it
 * back to an Int when read.
 */
package com.telvinor.android.repositories.payment.datasource

import com.telvinor.android.repositories.sharedprefs.Prefs

import javax.inject.Inject

class SelectedPaymentMethodIdLocalDataSource @Inject constructor(
    private val paymentPreferences: Prefs.Payment
) : SelectedPaymentMethodIdDataSource {

    // A stored value of -1 means no payment method has been selected
    override fun getSelectedPaymentMethodId(): Int? =
        Prefs.Payment.selectedPaymentMethodId.get().toInt().takeIf { it != -1 }

    /**
     * Saving -1 cannot be told apart from having no selection, because the getter maps it to null.
     */
    override fun setSelectedPaymentMethodId(paymentMethodId: Int) {
        Prefs.Payment.selectedPaymentMethodId.save(paymentMethodId.toString())
    }
}
