/*
 * Implements TakeawayPayRepository over two memory data sources. One holds an AllowanceSelection
 * per restaurant, keyed by a Parameters wrapper around the restaurant id. The other holds
 * references keyed by allowance id. Selecting and deselecting both write to the same restaurant
 * key, so only the isSelected flag of that entry changes. The reference store is independent and
 * clearSelectedAllowances does not touch it.
 */
package com.telvinor.android.repositories.takeawaypay

import com.telvinor.android.repositories.takeawaypay.datasource.SelectedTakeawayPayAllowanceMemoryDataSource
import com.telvinor.android.repositories.takeawaypay.datasource.TakeawayPayReferenceMemoryDataSource

import javax.inject.Inject

class TakeawayPayRepositoryImpl @Inject constructor(
    private val selectedTakeawayPayAllowanceMemoryDataSource: SelectedTakeawayPayAllowanceMemoryDataSource,
    private val takeawayPayReferenceMemoryDataSource: TakeawayPayReferenceMemoryDataSource
) : TakeawayPayRepository {

    /**
     * This may return a deselected entry (isSelected = false) left by
     * removeSelectedTakeawayPayAllowance, so callers must check the flag and not just null.
     */
    override fun getSelectedTakeawayPayAllowance(restaurantId: String): AllowanceSelection? =
        selectedTakeawayPayAllowanceMemoryDataSource.get(
            SelectedTakeawayPayAllowanceMemoryDataSource.Parameters(
                restaurantId
            )
        )

    override fun setSelectedTakeawayPayAllowance(
        restaurantId: String,
        takeawayPayAllowanceId: String
    ) = selectedTakeawayPayAllowanceMemoryDataSource.set(
        SelectedTakeawayPayAllowanceMemoryDataSource.Parameters(
            restaurantId
        ),
        AllowanceSelection(
            takeawayPayAllowanceId,
            isSelected = true
        )
    )

    override fun removeSelectedTakeawayPayAllowance(restaurantId: String) {
        val parameters =
            SelectedTakeawayPayAllowanceMemoryDataSource.Parameters(restaurantId)
        // Deselecting rewrites the current entry with isSelected = false instead of deleting it,
        // so its id is kept. If nothing is stored for the restaurant, nothing is written.
        getSelectedTakeawayPayAllowance(restaurantId)?.id?.let {
            selectedTakeawayPayAllowanceMemoryDataSource.set(
                parameters,
                AllowanceSelection(
                    it,
                    isSelected = false
                )
            )
        }
    }

    override fun clearSelectedAllowances() =
        selectedTakeawayPayAllowanceMemoryDataSource.clear()

    override fun getTakeawayPayReference(takeawayPayAllowanceId: String): String? =
        takeawayPayReferenceMemoryDataSource.get(takeawayPayAllowanceId)

    override fun setTakeawayPayReference(takeawayPayAllowanceId: String, reference: String) =
        takeawayPayReferenceMemoryDataSource.set(takeawayPayAllowanceId, reference)

    override fun removeTakeawayPayReference(takeawayPayAllowanceId: String) =
        takeawayPayReferenceMemoryDataSource.remove(takeawayPayAllowanceId)
}
