/*
 * Builds the payment polling deep link. Its scheme is read from the intentFilterSchemeFlavour
 * entry in the application's manifest meta-data, and the host and path are fixed.
 */
package app.payment.links

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

class PaymentPollingLinkProvider(private val context: Context) {
    fun getPollingUrl(): String {
        val flavour: String? = getFlavour()
        return "$flavour://orderhub.example/payment/polling"
    }

    /**
     * GET_META_DATA is needed because without that flag the metaData bundle is not filled in.
     */
    @SuppressLint("PackageManagerGetMetaData")
    private fun getFlavour(): String? {
        val flavour = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("intentFilterSchemeFlavour")
        return flavour
    }
}
