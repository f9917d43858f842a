package purchasesummary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import com.privomex.purchase.summary.ui.composable.PurchaseItemDetails
import com.privomex.purchase.summary.viewmodel.PurchaseSummaryViewModel
import theme.JetTheme

/**
 * the basket page's purchase summary (when the single-contributor purchase summary is
 * on): the shared purchase's groups and their items, from the component's [PurchaseSummaryViewModel].
 */
@Composable
fun PurchaseScreen(viewModel: PurchaseSummaryViewModel = hiltViewModel()) {
    val uiModel by viewModel.purchaseSummaryUiModel.collectAsStateWithLifecycle()
    JetBridgeTheme(true) {
        if (uiModel.status == PurchaseSummaryUiModel.Status.LOADING) {
            CircularProgressIndicator(Modifier.testTag("PURCHASE_SUMMARY_LOADING"))
            return@JetBridgeTheme
        }
        val padding = JetTheme.spacings.horizontal.size
        LazyColumn(Modifier.fillMaxSize().testTag("PURCHASE_SUMMARY")) {
            uiModel.groupsUiModel.forEach { group ->
                group.name?.let { name ->
                    item { Text(name, Modifier.padding(padding), style = JetTheme.typography.headingSmall, color = JetTheme.colors.contentDefault) }
                }
                items(group.items) { purchaseItem ->
                    Column(Modifier.fillMaxWidth().padding(horizontal = padding)) {
                        Row {
                            Text("${purchaseItem.quantity} × ${purchaseItem.itemName}", Modifier.weight(1f), color = JetTheme.colors.contentDefault)
                            Text(purchaseItem.itemPrice, color = JetTheme.colors.contentDefault)
                        }
                        PurchaseItemDetails(purchaseItem.details, purchaseItem.extraDetails.asString())
                    }
                }
            }
        }
    }
}
