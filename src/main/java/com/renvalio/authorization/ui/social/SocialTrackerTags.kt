package com.renvalio.authorization.ui.social

/**
 * The social tracker's log tag, SocialEventTracker's simple class name.
 */
internal object SocialTrackerTags {
    fun getTag(): String = SocialEventTracker::class.java.simpleName
}
