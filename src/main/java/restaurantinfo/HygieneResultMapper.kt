/*
 * Turns a hygiene API result, or a failed fetch, into a single RatingDisplayState for the rating
 * UI. mapHygieneResult checks its cases in a fixed order: smiley ratings with previous
 * inspections, then a submitted registration, then a displayable FSA rating, and otherwise
 * FsaRatingNotValid. Two config flags steer the choice: one enables smiley ratings and the other
 * enables the registration-submitted state. isInspectionDisplayable requires a parsable date and a
 * valid link before the FSA branch formats the date.
 */
package restaurantinfo

import android.webkit.URLUtil
import com.renvalio.restaurantinfo.network.model.HygieneResult
import com.renvalio.restaurantinfo.network.model.PreviousInspection
import talririo.TalriRioAvailability
import app.resources4.StringResources2 as InfoStringResources
import app.network.CountryFlags
import app.rating.state.RatingDisplayState
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingNotValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.RegistrationSubmitted
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingError
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingUnavailable
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingValid
import app.restaurant.repository.HygieneError
import java.time.ZonedDateTime
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale

class HygieneResultMapper internal constructor(
    isSmileyRatingEnabledCountryConfig: CountryFlags,
    isHideFsaRegistrationSubmittedEnabledConfig: TalriRioAvailability,
) {

    private val smileyRatingEnabledConfig = isSmileyRatingEnabledCountryConfig

    private val hideFsaRegistrationSubmittedConfig = isHideFsaRegistrationSubmittedEnabledConfig

    /**
     * Takes the locale's short date pattern, with no time part, and widens a trailing two-digit
     * year to four digits. For example, M/d/yy becomes M/d/yyyy, while dd.MM.yy stays unchanged
     * because the regex needs a slash before yy.
     */
    private fun formatInspectionDate(hygieneResult: HygieneResult): String {
        val dateTimePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT,
            null,
            IsoChronology.INSTANCE,
            Locale.getDefault(),
        )!!

        val fourDigitYearPattern = dateTimePattern.replace("/yy$".toRegex(), "/yyyy")
        // ratingDate must be an ISO zoned date-time text, or parse throws DateTimeParseException.
        val date = ZonedDateTime.parse(hygieneResult.ratingDate)
        return DateTimeFormatter.ofPattern(fourDigitYearPattern).format(date)
    }

    /**
     * All three conditions must hold, and rating is matched case-sensitively against exactly four
     * strings.
     */
    private fun isInspectionDisplayable(hygieneResult: HygieneResult): Boolean {
        return isParsableDate(hygieneResult) && hasValidUrl(hygieneResult) &&
                (hygieneResult.rating == "Rated" || hygieneResult.rating == "Exempt" ||
                        hygieneResult.rating == "Awaiting Inspection" || hygieneResult.rating == "Awaiting Publication")
    }

    /**
     * Applies only when the hide-registration-submitted flag is on and rating is exactly Awaiting
     * Publication.
     */
    private fun isRegistrationSubmitted(hygieneResult: HygieneResult): Boolean {
        return hideFsaRegistrationSubmittedConfig.get()
                && hygieneResult.rating == "Awaiting Publication"
    }

    /**
     * An empty previous-inspection list still counts, so a smiley rating only needs a non-null
     * list and the smiley flag on.
     */
    private fun hasPreviousInspections(previousInspections: List<PreviousInspection>?): Boolean {
        return previousInspections != null
                && smileyRatingEnabledConfig.get()
    }

    private fun isParsableDate(hygieneResult: HygieneResult): Boolean {
        return try {
            ZonedDateTime.parse(hygieneResult.ratingDate)
            true
        } catch (e: DateTimeParseException) {
            false
        }
    }

    private fun hasValidUrl(hygieneResult: HygieneResult): Boolean {
        // An empty URL returns false before the URLUtil check.
        if (hygieneResult.moreInfoUrl.isEmpty()) {
            return false
        }
        return URLUtil.isValidUrl(hygieneResult.moreInfoUrl)
    }

    fun mapHygieneResult(hygieneResult: HygieneResult): RatingDisplayState {
        // Branch order matters. Smiley cases win over FSA ones, and a registration-submitted
        // result is shown even when its date or URL would fail the FSA check.
        return when {
            // Pending is matched ignoring case; such results keep the image and link but drop the
            // date and history.
            hasPreviousInspections(hygieneResult.previousInspections) && "Pending".equals(hygieneResult.rating, true) ->
                SmileyRatingValid(
                        lastInspectionImageUrl = hygieneResult.imageUrl,
                        moreInfoUrl = hygieneResult.moreInfoUrl,
                        lastInspectionDate = null,
                        previousInspectionsImageUrls = null,
                )

            // Other smiley results show the formatted date and each previous inspection's image,
            // in list order.
            hasPreviousInspections(hygieneResult.previousInspections) ->
                SmileyRatingValid(
                        lastInspectionImageUrl = hygieneResult.imageUrl,
                        moreInfoUrl = hygieneResult.moreInfoUrl,
                        lastInspectionDate = formatInspectionDate(hygieneResult),
                        previousInspectionsImageUrls = hygieneResult.previousInspections?.map { it.imageUrl }
                                ?: emptyList(),
                )

            isRegistrationSubmitted(hygieneResult) ->
                RegistrationSubmitted(
                        headerTextRes = InfoStringResources.label_food_hygiene_registration_submitted,
                        descriptionTextRes = InfoStringResources.label_food_hygiene_registration_submitted_description,
                        moreInfoUrl = hygieneResult.moreInfoUrl,
                )

            isInspectionDisplayable(hygieneResult) ->
                FsaRatingValid(
                        lastInspectionImageUrl = hygieneResult.imageUrl,
                        alternativeText = hygieneResult.description,
                        moreInfoUrl = hygieneResult.moreInfoUrl,
                        rating = hygieneResult.rating,
                        lastInspectionDate = formatInspectionDate(hygieneResult),
                        status = hygieneResult.newRegistrationCount,
                )

            else -> FsaRatingNotValid
        }
    }

    /**
     * With smiley on, an HTTP 404 means no smiley rating exists and any other error shows the
     * smiley error. With smiley off, every error becomes FsaRatingNotValid.
     */
    fun mapInfoError(infoError: HygieneError): RatingDisplayState {
        return when {
            infoError is HygieneError.HttpError
                    && infoError.code == 404
                    && smileyRatingEnabledConfig.get() ->
                SmileyRatingUnavailable

            smileyRatingEnabledConfig.get() -> SmileyRatingError
            else -> FsaRatingNotValid
        }
    }
}
