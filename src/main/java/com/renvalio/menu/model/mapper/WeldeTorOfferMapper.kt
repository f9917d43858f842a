/*
 * Turns stamp-card subscription and status data into the progress model the menu widget shows, and
 * only does so while the STAMP_CARDS feature flag is on. The entry point first checks the flag. It
 * then chooses between a general-info result, built from the configured or subscribed percentage,
 * and a detailed result, built from the soonest-expiring reward and the most-stamped card. Every
 * time check reads the injected clock. Subscription date parse failures go to the menu logger,
 * while reward and progress date failures go to the crash logger.
 */
package com.renvalio.menu.model.mapper

import com.privomex.tellenia.TelleNiaStrings
import com.privomex.tellenia.api.network.WeldeTorRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.WeldeTorStatus
import com.privomex.tellenia.api.network.WeldeTorStatus.WeldeTorInProgress
import com.privomex.tellenia.api.network.WeldeTorStatus.WeldeTorReward
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.menu.network.model.OfferNotification
import app.logging3.CrashLogger
import app.time2.parseInstant
import app.flags.FeatureFlag
import app.checkout.limits.CountryItemLimit
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import app.weldetor.model.WeldeTorProgress
import stampcardui.WeldeTorItem
import app.linkify.UiText
import java.time.Clock
import java.time.Instant
import java.time.format.DateTimeParseException

