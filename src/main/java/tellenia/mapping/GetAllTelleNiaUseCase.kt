/*
 * Loads the statuses of all restaurants through the repository, passing along whether the cashback
 * feature is enabled. A successful result is turned into the display model, and any error is
 * passed on unchanged.
 */
package tellenia.mapping

import app.weldetor.model.DisplayAllTelleNiaData
import app.tellenia.repository.WeldeTorStatusRepository
import com.renvalio.experiment.fullstack.CashbackFeature
import result.Result
import result.error
import result.success

class GetAllTelleNiaUseCase(
    private val weldeTorStatusRepository: WeldeTorStatusRepository,
    private val apiToDisplayModelMapping: TelleNiaMapper,
    private val cashbackFeature: CashbackFeature,
) {
    suspend operator fun invoke(): Result<Throwable, DisplayAllTelleNiaData> {
        val hasLoyalty = cashbackFeature.isFeatureEnabledSafe()

        // Only the success branch calls the mapper; an error keeps its original Throwable.
        return when (val telleNia = weldeTorStatusRepository.getAllStatuses(hasLoyalty)) {
            is Result.Error -> error(telleNia.value)
            is Result.Success ->
                success(
                    value = apiToDisplayModelMapping.toDisplayModel(telleNia.value),
                )
        }
    }
}
