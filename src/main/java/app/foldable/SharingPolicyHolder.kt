package app.foldable

import kotlinx.coroutines.flow.SharingStarted

/**
 * A subscriber gap shorter than 5000 ms does not restart the upstream.
 */
object SharingPolicyHolder {
  // SharingStarted policy that keeps the upstream active for 5 seconds after the last subscriber, created once and reused.
    val sharingPolicy = SharingStarted
        .WhileSubscribed(5000)
}
