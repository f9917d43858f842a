/*
 * Renders a restaurant rating as a star icon followed by styled text, in one of three layouts:
 * rating only, rating with a review count, or a no-ratings label. The public entry gets its
 * formatting functions from a remembered rating controller and passes them to an overload that
 * takes the formatters directly. That overload forwards to a private function that picks the
 * layout. Each layout builds an AnnotatedString to show and a separate content-description string,
 * then hands both to a shared scaffold that places the icon and text in a row.
 */
package ratings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.rating.rememberRatingController
import app.ratings.RatingCountFormatter as RatingFormatter
import app.resources3.StringResources
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import app.theme3.JetThemeValues

/**
 * The method references are remembered with the controller as key, so recomposition passes the
 * same function instances while the controller is unchanged. Because withoutNumberOfReviews
 * defaults to true, ratingCount has no effect unless a caller passes false.
 */
@Composable
fun JetRestaurantCardRating(
    ratingCount: Int,
    modifier: Modifier = Modifier,
    clearSemantics: Boolean = false,
    rating: Float = 0.0f,
    maxRating: Int = 5,
    hideMaxRating: Boolean = false,
    underline: Boolean = false,
    filter: ColorFilter = ColorFilter.tint(JetThemeValues.colors.ratingIconColor),
    textColor: Color = Color.Unspecified,
    withoutNumberOfReviews: Boolean = true
) {
    val ratingController = rememberRatingController()
    InternalJetRestaurantCardRating(
        ratingCount,
        remember(ratingController) { ratingController::formatRating },
        remember(ratingController) { ratingController::formatCount },
        modifier,
        clearSemantics,
        rating,
        maxRating,
        hideMaxRating,
        underline,
        filter,
        textColor,
        withoutNumberOfReviews
    )
}

/**
 * Takes the formatters as plain functions instead of a controller, so a caller can supply its own.
 * It forwards every argument unchanged, in a different order, to the private layout function.
 */
@Composable
fun InternalJetRestaurantCardRating(
    ratingCount: Int,
    ratingFormatter: (Float) -> String,
    getDisplayRatingCountConfig: (Int) -> RatingFormatter.DisplayRatingCountConfig,
    modifier: Modifier = Modifier,
    clearSemantics: Boolean = false,
    rating: Float = 0.0f,
    maxRating: Int = 5,
    hideMaxRating: Boolean = false,
    underline: Boolean = false,
    filter: ColorFilter = ColorFilter.tint(JetThemeValues.colors.ratingIconColor),
    textColor: Color = Color.Unspecified,
    withoutNumberOfReviews: Boolean = true
) {
    NewJetRestaurantCardRating(
        ratingCount, filter, textColor, clearSemantics, ratingFormatter, getDisplayRatingCountConfig, rating,
        maxRating, hideMaxRating, underline, withoutNumberOfReviews, modifier
    )
}

