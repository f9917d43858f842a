/*
 * When a layout experience fails with a network error, posts the collected timings asynchronously
 * and ends the placement with the NETWORK_ERROR unload reason.
 */
package com.raltetia.roktsdk

internal class LoadLayoutExperienceNetworkErrorAction(private val viewModel: RoktViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            safeLaunchWithCatch {
                timingsRepository.postTimings()
            }
            handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
        }
    }
}
