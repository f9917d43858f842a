/*
 * Resolves the CreateAccountAfterOrder experiment for the current country's ISO code, falling back
 * to an INVALID variation when no country is known.
 */
package com.telvinor.android.optimizely.usecase

import com.telvinor.android.domain.country.repository.CountryRepository
import com.telvinor.android.domain.experiments.model.optimizely.CreateAccountAfterOrder
import com.telvinor.android.domain.experiments.model.optimizely.ExperimentResult
import com.telvinor.android.domain.experiments.model.optimizely.Variation
import com.telvinor.android.domain.experiments.repository.ExperimentRepository
import javax.inject.Inject

class CreateAccountDialogABTest @Inject constructor(
    private val countryRepository: CountryRepository,
    private val experimentRepository: ExperimentRepository
) {
    suspend fun execute(): ExperimentResult {
        val country = countryRepository.getCountry()
        // A null country leaves nothing to target the experiment with, so the experiment
        // repository is not called at all.
        return if (country != null) {
            experimentRepository.get(CreateAccountAfterOrder(country.isoCode))
        } else {
            ExperimentResult(Variation.INVALID)
        }
    }
}