@Composable
private fun NewJetRestaurantCardRating(
    ratingCount: Int,
    filter: ColorFilter,
    textColor: Color,
    clearSemantics: Boolean,
    ratingFormatter: (Float) -> String,
    getDisplayRatingCountConfig: (Int) -> RatingFormatter.DisplayRatingCountConfig,
    rating: Float,
    maxRating: Int,
    hideMaxRating: Boolean,
    underline: Boolean,
    withoutNumberOfReviews: Boolean,
    modifier: Modifier = Modifier
) {
    // Formatted once and used by both regular layouts but not by the empty one; the content
    // descriptions use the raw Float rating instead.
    val formattedRating = ratingFormatter(rating)
    // This flag is checked before the count, so with it set even a count of 0 shows the filled
    // star and the rating, never the no-ratings label.
    if (withoutNumberOfReviews) {
        RestaurantCardRatingScaffold(
            PieIconIds.ic_pie_reaction_star_filled,
            createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
                formattedRating,
                maxRating,
                hideMaxRating,
                underline
            ), textColor, createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
                hideMaxRating,
                rating,
                maxRating
            ), clearSemantics, modifier, filter
        )
    } else {
        // A zero or negative count shows the outlined star with the no-ratings text, and rating
        // and maxRating are ignored. The same string is used both as the visible text and as the
        // content description.
        if (ratingCount <= 0) {
            RestaurantCardRatingScaffold(
                PieIconIds.ic_pie_reaction_star,
                createTextForEmptyRestaurantCardRating(),
                textColor,
                stringResource(StringResources.restaurant_rating_no_ratings),
                clearSemantics,
                modifier,
                filter
            )
        } else {
            // The config is recomputed only when ratingCount changes. The visible count text and
            // the count read out in the description both come from this config, not from the raw
            // argument.
            val displayRatingCountConfig = remember(ratingCount) { getDisplayRatingCountConfig(ratingCount) }
            RestaurantCardRatingScaffold(
                PieIconIds.ic_pie_reaction_star_filled_large,
                createTextForRegularRestaurantCardRating(
                    displayRatingCountConfig.formattedNumberOfRatings,
                    formattedRating,
                    maxRating,
                    hideMaxRating,
                    underline
                ),
                textColor,
                createContentDescriptionForRegularRestaurantCardRating(
                    hideMaxRating,
                    rating,
                    displayRatingCountConfig.ratingCount,
                    maxRating
                ),
                clearSemantics,
                modifier,
                filter
            )
        }
    }
}

/**
 * With count 25 and withoutNumberOfReviews set to false, this takes the count branch: a bold
 * rating followed by "/5 (count text)".
 */
@Preview(name = "Restaurant Card Rating (regular)")
@Composable
private fun RegularRestaurantCardRatingPreview() {
    JetBridgeTheme(userInfo = true) {
        JetRestaurantCardRating(ratingCount = 25, rating = 4.5f, withoutNumberOfReviews = false)
    }
}

/**
 * Count 0 with the review count enabled reaches the no-ratings branch.
 */
@Preview(name = "Restaurant Card Rating (empty)")
@Composable
private fun EmptyRestaurantCardRatingPreview() {
    JetBridgeTheme(userInfo = true) {
        JetRestaurantCardRating(ratingCount = 0, withoutNumberOfReviews = false)
    }
}

/**
 * A large count shows how the formatter's count text looks in the suffix.
 */
@Preview(name = "Restaurant Card Rating (exceed)")
@Composable
private fun ExceedRestaurantCardRatingPreview() {
    JetBridgeTheme(userInfo = true) {
        JetRestaurantCardRating(ratingCount = 2500, rating = 4.5f, withoutNumberOfReviews = false)
    }
}

/**
 * Uses the default withoutNumberOfReviews = true, so count 25 is not shown and the suffix is only
 * "/5".
 */
@Preview(name = "Restaurant Card Rating (regular without number of reviews)")
@Composable
private fun RegularWithoutNumberOfReviewsRestaurantCardRatingPreview() {
    JetBridgeTheme(userInfo = true) {
        JetRestaurantCardRating(ratingCount = 25, rating = 4.5f)
    }
}

@Composable
private fun RestaurantCardRatingScaffold(
    icon: Int,
    string: AnnotatedString,
    textColor: Color,
    contentDescription: String,
    clearSemantics: Boolean,
    modifier: Modifier = Modifier,
    filter: ColorFilter = ColorFilter.tint(JetThemeValues.colors.iconColor)
) {
    // With clearSemantics, the merging semantics comes before the caller's modifier, and wrapContentHeight() is
    // applied last in both branches.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        // When set, the icon and text are merged into a single semantics node
        modifier = (if (clearSemantics) Modifier.semantics(mergeDescendants = true) { }
            .then(modifier) else modifier).wrapContentHeight()
    ) {
        // The icon has no description of its own, so accessibility relies on the Text's
        // description; the 2dp bottom padding sits inside the 16dp height.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.height(16.dp).padding(bottom = 2.dp),
            colorFilter = filter
        )
        // The 4dp padding applies on all sides and separates the text from the icon.
        Text(
            text = string,
            modifier = Modifier.padding(4.dp).semantics {
                // Gives the text node a spoken description built from the raw rating values,
                // separate from the compact styled string it shows.
                this.contentDescription = contentDescription
            },
            color = textColor
        )
    }
}

