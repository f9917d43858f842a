/*
 * Texts for the summary card; amount and label are joined into its header title.
 */
package com.telvinor.android.checkout.takeawaypay

data class TakeawayPayAllowanceSummaryUiModel(
    val allowanceAmount: String,
    val allowanceLabel: String,
    val contentText: String,
    val companyName: String,
    val buttonText: String
)
