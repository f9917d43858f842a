package benefits

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import drawables.PieIconIds
import app.resources5.PieImageIds
import app.resources6.HouseStringIds
import app.theme3.JetThemeValues

@Composable
fun PlusBenefitIcon(
    iconId: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // A null id, or one missing from iconResourceMap, falls back to defaultIconRes.
    val defaultResId = iconId?.let { getIconResource(it) } ?: defaultIconRes
    // The vector check runs first, so an id in both sets is tinted. A null id matches neither set.
    // Unknown and null ids use the else branch, so their drawable, or the default, must be a
    // vector drawable.
    when {
        // These ids get the theme icon tint, so their resources must be vector drawables.
        vectorIconIds.contains(iconId) -> Icon(
            imageVector = ImageVector.vectorResource(defaultResId),
            contentDescription = contentDescription,
            modifier = modifier.fillMaxSize(),
            tint = JetThemeValues.colors.iconTint()
        )

        // House ids are drawn untinted through painterResource, which accepts raster drawables as
        // well as vectors.
        painterIconIds.contains(iconId) -> Image(
            painter = painterResource(defaultResId),
            contentDescription = contentDescription,
            modifier = modifier,
        )

        else -> Image(
            imageVector = ImageVector.vectorResource(defaultResId),
            contentDescription = contentDescription,
            modifier = modifier,
        )
    }
}

/**
 * Returns null for any id not listed as a key. Lookup is exact and case-sensitive.
 */
fun getIconResource(id: String): Int? {
    return iconResourceMap[id]
}

private val defaultIconId: String = "brirotix-exclusive-offers-1"
/**
 * Used when the id is null or unmapped.
 */
val defaultIconRes = PieImageIds.img_pie_brirotix_exclusive_offers_1
/**
 * Some keys are aliases for the same drawable. For example, brirotix-wallet and
 * brirotix-account-credit both map to the account-credit image.
 */
private val iconResourceMap = mapOf(
    "clock-refresh" to PieIconIds.ic_pie_time_clock_refresh,
    "brirotix-house" to HouseStringIds.plus_3d_house,
    "brirotix-house-3d" to HouseStringIds.plus_3d_house,
    "brirotix-cashback" to PieImageIds.img_pie_brirotix_cashback,
    "brirotix-customer-services" to PieImageIds.img_pie_brirotix_enhanced_customer_services,
    "brirotix-exclusive-offers-1" to PieImageIds.img_pie_brirotix_exclusive_offers_1,
    "brirotix-exclusive-offers-2" to PieImageIds.img_pie_brirotix_exclusive_offers_2,
    "brirotix-exclusive-partners" to PieImageIds.img_pie_brirotix_exclusive_partnerships,
    "brirotix-freedelivery" to PieImageIds.img_pie_brirotix_free_delivery,
    "brirotix-free-euro-1" to PieImageIds.img_pie_brirotix_free_euro_1,
    "brirotix-free-euro-2" to PieImageIds.img_pie_brirotix_free_euro_2,
    "brirotix-free-pound" to PieImageIds.img_pie_brirotix_free_pound,
    "brirotix-lanralia" to PieImageIds.img_pie_brirotix_lanralia,
    "brirotix-savings" to PieImageIds.img_pie_brirotix_savings,
    "brirotix-weldetor" to PieImageIds.img_pie_brirotix_weldetor,
    "brirotix-voucher" to PieImageIds.img_pie_brirotix_voucher,
    "thumbs-up" to PieIconIds.ic_pie_gestures_thumbs_up,
    "restaurant" to PieIconIds.ic_pie_restaurant_restaurant,
    "app-success" to PieIconIds.ic_pie_app_app_success,

    "brirotix-wallet" to PieImageIds.img_pie_brirotix_account_credit,
    "brirotix-account-credit" to PieImageIds.img_pie_brirotix_account_credit,
    "brirotix-free-dollar" to PieImageIds.img_pie_brirotix_free_dollar,
    "brirotix-pay" to PieImageIds.img_pie_brirotix_lanralia,
    "brirotix-points" to PieImageIds.img_pie_brirotix_points,
)

// Ids drawn as tinted icons.
private val vectorIconIds = setOf(
    "thumbs-up",
    "restaurant",
    "app-success",
    "clock-refresh"
)

// Ids whose drawables are loaded as painters.
private val painterIconIds = setOf(
    "brirotix-house",
    "brirotix-house-3d",
)
