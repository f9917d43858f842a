/*
 * Builds the one-time purchase upsell card section from an active membership state. map formats a
 * zero-amount title and gets the body from mapExpirationText, which picks a countdown, today,
 * tomorrow or dated message from two experiment day thresholds. It adds an extension line only
 * when the membership has a purchase extension and the style flag reads radio.
 */
package app.eldatro

import android.annotation.SuppressLint
import app.core.LanguageRepository
import app.linkify.FormatArg
import app.linkify.UiText
import com.renvalio.experiment.fullstack.DeliveryOptionsMaxDaysFeature
import com.renvalio.experiment.fullstack.DeliveryUrgentMaxDaysFeature
import currency.CurrencyFormatter
import featureflags.DeliveryOptionsExtensionStyleFlag
import freedelivery.membership.MembershipState
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import plus.display.PlusVariantLabelBuilder
import rewards.RewardsStrings
import rewards3.SectionType

@SuppressLint("VisibleForTests")
class OneTimeUpsellMapper(
    private val appLocaleManager: LanguageRepository,
    private val moneyFormatter: CurrencyFormatter,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
    private val checkoutDeliveryOptionsOtpPurchaseExtensionFeature: DeliveryOptionsExtensionStyleFlag,
    private val checkoutFreeDeliveryExpirationUrgentDaysFeature: DeliveryUrgentMaxDaysFeature,
    private val checkoutFreeDeliveryExpirationMaxDaysFeature: DeliveryOptionsMaxDaysFeature,
) {
    /**
     * Only the exact value radio enables the extension line; any other value counts as off.
     */
    private suspend fun isPurchaseExtensionFlagOn(): Boolean {
        return checkoutDeliveryOptionsOtpPurchaseExtensionFeature.getFeatureStringSafe(
            "delivery_options_one_time_purchase_extension_style_value"
        ) == "radio"
    }

    /**
     * The body depends on the whole-day distance from today to the end date, checked against both
     * thresholds, which are read anew on each call.
     */
    private suspend fun mapExpirationText(endDateTime: LocalDateTime): UiText {
        val endDate = endDateTime.toLocalDate()
        val currentLocale = appLocaleManager.stateFlow.value.language.locale
        val maxDays = checkoutFreeDeliveryExpirationMaxDaysFeature.getFeatureIntegerSafe(
            "checkout_delivery_options_dynamic_max_days_value"
        )
        val urgentMaxDays = checkoutFreeDeliveryExpirationUrgentDaysFeature.getFeatureIntegerSafe(
            "checkout_delivery_options_dynamic_urgent_max_days_value"
        )

        // Day and month without the year, used beside the day count in both countdown texts.
        val endDateDMMMM =
            DateTimeFormatter.ofPattern("dd MMMM").withLocale(currentLocale).format(endDate)

        val defaultExpirationText = UiText.fromResource(
            RewardsStrings.rewards_free_delivery_expiration_default,
            FormatArg.StringArg(
                DateTimeFormatter.ofPattern("dd MMMM yyyy").withLocale(currentLocale)
                    .format(endDate)
            )
        )

        // Today comes from the system clock and zone; only the date part of endDateTime counts, so
        // its time of day never changes diff.
        val today = LocalDate.now()
        // Negative once the end date has passed.
        val diff = ChronoUnit.DAYS.between(today, endDate).toInt()

        // A value of -1 turns the matching countdown variant off
        return when {
            maxDays == -1 -> defaultExpirationText
            urgentMaxDays == -1 -> {
                when {
                    // Example with maxDays 7: diff 2 to 7 gives the countdown and 8 or more the
                    // dated default; with maxDays below 2 only today and tomorrow get their own
                    // text.
                    diff in 2..maxDays -> {
                        UiText.fromResource(
                            RewardsStrings.rewards_free_delivery_expiration_countdown,
                            FormatArg.IntArg(diff),
                            FormatArg.StringArg(endDateDMMMM)
                        )
                    }

                    diff == 1 -> UiText.fromResource(RewardsStrings.rewards_free_delivery_expiration_tomorrow)
                    diff == 0 -> UiText.fromResource(RewardsStrings.rewards_free_delivery_expiration_today)
                    else -> defaultExpirationText
                }
            }

            else -> {
                // Example with urgentMaxDays 3 and maxDays 7: diff 2 or 3 gives the urgent
                // countdown, 4 to 7 the plain one, 1 and 0 the urgent tomorrow and today texts,
                // and 8 or more the default.
                when {
                    diff in 2..urgentMaxDays -> {
                        UiText.fromResource(
                            RewardsStrings.rewards_free_delivery_expiration_countdown_urgent,
                            FormatArg.IntArg(diff),
                            FormatArg.StringArg(endDateDMMMM)
                        )
                    }

                    // Empty when urgentMaxDays is at least maxDays, so every countdown day then
                    // uses the urgent text.
                    diff in (urgentMaxDays + 1)..maxDays -> {
                        UiText.fromResource(
                            RewardsStrings.rewards_free_delivery_expiration_countdown,
                            FormatArg.IntArg(diff),
                            FormatArg.StringArg(endDateDMMMM)
                        )
                    }

                    diff == 1 -> UiText.fromResource(RewardsStrings.rewards_free_delivery_expiration_tomorrow_urgent)
                    diff == 0 -> UiText.fromResource(RewardsStrings.rewards_free_delivery_expiration_today_urgent)
                    else -> defaultExpirationText
                }
            }
        }
    }

    internal suspend fun map(otp: MembershipState.ActiveState): OtpUpsellCardSection {
        val periodAsDays = otp.period.days
        val title = UiText.fromResource(
            RewardsStrings.rewards_otp_management_card_title,
            FormatArg.StringArg(moneyFormatter.formatWithTruncation(0.0, true))
        )
        val expirationText = mapExpirationText(otp.endDate)
        // Treats otp.price as hundredths, so 1299 becomes 12.99 before formatPrice.
        val price = otp.price / 100.0
        // The && short-circuits, so the flag is fetched only for memberships with a purchase
        // extension; otherwise bottomSectionText stays null.
        val additionalInfo = if (otp.hasPurchaseExtension && isPurchaseExtensionFlagOn()) {
            UiText.fromResource(
                RewardsStrings.rewards_otp_upsell_additional_info,
                FormatArg.IntArg(periodAsDays),
                FormatArg.StringArg(moneyFormatter.formatPrice(price))
            )
        } else {
            null
        }
        // run lets id and position come straight from SectionType.EldaTroCard.
        return SectionType.EldaTroCard.run {
            OtpUpsellCardSection(
                id = this.id,
                content = OtpUpsellContent(
                    title = title,
                    subtitle = brandPlusNameUseCase.buildLabel(true),
                    bottomSectionText = additionalInfo,
                    body = expirationText,
                ),
                position = this.position,
            )
        }
    }
}
