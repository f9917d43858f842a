/*
 * Saves a sponsored-listing click locally, makes sure a session ID exists, then reports the click
 * to the remote click API using that ID as authorization. trackClick runs the whole sequence on
 * the default dispatcher: store the click, generate a session if needed, pick a click source, call
 * the API. Any exception along the way is returned as an error result rather than thrown.
 */
package app.toprank.clicktracking

import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import app.branotix.GenerateBranoTixSessionUseCase
import app.branotix.BranoTixDatastore
import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi
import com.privomex.unified.toprank.clicktracking.network.model.request.ClickSourceRequest
import com.privomex.unified.toprank.clicktracking.network.model.request.TopRankClickRequest
import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.LastSponsoredClick
import com.privomex.unified.toprank.domain.model.PartnerId
import java.time.Clock
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success

class TopRankClickRepository(
    private val topRankClickApi: TopRankClickApi,
    private val clickTrackingDatastore: ClickTrackingDatastore,
    private val branoTixDatastore: BranoTixDatastore,
    private val generateNewBranoTixSessionUseCase: GenerateBranoTixSessionUseCase,
    private val countryCode: CountryCode,
    private val clock: Clock,
    private val dispatchers: DispatcherSet,
    private val clickLogger: TopRankLogger,
) {
    private suspend fun setLastTrackedSponsoredClick(
        partnerId: String,
        campaignId: String,
        isFromCarousel: Boolean,
        isFromTextSearch: Boolean,
    ) {
        clickTrackingDatastore.getSponsorClickData()
        
        val click = LastSponsoredClick(
            partnerId = PartnerId(partnerId),
            campaignId = CampaignSponsorId(campaignId),
            isFromCarousel = isFromCarousel,
            isFromTextSearch = isFromTextSearch,
        )
        // getOrThrow turns a failed save into an exception, which trackClick catches, so the API
        // call is then skipped.
        clickTrackingDatastore.setSponsoredClick(click).getOrThrow()
    }

    suspend fun trackClick(
        campaignId: String,
        partnerId: String,
        isFromCarousel: Boolean,
        isFromTextSearch: Boolean
    ): Result2<Throwable, Unit> {
        return withContext(dispatchers.defaultDispatcher()) {
            try {
                setLastTrackedSponsoredClick(
                    partnerId = partnerId,
                    campaignId = campaignId,
                    isFromCarousel = isFromCarousel,
                    isFromTextSearch = isFromTextSearch
                )

                // Generate retail media session if it is missing
                val sessionId = branoTixDatastore.getSessionId()
                // The session is read again on the next line because the use case's return value
                // is not used here; a session that is still missing is only logged and tracking
                // carries on.
                if (sessionId.isNullOrBlank()) generateNewBranoTixSessionUseCase.invoke()
                if (branoTixDatastore.getSessionId().isNullOrBlank()) clickLogger.logMissingSessionId()

                // Carousel wins when both flags are true; with both false the click counts as a
                // vertical listing.
                val clickSource =
                    if (isFromCarousel) ClickSourceRequest.CAROUSEL
                    else if (isFromTextSearch) ClickSourceRequest.TEXT_SEARCH
                    else ClickSourceRequest.VERTICAL_LISTING

                // Click tracking - best effort API call, the response is ignored
                // The session ID is passed as the authorization
                branoTixDatastore.getSessionId()?.also {
                    // Runs only for a non-null session ID, so a blank ID is still sent. The
                    // channel is the lowercased tenant name, and the timestamp is the clock's
                    // Instant in ISO-8601 text.
                    topRankClickApi.trackClick(
                        authorization = it,
                        channelId = countryCode.tenantName().lowercase(),
                        topRankClickRequest = TopRankClickRequest(
                            campaignId = campaignId,
                            partnerId = partnerId,
                            clickTimeStamp = clock.instant().toString(),
                            clickSource = clickSource
                        )
                    )
                }

                success(Unit)
            } catch (throwable: Throwable) {
                // Failures from storage, session generation or the API call all end up here as the
                // error side of the result.
                error(throwable)
            }
        }
    }
}
