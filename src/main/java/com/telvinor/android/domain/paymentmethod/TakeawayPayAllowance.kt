/*
 * Immutable allowance record: id, BigDecimal amount, availability, optional company name.
 */
package com.telvinor.android.domain.paymentmethod

import java.math.BigDecimal

data class TakeawayPayAllowance(val id: String, val amount: BigDecimal, val isAvailable: Boolean, val companyName: String?)
