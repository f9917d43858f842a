/*
 * Holds a fixed composable lambda that draws the filled filters icon for the restaurant list
 * header. The lambda is created once on the object and reused wherever it is passed.
 */
package restaurantlist.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import drawables.PieIconIds
import com.renvalio.app.R.string as StringIds

internal object RestaurantListHeaderSingletons {

    /**
     * The icon is fixed at 26dp and tinted with the theme's default icon colour. Its content
     * description comes from a string resource, so screen readers announce it.
     */
    val composableLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_filters_filled),
            contentDescription = stringResource(StringIds.filters_screen_icon_cd),
            modifier = Modifier.size(26.dp),
            tint = JetThemeValues.colors.iconDefault
        )
    }
}
