/*
 * Builds the styled body text of the product allergen dialog from a restaurant phone number, an
 * allergen URL, a country code and a Context used to read string resources. The public entry point
 * branches on the AllergenInfo variant. Brand variants get either text chosen by which of phone
 * and URL are non-empty, or a brand-specific text with one link. Chain variants get a body
 * followed by an allergen link paragraph and a nutrition link paragraph. Every styled range is
 * underlined in the theme link color and carries a string annotation under the phone tag or the
 * info tag, whose value is the number or URL it stands for.
 */
package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.core.text.parseAsHtml
import productinfo.AllergenInfo
import app.basket.display.Brand
import app.basket.display.RestaurantChain
import app.config2.CountryCode
import app.allergy.NutritionUrlProvider
import resources.R
import app.theme3.AppTheme

@Stable
class ProductInfoDefaultTextState(
    private val restaurantPhoneNumber: String,
    private val restaurantAllergenUrl: String,
    private val countryCode: CountryCode,
    private val context: Context,
) {

    /**
     * The when has no else branch, so it must name every AllergenInfo subtype; a new subtype stops
     * compiling until it is routed here.
     */
    @Composable
    fun getAllergenBodyText(type: AllergenInfo) = when (type) {
        is AllergenInfo.AllergenType -> getAllergenBodyText(type.allergensType)
        is AllergenInfo.AllergenAndNutrition -> getAllergenAndNutritionBodyText(type.allergenAndNutritionType)
    }

    @Composable
    fun getDisclaimerWithPhoneNumber() = buildAnnotatedString {
        // The number is placed in the resource through a format argument, then found again by text
        // search to get its span. For example, "Call 0123 now" with "0123" gives start 5 and end
        // 9.
        val body = context.getString(R.string.allergy_dialog_alert_body_with_number_only, restaurantPhoneNumber)
        val start = body.indexOf(restaurantPhoneNumber)
        val end = start + restaurantPhoneNumber.length
        append(body)
        addStyle(
            style = SpanStyle(
                color = AppTheme.colors.linkColor,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
            start = start,
            end = end,
        )
        // The annotation covers exactly the styled range, so the underlined number is the range
        // that maps back to the phone tag.
        addStringAnnotation(
            tag = TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK,
            annotation = restaurantPhoneNumber,
            start = start,
            end = end,
        )
    }

    @Composable
    private fun getAllergenBodyText(brand: Brand): AnnotatedString {
        // The link text depends only on the brand, so it is resolved once and handed to whichever
        // builder the brand selects.
        val linkText = getDefaultLinkText(brand)

        return when (brand) {
            Brand.DEFAULT -> getDeliveryOrCollectionAllergenBodyText(restaurantPhoneNumber, restaurantAllergenUrl, linkText)
            Brand.STARBUCKS -> getStarbucksAllergenText(linkText)
        }
    }

    /**
     * Produces "<body>\n\n<allergen link>\n\n<nutrition link>"; both links use the same info tag
     * and differ only in their URL value.
     */
    @Composable
    private fun getAllergenAndNutritionBodyText(restaurantChain: RestaurantChain) = buildAnnotatedString {

        val allergenLinkText = getAllergenLinkText(restaurantChain)
        val nutritionLinkText = getNutritionLinkText(restaurantChain)

        append(getAllergyDialogBody(restaurantChain))
        append("\n\n")
        // pushStringAnnotation stays open until pop, so its range is whatever is appended in
        // between.
        pushStringAnnotation(
            tag = TAG_PRODUCT_INFO_DEFAULT_INFO_LINK,
            annotation = restaurantAllergenUrl,
        )
        withStyle(
            style = SpanStyle(
                color = AppTheme.colors.linkColor,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(allergenLinkText)
        }
        // Closing here limits the allergen URL annotation to the link text; without it the blank
        // line and the nutrition link would also resolve to the allergen URL.
        pop()
        append("\n\n")

        // The nutrition annotation is opened only after the allergen one is popped, so the two
        // ranges never overlap.
        pushStringAnnotation(
            tag = TAG_PRODUCT_INFO_DEFAULT_INFO_LINK,
            annotation = getNutritionUrl(restaurantChain, countryCode),
        )
        withStyle(
            style = SpanStyle(
                color = AppTheme.colors.linkColor,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(nutritionLinkText)
        }
        pop()
    }

    @Composable
    private fun getDeliveryOrCollectionAllergenBodyText(phoneNumber: String, url: String, linkText: String): AnnotatedString {
        // Exactly one branch applies: phone only, URL only, both, or neither (else). For example,
        // phone "" with a non-empty URL matches the URL-only case.
        val phoneNumberOrUrl = when {
            isPhoneNumberOnly(phoneNumber, url) -> getPhoneNumberOnlyText(phoneNumber)
            isUrlOnly(phoneNumber, url) -> getAllergenLinkOnlyText(linkText)
            isPhoneNumberAndUrl(phoneNumber, url) -> getPhoneNumberAndAllergenLinkText(phoneNumber, linkText)
            else -> getBodyWithoutNumberOrUrl()
        }

        // The plus operator keeps the opening variant's styles and annotations and adds the shared
        // closing text after them; that closing text is HTML-parsed so its markup does not show as
        // raw tags.
        return phoneNumberOrUrl + buildAnnotatedString {
            val body = context.getString(R.string.allergy_dialog_body_end)
            append(body.parseAsHtml())
        }
    }

    private fun getAllergyDialogBody(restaurantChain: RestaurantChain): String {
        return when (restaurantChain) {
            RestaurantChain.MCDONALDS -> context.getString(R.string.mcdonalds_allergy_dialog_body)
            RestaurantChain.FIVE_GUYS -> context.getString(R.string.five_guys_allergy_dialog_body)
        }
    }

    private fun getBodyWithoutNumberOrUrl() = buildAnnotatedString {
        append(context.getString(R.string.allergy_dialog_body_with_no_number_or_url))
    }

    private fun getDefaultLinkText(brand: Brand): String {
        return when (brand) {
            Brand.DEFAULT -> context.getString(R.string.allergy_dialog_body_link)
            Brand.STARBUCKS -> context.getString(R.string.allergy_dialog_body_starbucks_link)
        }
    }

    private fun getAllergenLinkText(restaurantChain: RestaurantChain): String {
        return when (restaurantChain) {
            RestaurantChain.MCDONALDS -> context.getString(R.string.mcdonalds_allergy_dialog_link_allergen)
            RestaurantChain.FIVE_GUYS -> context.getString(R.string.five_guys_allergy_dialog_link_allergen)
        }
    }

    private fun getNutritionLinkText(restaurantChain: RestaurantChain): String {
        return when (restaurantChain) {
            RestaurantChain.MCDONALDS -> context.getString(R.string.mcdonalds_allergy_dialog_link_nutrition)
            RestaurantChain.FIVE_GUYS -> context.getString(R.string.five_guys_allergy_dialog_link_nutrition)
        }
    }

    /**
     * One chain gets its URL from NutritionUrlProvider for the given country code; the other reads
     * a fixed string resource and ignores the country.
     */
    private fun getNutritionUrl(restaurantChain: RestaurantChain, countryCode: CountryCode): String {
        return when (restaurantChain) {
            RestaurantChain.MCDONALDS -> NutritionUrlProvider(countryCode).get().invoke(context)
            RestaurantChain.FIVE_GUYS -> context.getString(R.string.five_guys_allergy_dialog_url_nutrition)
        }
    }

    /**
     * These three predicates and the else in the caller split the four empty/non-empty
     * combinations with no overlap.
     */
    private fun isPhoneNumberAndUrl(phoneNumber: String, url: String) =
        phoneNumber.isNotEmpty() && url.isNotEmpty()

    private fun isPhoneNumberOnly(phoneNumber: String, url: String) =
        phoneNumber.isNotEmpty() && url.isEmpty()

    private fun isUrlOnly(phoneNumber: String, url: String) =
        phoneNumber.isEmpty() && url.isNotEmpty()

    @Composable
    private fun getPhoneNumberAndAllergenLinkText(phoneNumber: String, linkText: String) =
        buildAnnotatedString {
            // Both values are formatted into one resource, and each is found by its first
            // occurrence in the result.
            val body = context.getString(R.string.allergy_dialog_body_with_number_and_url, phoneNumber, linkText)
            val phoneNumberStart = body.indexOf(phoneNumber)
            val phoneNumberEnd = phoneNumberStart + phoneNumber.length
            val linkStart = body.indexOf(linkText)
            val linkEnd = linkStart + linkText.length

            append(body)
            addStyle(
                style = SpanStyle(
                    color = AppTheme.colors.linkColor,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.Underline,
                ),
                start = phoneNumberStart,
                end = phoneNumberEnd,
            )
            addStyle(
                style = SpanStyle(
                    color = AppTheme.colors.linkColor,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.Underline,
                ),
                start = linkStart,
                end = linkEnd,
            )
            // The number and the link carry different tags, so each underlined part resolves to
            // its own target: the class's phone number or the allergen URL.
            addStringAnnotation(
                tag = TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK,
                annotation = restaurantPhoneNumber,
                start = phoneNumberStart,
                end = phoneNumberEnd,
            )
            addStringAnnotation(
                tag = TAG_PRODUCT_INFO_DEFAULT_INFO_LINK,
                annotation = restaurantAllergenUrl,
                start = linkStart,
                end = linkEnd,
            )
        }

    @Composable
    private fun getPhoneNumberOnlyText(phoneNumber: String) = buildAnnotatedString {
        // Same number search as the disclaimer, but with the body resource for the phone-only
        // case, and the annotation takes the parameter value.
        val body = context.getString(R.string.allergy_dialog_body_with_number_only, phoneNumber)
        val start = body.indexOf(phoneNumber)
        val end = start + phoneNumber.length
        append(body)
        addStyle(
            style = SpanStyle(
                color = AppTheme.colors.linkColor,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
            start = start,
            end = end,
        )
        addStringAnnotation(
            tag = TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK,
            annotation = phoneNumber,
            start = start,
            end = end,
        )
    }

    @Composable
    private fun getAllergenLinkOnlyText(linkText: String) = buildAnnotatedString {
        // The only link in this variant is annotated with the allergen URL, even though only the
        // link text appears in the body.
        val body = context.getString(R.string.allergy_dialog_body_with_url_only, linkText)
        val start = body.indexOf(linkText)
        val end = start + linkText.length
        append(body)
        addStyle(
            style = SpanStyle(
                color = AppTheme.colors.linkColor,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
            start = start,
            end = end,
        )
        addStringAnnotation(
            tag = TAG_PRODUCT_INFO_DEFAULT_INFO_LINK,
            annotation = restaurantAllergenUrl,
            start = start,
            end = end,
        )
    }

    @Composable
    private fun getStarbucksAllergenText(linkText: String) = buildAnnotatedString {
        // The body is HTML-parsed before the search, so the offsets point into the displayed text
        // rather than into the raw markup.
        val body = context.getString(R.string.allergy_dialog_body_with_starbucks_url, linkText).parseAsHtml()
        // Unlike the default path, this variant appends the closing text itself, because its
        // result is not passed through the concatenation in the delivery/collection builder.
        val endBody = context.getString(R.string.allergy_dialog_body_end).parseAsHtml()
        val start = body.indexOf(linkText)
        val end = start + linkText.length

        append(body)
        append(endBody)
        // Styles are added after both appends, but the range was found in body, which comes first,
        // so the offsets are still correct.
        addStyle(
            style = SpanStyle(
                color = AppTheme.colors.linkColor,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
            start = start,
            end = end,
        )
        addStringAnnotation(
            tag = TAG_PRODUCT_INFO_DEFAULT_INFO_LINK,
            annotation = restaurantAllergenUrl,
            start = start,
            end = end,
        )
    }

    /**
     * The tag strings are the keys a consumer uses to tell phone ranges from URL ranges; both
     * constants are private to this class.
     */
    private companion object {
        private const val TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK = "TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK"
        private const val TAG_PRODUCT_INFO_DEFAULT_INFO_LINK = "TAG_PRODUCT_INFO_DEFAULT_INFO_LINK"
    }
}
