/*
 * Routes a partner experience response. A "layouts" response is stored on the view model,
 * timestamped, reported through load events, and used to hide the loading indicator before success
 * handling is launched. Any other experience type is treated as having no offers. That path posts
 * timings, fails the placement with NO_OFFERS and sends PlacementFailure to every listener.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal class LoadLayoutExperienceResponseHandler(private val viewModel: RoktViewModel) : (PartnerExperienceResponse) -> Unit {
    override fun invoke(it: PartnerExperienceResponse) {
        // Only an exact, case-sensitive match takes the success path; every other header value
        // falls through to NO_OFFERS.
        if (it.experienceTypeHeader == "layouts") {
            // For cached responses, saved events are restored and the cache hit is reported before
            // the model is replaced.
            if (it.fromCache) {
                viewModel.restoreEvents()
                viewModel.reportCacheHit()
            }

            viewModel.layoutModel = it
            viewModel.captureEventTimeStamps(it)

            // If no state bag exists for this execute id, no end timestamp is recorded.
            viewModel.applicationStateRepository.getExecuteStateBag(viewModel.partnerInfo.executeId)?.apply {
                eventEndTimeStamp = System.currentTimeMillis()
            }

            viewModel.sendLoadEvents(it)

            viewModel.eventsCallback?.onShouldHideLoadingIndicator()
            viewModel.roktEventListeners.forEach { listener ->
                listener.onEvent(RoktEvent.HideLoadingIndicator)
            }

            // Listeners have already been told to hide the loading indicator before this
            // asynchronous success handling runs.
            viewModel.safeLaunch { viewModel.handleSuccessResponse(it) }
        } else {
            viewModel.apply {
                safeLaunchWithCatch {
                    timingsRepository.postTimings()
                }
                handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
            }
            viewModel.roktEventListeners.forEach {
                it.onEvent(
                    com.raltetia.roktsdk.RoktEvent.PlacementFailure(),
                )
            }
        }
    }
}
