package com.renvalio.di.bootstrapping.initializers

import com.privomex.branch.api.BranchIoWrapper
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts Branch (its session opens on the first start of a Branch-aware screen), then keeps its
 * tracking in line with the user's optional tracking choice: full attribution while it is on, none
 * while it is off.
 */
class BranchInitializer(
    private val branchIoWrapper: BranchIoWrapper,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val scope: CoroutineScope,
) : Initializer {

    override val name: String
        get() = "BranchInitializer"

    override fun initialize() {
        branchIoWrapper.init()
        scope.launch {
            // A state flow: each change of the choice arrives once.
            optionalTrackingManager.isOptionalTrackingEnabled.collect { enabled ->
                if (enabled) branchIoWrapper.enableTracking() else branchIoWrapper.disableTracking()
            }
        }
    }
}
