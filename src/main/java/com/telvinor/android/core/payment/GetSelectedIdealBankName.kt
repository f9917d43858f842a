/*
 * Reads the IdealBank name saved through SetSelectedIdealBankName and returns it as
 * Result.Success; an exception from the repository call is not caught here.
 */
package com.telvinor.android.core.payment

import com.telvinor.android.base.NoParamsResultUseCase
import com.telvinor.android.repositories.idealbanks.IdealBanksRepository
import com.telvinor.android.util.Result
import javax.inject.Inject

class GetSelectedIdealBankName @Inject constructor(private val repository: IdealBanksRepository): NoParamsResultUseCase<String>() {
    override suspend fun execute(): Result<String> {
        return Result.Success(repository.getSelectedIdealBankName())
    }
}
