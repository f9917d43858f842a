/*
 * Creates the Google Pay payments client and a Gson variant for payment use.
 */
package payments.di

import android.app.Application
import app.payments.googlepay.GooglePayConstants
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson

object WalletModule {

    /**
     * The Wallet environment comes from GooglePayConstants.VERSION, so that constant decides which
     * Google Pay environment the client uses.
     */
    fun createPaymentsClient(application: Application): PaymentsClient {
        return Wallet.getPaymentsClient(
            application,
            Wallet.WalletOptions.Builder()
                .setEnvironment(GooglePayConstants.VERSION)
                .build()
        )
    }

    /**
     * Starts from the given Gson so its other settings are kept, then sets IDENTITY naming so JSON
     * keys match field names exactly.
     */
    fun createGson(standardGson: Gson): Gson = standardGson.newBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .create()
}