class WeldeTorOfferMapper(private val clock: Clock,
                           private val menuLogger: MenuLogger,
                           private val crashLogger: CrashLogger,
                           private val featureFlagManager: FeatureFlagResolver,
                           private val weldeTorPercentageConfig: CountryItemLimit) {
    
    /**
     * Puts the whole subscription into the message alongside the exception.
     */
    private fun onSubscriptionDateParseError(subscription: WeldeTorRestaurantSubscriptionInfo, e: DateTimeParseException) {
        menuLogger.logError(
            event = OrderingEvent.ErrorEvent.WeldeTorError.WeldeTorDateParseError,
            message = "Can't parse date: $subscription",
            error = e
        )
    }
    
    private fun logDateParseError(e: DateTimeParseException) {
        crashLogger.logHandledException(e)
    }
    
    private val noSubscriptionMapper: (earnMoney: Boolean) -> WeldeTorProgress.GeneralInfo = { earnMoney ->
        buildDefaultResult(earnMoney)
    }
    private val subscriptionMapper: (subscription: WeldeTorRestaurantSubscriptionInfo, earnMoney: Boolean) -> WeldeTorProgress.GeneralInfo = { subscription, earnMoney ->
        buildSubscriptionResult(subscription, earnMoney)
    }
    
    /**
     * Branches are tried in order: flag off gives null; a WeldeTor notification with neither
     * subscription nor status gives default info; an active subscription with status gives
     * detailed progress, and without status gives subscription info; anything else, such as a
     * status with no subscription, gives null.
     */
    fun mapWeldeTorOffer(offerNotifications: List<OfferNotification>?,
                          subscriptionInfo: WeldeTorRestaurantSubscriptionInfo?,
                          weldeTorStatus: WeldeTorStatus?,
                          earnMoneyOffCta: Boolean): WeldeTorProgress? {
        return if (!featureFlagManager.isEnabled(FeatureFlag.STAMP_CARDS)) {
            null
        } else if (offerNotifications.hasWeldeTorOffer() && subscriptionInfo == null && weldeTorStatus == null) {
            noSubscriptionMapper(earnMoneyOffCta)
        } else if (subscriptionInfo != null && subscriptionInfo.isSubscribed() && weldeTorStatus != null) {
            buildWeldeTorResult(weldeTorStatus, subscriptionInfo, earnMoneyOffCta)
        } else if (subscriptionInfo != null && subscriptionInfo.isSubscribed()) {
            subscriptionMapper(subscriptionInfo, earnMoneyOffCta)
        } else {
            null
        }
    }
    
    private fun buildSubscriptionResult(subscription: WeldeTorRestaurantSubscriptionInfo,
                                        earnMoneyOffCta: Boolean): WeldeTorProgress.GeneralInfo = WeldeTorProgress.GeneralInfo(
        discountPercentage = subscription.offer.percentage,
        ctaText = getNoWeldeTorCtaText(earnMoneyOffCta)
    )

    /**
     * Uses the configured limit as the percentage, since this path runs only when there is no
     * subscription offer to read.
     */
    private fun buildDefaultResult(earnMoneyOffCta: Boolean): WeldeTorProgress.GeneralInfo = WeldeTorProgress.GeneralInfo(
        discountPercentage = weldeTorPercentageConfig.limit,
        ctaText = getNoWeldeTorCtaText(earnMoneyOffCta)
    )

    private fun getNoWeldeTorCtaText(earnMoneyOffCta: Boolean): UiText = UiText.fromResource(
        if (earnMoneyOffCta) {
            TelleNiaStrings.stamp_card_menu_widget_no_weldetor_earn_cta
        } else {
            TelleNiaStrings.stamp_card_menu_widget_no_weldetor_cta
        }
    )

    /**
     * A null list counts as having no offer, and the type match is exact and case-sensitive.
     */
    private fun List<OfferNotification>?.hasWeldeTorOffer(): Boolean =
        this?.any { it.offerType == "WeldeTor" } ?: false

    /**
     * maxByOrNull keeps the first card among equal stamp counts, and an empty list gives null.
     */
    private fun findMostStampedInProgressCard(weldeTor: WeldeTorStatus): WeldeTorInProgress? = weldeTor
        .telleNiaInProgress.maxByOrNull { it.stampCount }

    /**
     * Drops rewards whose expiry yields no instant, keeps only those expiring strictly after now,
     * and returns the earliest, so an expired reward is never shown.
     */
    private fun findNextExpiringReward(weldeTor: WeldeTorStatus): RewardValueWithExpirationDate? {
        val fullParsedRewards = weldeTor.rewards.mapNotNull {
            it.toRewardWithExpiration()
        }
        val actualRewards = fullParsedRewards.filter { it.expiration.isAfter(clock.instant()) }
        return actualRewards.minByOrNull { it.expiration }
    }

    /**
     * Active means a start strictly before now and either no end instant or an end strictly after
     * now; a null start, including when parseInstant yields none, means not subscribed, while a
     * null end instant leaves the subscription open-ended.
     */
    private fun WeldeTorRestaurantSubscriptionInfo.isSubscribed(): Boolean {
        val onError = { e: DateTimeParseException -> onSubscriptionDateParseError(this, e) }
        val startInstant = startDate?.parseInstant(onError) ?: return false
        val endInstant = endDate?.parseInstant(onError)
        val now = clock.instant()
        return now.isAfter(startInstant) && (endInstant == null || now.isBefore(endInstant))
    }

    private fun buildWeldeTorResult(weldeTor: WeldeTorStatus,
                                     subscription: WeldeTorRestaurantSubscriptionInfo,
                                     earnMoneyOffCta: Boolean): WeldeTorProgress {
        val nextExpiringReward = findNextExpiringReward(weldeTor)
        val rewardUi = nextExpiringReward?.toRewardUi()
        val inProgress = findMostStampedInProgressCard(weldeTor)
        val inProgressUi = inProgress?.toInProgressCardUi()
        val summary = subscription.offer
        // Shows the reward and the card together, or either one alone; with neither, it falls back
        // to the general subscription info, so a subscriber with no stamp data still sees the
        // percentage.
        return when {
            rewardUi != null && inProgressUi != null -> WeldeTorProgress.RewardAndInProgress(
                discountPercentage = summary.percentage,
                reward = rewardUi,
                progress = inProgressUi
            )
            rewardUi != null -> WeldeTorProgress.Reward(
                discountPercentage = summary.percentage,
                reward = rewardUi
            )
            inProgressUi != null -> WeldeTorProgress.InProgress(
                discountPercentage = summary.percentage,
                progress = inProgressUi
            )
            else -> subscriptionMapper(subscription, earnMoneyOffCta)
        }
    }

    /**
     * Divides by 100, so progress 40 becomes 0.4 and a currentValue of 250 becomes 2.5; a null
     * expectedRewardDate stays null.
     */
    private fun WeldeTorInProgress.toInProgressCardUi(): WeldeTorItem.InProgress {
        val domainExpectedRewardDate = expectedRewardDate?.let {
            it.parseInstant { e -> logProgressDateParseError(e) }
        }
        return WeldeTorItem.InProgress(
            stampCount = stampCount,
            percentage = progress.toDouble() / 100.0,
            expectedRewardDate = domainExpectedRewardDate,
            currentValue = currentValue / 100.0
        )
    }

    /**
     * A coinsValue of 500 becomes a rewardAmount of 5.0.
     */
    private fun RewardValueWithExpirationDate.toRewardUi(): WeldeTorItem.Reward = WeldeTorItem.Reward(
        rewardAmount = coinsValue.toDouble() / 100.0,
        expirationDate = expiration
    )

    /**
     * Returns null when parseInstant yields no instant, which removes the reward in
     * findNextExpiringReward.
     */
    private fun WeldeTorReward.toRewardWithExpiration(): RewardValueWithExpirationDate? {
        val expiryInstant = expiryDate.parseInstant { e -> logDateParseError(e) }
        return expiryInstant?.let { RewardValueWithExpirationDate(value, it) }
    }

    private fun logProgressDateParseError(e: DateTimeParseException) {
        crashLogger.logHandledException(e)
    }

    /**
     * Pairs a reward's value with its parsed expiry so rewards can be filtered and ordered by
     * time.
     */
    private data class RewardValueWithExpirationDate(val coinsValue: Int,
                                                     val expiration: Instant)
}
