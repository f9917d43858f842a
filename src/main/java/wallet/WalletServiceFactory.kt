package wallet

import com.privomex.wallet.api.network.WalletService
import app.config2.AppConfiguration
import retrofit2.Retrofit

object WalletServiceFactory {
    // Derives a client from the shared one, pointed at the wallet base URL.
    fun createWalletService(retrofit: Retrofit, appConfiguration: AppConfiguration): WalletService {
        // Only the base URL is replaced here; any other settings come from what newBuilder carries
        // over.
        val walletRetrofit = retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.walletUrl)
            .build()
        // Relative paths declared on WalletService resolve against walletUrl, not the shared
        // client's base URL.
        return walletRetrofit.create(WalletService::class.java)
    }
}
