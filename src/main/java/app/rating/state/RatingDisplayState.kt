/*
 * Models what a rating panel can show as a closed hierarchy with an FSA branch and a Smiley
 * branch, so a `when` over the root or either branch can cover every case without an else.
 */
package app.rating.state

import androidx.annotation.StringRes

/**
 * Represents the different rating states
 */
sealed class RatingDisplayState {

    /**
     * All states related to FSA rating display
     */
    sealed class FsaRatingDisplay : RatingDisplayState() {
        /**
         * Every field is a non-null string, so a caller must have all six values before it can
         * build this state.
         */
        data class FsaRatingValid(
            val lastInspectionImageUrl: String,
            val alternativeText: String,
            val moreInfoUrl: String,
            val status: String,
            val lastInspectionDate: String,
            val rating: String
        ) : FsaRatingDisplay()

        /**
         * Header and description are string resource ids, not text, so the consumer resolves them
         * against its own resources.
         */
        data class RegistrationSubmitted(
            @StringRes val headerTextRes: Int,
            @StringRes val descriptionTextRes: Int,
            val moreInfoUrl: String
        ) : FsaRatingDisplay()

        data object FsaRatingNotValid : FsaRatingDisplay()
    }

    /**
     * All states related to Smiley rating display
     */
    sealed class SmileyRatingDisplay : RatingDisplayState() {
        /**
         * Unlike the FSA variant, the inspection date and the list of earlier inspection images
         * may be null, so consumers must handle their absence.
         */
        data class SmileyRatingValid(
            val lastInspectionImageUrl: String,
            val moreInfoUrl: String,
            val lastInspectionDate: String?,
            val previousInspectionsImageUrls: List<String>?
        ) : SmileyRatingDisplay()

        /**
         * Error and Unavailable carry no data, so each is a single shared instance.
         */
        data object SmileyRatingError : SmileyRatingDisplay()

        data object SmileyRatingUnavailable : SmileyRatingDisplay()

    }

}
