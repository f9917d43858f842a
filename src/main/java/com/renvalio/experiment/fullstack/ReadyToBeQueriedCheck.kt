package com.renvalio.experiment.fullstack

import kotlinx.coroutines.flow.first

// Suspends until the feature reports that it can be queried.
internal suspend fun readyToBeQueriedCheck(delegate: Feature) =
    delegate.isReadyToBeQueried().first { it }