@Composable
private fun SpanStyle.withUnderline(
    underline: Boolean
): SpanStyle {
    // Only the decoration changes; every other property of the span style is kept.
    return if (underline) copy(textDecoration = TextDecoration.Underline) else this
}

@Composable
private fun createBoldRegularSpannedText(
    boldText: String,
    underline: Boolean,
    suffix: String? = null
): AnnotatedString {
    // The rating goes in a bold span and the suffix in a regular span. Underline is applied to
    // each span, so the whole line is underlined. A null suffix leaves only the bold part.
    return buildAnnotatedString {
        withStyle(
            style = JetThemeValues.typography.boldStyle.toSpanStyle().withUnderline(underline)
        ) {
            append(boldText)
        }
        if (suffix != null) {
            withStyle(
                style = JetThemeValues.typography.regularStyle.toSpanStyle().withUnderline(underline)
            ) {
                append(suffix)
            }
        }
    }
}

@Composable
private fun createTextForRegularRestaurantCardRating(
    countText: String,
    ratingText: String,
    maxRating: Int,
    hideMaxRating: Boolean,
    underline: Boolean
): AnnotatedString {
    // Example: ratingText "4.5", maxRating 5, countText "25" gives bold "4.5" plus "/5 (25)". With
    // hideMaxRating it gives "4.5" plus " (25)", keeping the leading space.
    return createBoldRegularSpannedText(
        boldText = ratingText,
        underline = underline,
        suffix = if (hideMaxRating) " ($countText)" else "/" + maxRating + " (" + countText + ")"
    )
}

@Composable
private fun createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
    ratingText: String,
    maxRating: Int,
    hideMaxRating: Boolean,
    underline: Boolean
): AnnotatedString {
    // Example: "4.5" with max 5 gives bold "4.5" plus "/5". With hideMaxRating the suffix is null,
    // so only the bold "4.5" remains.
    return createBoldRegularSpannedText(
        boldText = ratingText,
        underline = underline,
        suffix = if (hideMaxRating) null else "/$maxRating"
    )
}

@Composable
private fun createTextForEmptyRestaurantCardRating(): AnnotatedString {
    // Only the regular style is used here and no underline is applied, since this function takes
    // no underline flag.
    return buildAnnotatedString {
        withStyle(
            style = JetThemeValues.typography.regularStyle.toSpanStyle()
        ) {
            append(stringResource(StringResources.restaurant_rating_no_ratings))
        }
    }
}

@Composable
private fun createContentDescriptionForRegularRestaurantCardRating(
    hideMaxRating: Boolean,
    rating: Float,
    ratingCount: Int,
    maxRating: Int
): String {
    // The description resources receive the unformatted Float rating and the count as format
    // arguments. hideMaxRating picks the resource that takes no maximum, dropping maxRating from
    // the arguments.
    return if (hideMaxRating)
        stringResource(
            StringResources.restaurant_rating_based_on_without_max_rating,
            rating,
            ratingCount
        )
    else
        stringResource(
            StringResources.restaurant_rating_based_on,
            rating,
            maxRating,
            ratingCount
        )
}

@Composable
private fun createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
    hideMaxRating: Boolean,
    rating: Float,
    maxRating: Int
): String {
    // Same choice as the count variant but without the count: one argument when the maximum is
    // hidden, two otherwise.
    return if (hideMaxRating) stringResource(StringResources.restaurant_rating_without_max_rating, rating) else stringResource(
        StringResources.restaurant_rating,
        rating,
        maxRating
    )
}

/**
 * Shows the hidden-maximum layout with a review count, where the text becomes the bold rating
 * followed by " (count text)".
 */
@Composable
private fun NewRestaurantCardRatingPreview() {
    JetBridgeTheme(userInfo = true) {
        JetRestaurantCardRating(ratingCount = 25, rating = 4.5f, hideMaxRating = true, withoutNumberOfReviews = false)
    }
}
