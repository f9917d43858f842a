package app.ui.preview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.torrevel.ui.MediaDisplay
import app.torrevel.ui.TorrevelButton
import app.ui.style.applyContainerStyle
import app.ui.style.backgroundColorOr
import app.ui.style.colorOr
import app.ui.style.dynamicTheme
import app.ui.style.spacing
import app.ui.style.toShape
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.Product
import torrevel.sdk.links.PlaceholderFiller

/**
 * One product of the benefits pager: its media, title, savings and advantages, the button that
 * opens the offer and a details link.
 */
@Composable
internal fun BenefitCard(
    product: Product,
    data: ConsumerData?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val box = dynamicTheme().checkout
    Card(
        modifier = modifier.fillMaxWidth().applyContainerStyle(box.productBox),
        shape = box.productBox.borderRadius.toShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = box.productBox.backgroundColorOr(MaterialTheme.colorScheme.surfaceVariant)
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(spacing().medium),
            verticalArrangement = Arrangement.spacedBy(spacing().itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MediaDisplay(lottieUrl = product.lottieUrl, imageUrl = product.imageUrl, size = 80.dp, isSvg = false)
            product.title?.let {
                Text(
                    text = PlaceholderFiller.fillPlaceholders(it, data),
                    color = box.teaserTitle.colorOr(MaterialTheme.colorScheme.onSurface),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                )
            }
            product.savings?.let {
                Text(text = it, color = box.savings.color ?: MaterialTheme.colorScheme.primary)
            }
            (product.offerAdvantages?.mobile ?: product.offerAdvantages?.desktop)?.let {
                Text(
                    text = it,
                    color = box.offerAdvantages.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            TorrevelButton(
                text = product.buttonText ?: "Select",
                onClick = onPrimaryClick,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = "Details",
                modifier = Modifier.clickable(onClick = onSecondaryClick),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
