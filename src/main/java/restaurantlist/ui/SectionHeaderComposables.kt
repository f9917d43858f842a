/*
 * Provides three composable lambdas with fixed content: an info-circle icon and two section
 * headers showing a sample restaurant-filter message with empty click handlers. Each is typed as a
 * @Composable function, so it can only run inside a composition, where its string and vector
 * resource lookups are allowed.
 */
package restaurantlist.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.renvalio.app.R.string as StringIds
import app.theme3.JetThemeValues
import drawables.PieIconIds

object SectionHeaderComposables {
    /**
     * Draws the info-circle vector at 24 dp, tinted with the theme's info icon colour and given a
     * localized content description for accessibility.
     */
    val iconLambda: (@Composable () -> Unit) =
        {
            Icon(
                imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_info_circle),
                contentDescription = stringResource(StringIds.search_results_icon_cd),
                modifier = Modifier.size(24.dp),
                tint = JetThemeValues.colors.infoIconTint,
            )
        }

    /**
     * messageClickablePart is the trailing phrase of message, and the omnibus icon flag is set
     * both inside the data and as a direct argument.
     */
    val filterLambda: (@Composable () -> Unit) =
        {
            SectionHeader(
                clearFiltersAction = {},
                onInfoIconClicked = {},
                sectionHeaderData =
                    SectionHeaderData(
                        message = "1 open restaurant matching \"Burgers\" Remove this filter",
                        messageClickablePart = "Remove this filter",
                        showOmnibusIcon = true,
                    ),
                showOmnibusIcon = true,
                isDarkMode = false,
            )
        }

    /**
     * Passes exactly the same arguments as filterLambda.
     */
    val filterLambdaAlt: (@Composable () -> Unit) =
        {
            SectionHeader(
                clearFiltersAction = {},
                onInfoIconClicked = {},
                sectionHeaderData =
                    SectionHeaderData(
                        message = "1 open restaurant matching \"Burgers\" Remove this filter",
                        messageClickablePart = "Remove this filter",
                        showOmnibusIcon = true,
                    ),
                showOmnibusIcon = true,
                isDarkMode = false,
            )
        }
}
