package menu.ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources2 as StringResources
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.SizeMode
import theme.JetTheme

/**
 * The sheet that explains why a restaurant's reviews are not shown on the delivery service: its
 * title, a text naming the service and the restaurant, a button that closes it (primary) and one
 * that opens the help article (secondary).
 */
@Composable
fun ReviewWallDisabledInfoBottomSheet(
    deliveryService: String,
    vendorName: String,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth().padding(JetTheme.spacings.medium.size)) {
        Text(stringResource(StringResources.menu_review_wall_disabled_title))
        Text(
            stringResource(StringResources.menu_review_wall_disabled_body, vendorName, deliveryService),
            Modifier.padding(vertical = JetTheme.spacings.medium.size),
        )
        PieButton(
            label = stringResource(StringResources.menu_review_wall_disabled_primary),
            variant = ButtonVariant.Primary,
            sizeMode = SizeMode.Fluid,
            onClick = primaryAction,
        )
        PieButton(
            label = stringResource(StringResources.menu_review_wall_disabled_secondary),
            variant = ButtonVariant.Secondary,
            modifier = Modifier.padding(top = JetTheme.spacings.medium.size),
            sizeMode = SizeMode.Fluid,
            onClick = secondaryAction,
        )
    }
}
