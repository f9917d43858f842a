/*
 * Stores the chosen IdealBank name in IdealBanksRepository, where GetSelectedIdealBankName reads
 * it back. Completed is returned once the save call returns; an exception from the save is not
 * caught.
 */
package com.telvinor.android.core.payment

import com.telvinor.android.base.CompletableUseCase
import com.telvinor.android.repositories.idealbanks.IdealBanksRepository
import com.telvinor.android.util.CompletableResult
import javax.inject.Inject

class SetSelectedIdealBankName @Inject constructor(private val repository: IdealBanksRepository): CompletableUseCase<SetSelectedIdealBankName.Parameters>() {
    override suspend fun execute(params: Parameters): CompletableResult {
            repository.saveSelectedIdealBankName(params.idealBankName)
            return CompletableResult.Completed
    }
    data class Parameters(val idealBankName: String)
}
