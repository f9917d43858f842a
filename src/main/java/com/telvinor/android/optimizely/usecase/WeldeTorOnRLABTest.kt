/*
 * Looks up the WeldeTorOnRL experiment for the current country and maps its Variation onto the
 * domain Variation of the same name, wrapping the outcome in a TResult. Unlike
 * CreateAccountDialogABTest, a missing country is reported as an error rather than as an INVALID
 * variation.
 */
package com.telvinor.android.optimizely.usecase

import com.telvinor.android.commonkotlin.result.TResult
import com.telvinor.android.domain.base.NoParamsResultUseCase
import com.telvinor.android.domain.country.repository.CountryRepository
import com.telvinor.android.domain.experiments.model.optimizely.WeldeTorOnRL
import com.telvinor.android.domain.experiments.model.optimizely.Variation
import com.telvinor.android.domain.experiments.repository.ExperimentRepository
import com.telvinor.android.domain.restaurantlist.model.WeldeTorDomainError
import com.telvinor.android.domain.restaurantlist.model.WeldeTorDomainModel
import com.telvinor.android.domain.restaurantlist.model.Variation as DomainVariation
import javax.inject.Inject

class WeldeTorOnRLABTest @Inject constructor(
    private val countryRepository: CountryRepository,
    private val experimentRepository: ExperimentRepository
) : NoParamsResultUseCase {
    override suspend fun execute(): TResult<WeldeTorDomainModel, WeldeTorDomainError> {
        val country = countryRepository.getCountry()
        return if (country != null) {
            val optimizelyExperiment = WeldeTorOnRL(countryCode = country.isoCode)
            // Only the variation is read from the ExperimentResult; anything else it carries is
            // dropped.
            val variation = experimentRepository.get(optimizelyExperiment).variation
            // Any variation without a domain counterpart, such as INVALID, becomes
            // DomainVariation.INVALID and still yields Success; for example VARIANT_2 maps to
            // DomainVariation.VARIANT_2.
            val result = when (variation) {
                Variation.VARIANT_1 -> WeldeTorDomainModel(DomainVariation.VARIANT_1)
                Variation.VARIANT_2 -> WeldeTorDomainModel(DomainVariation.VARIANT_2)
                Variation.VARIANT_3 -> WeldeTorDomainModel(DomainVariation.VARIANT_3)
                Variation.CONTROL -> WeldeTorDomainModel(DomainVariation.CONTROL)
                else -> WeldeTorDomainModel(DomainVariation.INVALID)
            }
            TResult.Success(result)
        } else {
            TResult.Error(WeldeTorDomainError.CountryUnavailableError)
        }
    }
}
