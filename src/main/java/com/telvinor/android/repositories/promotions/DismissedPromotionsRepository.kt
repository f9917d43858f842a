package com.telvinor.android.repositories.promotions

/** Which promotions (by content id) the user has dismissed; a persisted dismissal outlives the app's process. */
interface DismissedPromotionsRepository {
    fun setPromotionDismissed(contentId: String, persist: Boolean)

    fun getPromotionDismissed(contentId: String): Boolean
}
