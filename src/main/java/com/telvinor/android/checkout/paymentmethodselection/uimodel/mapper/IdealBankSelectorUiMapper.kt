/*
 * Builds a list selector model from iDEAL banks. Each bank's name becomes the text of an option,
 * and the option whose name equals the given name is preselected. The header and button labels
 * come from TextProvider lookups.
 */
package com.telvinor.android.checkout.paymentmethodselection.uimodel.mapper

import com.telvinor.android.checkout.paymentmethodselection.uimodel.ListSelectorUiModel
import com.telvinor.android.common.TextProvider
import com.telvinor.android.domain.paymentmethod.IdealBank
import javax.inject.Inject

class IdealBankSelectorUiMapper @Inject constructor() {
    fun mapToUiModel(banks: List<IdealBank>, selectedBankName: String?): ListSelectorUiModel<IdealBank> {
        // Each option carries the bank object along with its display name.
        val idealBanks = banks.map { ListSelectorUiModel.Option(it.name, it) }
        // -1 when no bank matches the selected name
        val selectedPosition = idealBanks.indexOfFirst { it.text == selectedBankName }
        return ListSelectorUiModel(
            header = TextProvider.get("checkout2", "payment", "bank_selection"),
            options = idealBanks,
            selectedPosition = selectedPosition,
            positiveButtonText = TextProvider.get("takeaway", "dialog", "select_dialog"),
            cancelButtonText = TextProvider.get("takeaway", "dialog", "cancel_dialog")
        )
    }
}
