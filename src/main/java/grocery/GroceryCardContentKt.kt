/*
 * Draws the body of a restaurant card as a centered column with the name, then an ETA, then an
 * optional sponsored caption. The ETA numbers come from EtaRangeFactory, built from the restaurant
 * and the approximate-ETA flag, and go to RestaurantEta along with that same flag. The sponsored
 * caption appears only when the caller, the restaurant data and the requested sponsor type all
 * allow it.
 */
package grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import eta.EtaRangeFactory
import com.renvalio.app.R.string as StringIds
import restaurantinfo.RestaurantEta
import restaurantinfo.RestaurantName
import app.theme3.JetThemeValues

@Composable
fun CardContentSection(
    restaurant: DisplayRestaurant,
    showApproximateEta: Boolean,
    showSponsored: Boolean,
    sponsorType: String? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Falls back to the restaurant id when the name is null, so a missing name still leaves a
        // title.
        RestaurantName(
            roboticRestaurantName = restaurant.name ?: restaurant.id,
            isFoodFsat = true,
            showFsatCta = false,
            modifier = Modifier.padding(top = JetThemeValues.spacings.j())
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.b()))
        // The same showApproximateEta flag goes to both EtaRangeFactory and RestaurantEta, so the
        // computed values and their display stay in step.
        val eta =
            EtaRangeFactory.create(restaurant, showApproximateEta)

        RestaurantEta(
            false,
            etaMinutesApproximate = eta.etaMinutesApproximate,
            etaMinutesLowerRange = eta.etaMinutesLowerRange,
            etaMinutesUpperRange = eta.etaMinutesUpperRange,
            showApproximateEta = showApproximateEta,
            showFrcMinimumIncidentIndicator = true,
            isMarketplace = false,
            isFrc = true
        )
        // All three must hold: the caller asks for sponsored labels, the restaurant allows one,
        // and its sponsor collection contains sponsorType, which defaults to null.
        if (showSponsored && restaurant.displaySponsoredLabel && restaurant.sponsor.contains(
                sponsorType
            )
        ) {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.b()))
            Text(
                style = JetThemeValues.typography.captionSmall,
                text = stringResource(StringIds.restaurant_card_sponsored),
                color = JetThemeValues.colors.M()
            )
        }
    }
}
