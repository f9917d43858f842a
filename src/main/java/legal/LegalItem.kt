/*
 * Dispatcher destination named "legal-item"; each subclass fixes a LegalItemType whose itemName is
 * put on the intent as an extra.
 */
package legal

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Represents the legal items that can be displayed.
 */
internal abstract class LegalItem(private val legalItemType: LegalItemType) : DispatcherDestination(
    "legal-item"
) {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("deep_link_legal_item", legalItemType.itemName)
    }
}
