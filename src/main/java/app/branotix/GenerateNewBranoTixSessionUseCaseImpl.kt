/*
 * Clears the stored session id, then requests a new session only if the feature check passes; any
 * thrown failure and the returned result are both discarded.
 */
package app.branotix

import app.toprank.UnifiedTopRankFeature

class GenerateNewBranoTixSessionUseCaseImpl(
    private val branoTixRepository: BranoTixRepository,
    private val unifiedTopRankFeature: UnifiedTopRankFeature
) : GenerateBranoTixSessionUseCase {
    override suspend operator fun invoke() {
        runCatching {
            branoTixRepository.warmUp()
            if (unifiedTopRankFeature.isFeatureEnabledSafe()) branoTixRepository.getSessionId()
        }
    }
}
