package app.toprank.domain

/**
 * Suspending contract for tracking a sponsored basket click for a given partner id.
 */
interface TrackSponsoredBasketClickUseCase {
    suspend operator fun invoke(partnerId: String)
}
