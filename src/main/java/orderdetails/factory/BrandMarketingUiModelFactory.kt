/*
 * Builds the brand sign-up card for order details, choosing a signed-up or a sign-up variant from
 * the restaurant's brand and the experiment's text. toUiModel resolves the brand, then fills both
 * variants from the same pieces: a brand header image, a privacy text whose first web address
 * becomes an underlined, tagged span, a link handler that logs the tap and opens a help page, and
 * a read-more action. Only the sign-up variant gets a sign-up action, which hands the resolved
 * brand back to the caller's callback.
 */
package orderdetails.factory

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.analytics2.BrandSignupTracker
import android.util.Patterns
import app.basket5.RestaurantInfo2
import app.order.model.Brand
import app.order.model.Brand.GREGGS
import app.order.model.Brand.KFC
import app.order.model.SignUpContent
import app.order.model.SignUpContent.SignUpAction
import app.order.model.SignUpContent.SignUpUiModel
import app.order.model.SignUpContent.SignedUpUiModel
import app.resources.orders.ImageResources
import app.resources.orders.OrdersStrings
import com.renvalio.experiment.fullstack.BrandTelraVo
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation

internal class BrandMarketingUiModelFactory(
    private val navigator: OrderDetailsNavigation,
    private val signupEventLogger: BrandSignupTracker,
) {
    fun toUiModel(
        restaurantInfo: RestaurantInfo2,
        brandTelraVo: BrandTelraVo,
        isSignedUpUser: Boolean,
        onReadMore: () -> Unit,
        onSignup: (Brand) -> Unit,
    ): SignUpContent? {
        // A missing brand id or brand name returns null, so no card is built.
        val brandId = restaurantInfo.brandId ?: return null
        val brandName = restaurantInfo.brandName ?: return null

        // An id that Brand.fromBrandId can't map also returns null.
        val brand = Brand.fromBrandId(brandId) ?: return null

        val restaurantName = restaurantInfo.name
        val restaurantId = restaurantInfo.id

        return if (isSignedUpUser) {
            SignedUpUiModel(
                headerImageResource = getBrandBackgroundRes(brand),
                title = brandTelraVo.title,
                brandName = brandName,
                description = brandTelraVo.text,
                privacyPolicy = buildPolicyText(brandTelraVo.privacyText),
                privacyPolicyAction = createLinkHandler(restaurantName, restaurantId),
                readMoreAction = createReadMoreAction(onReadMore),
                signedUpText = OrdersStrings.orders_brand_already_signup,
            )
        } else {
            SignUpUiModel(
                headerImageResource = getBrandBackgroundRes(brand),
                title = brandTelraVo.title,
                brandName = brandName,
                description = brandTelraVo.text,
                privacyPolicy = buildPolicyText(brandTelraVo.privacyText),
                privacyPolicyAction = createLinkHandler(restaurantName, restaurantId),
                readMoreAction = createReadMoreAction(onReadMore),
                signupAction = createSignupAction(brand, onSignup),
            )
        }
    }

    private fun getBrandBackgroundRes(brand: Brand): Int {
        // This when is an expression with no else, so it must cover every Brand value, and a new
        // brand needs its own branch here before the code compiles.
        return when (brand) {
            KFC -> ImageResources.background_brand_kfc
            GREGGS -> ImageResources.background_brand_greggs_lightning
        }
    }

    // Underlines the first link found in the policy text and tags it so it can be opened on tap
    private fun buildPolicyText(policy: String): AnnotatedString? {
        // If the pattern finds no web address, the block is skipped and the method returns null,
        // so the card shows no policy text.
        policyUrlRegex.find(policy)?.groups?.first()?.value?.let { match ->
            val matchNoPunc = if (match.last() == '.') {
                // A match ending in '.' loses that one character, so a sentence's full stop is not
                // treated as part of the link.
                match.dropLast(1)
            } else {
                match
            }
            // Splitting on the same pattern with limit 2 gives the text before the first match and
            // everything after it. Any later addresses therefore stay as plain text.
            val policySplits = policyUrlRegex.split(policy, limit = 2)
            return buildAnnotatedString {
                append(policySplits.first())
                // Pushing the annotation before the styled text and popping it after marks exactly
                // the link's range, so a tap position can be looked up under URL_TAG to get the
                // cleaned address.
                pushStringAnnotation(
                    tag = URL_TAG,
                    annotation = matchNoPunc,
                )
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(matchNoPunc)
                }
                pop()
                // A full stop is appended after the underlined span, so a period stripped from the
                // match shows as plain text outside the link.
                append('.')
                append(policySplits.last())
            }
        }

        return null
    }

    /**
     * The returned lambda captures the restaurant name and id, so every privacy link tap is logged
     * against this restaurant. The url is supplied by the caller at tap time.
     */
    private fun createLinkHandler(
        restaurantName: String,
        restaurantId: String,
    ): (Context, String) -> Unit {
        // Each tap is tracked before the help page opens.
        return { context, url ->
            signupEventLogger.trackPrivacyPolicyLink(
                restaurantName = restaurantName,
                restaurantId = restaurantId,
            )
            navigator.openHelpPage(context, url)
        }
    }

    private fun createReadMoreAction(onReadMoreClick: () -> Unit) = SignUpAction(
        label = OrdersStrings.orders_brand_signup_read_more_label,
        action = { onReadMoreClick() },
    )

    /**
     * The brand is captured in the action, so the caller's sign-up callback learns which brand was
     * chosen.
     */
    private fun createSignupAction(
        brand: Brand,
        onSignupClick: (Brand) -> Unit,
    ) = SignUpAction(
        label = OrdersStrings.orders_brand_signup,
        action = { onSignupClick(brand) },
    )

    companion object {
        // buildPolicyText stores the link's address under this tag, and any code that reads the
        // tapped annotation must use the same tag.
        private const val URL_TAG = "policy"

        // The link in the brand's privacy text: the platform's web address pattern.
        private val policyUrlRegex = Patterns.WEB_URL.toRegex()
    }
}
