/*
 * Supplies, per country, a factory function that turns a Retrofit instance and a base URL into a
 * ConsumerAddressService. Every country but the UK gets an IntlConsumerClient tagged with its own
 * country code. The UK instead combines a UkConsumerService proxy with two method references taken
 * from an international client tagged UK. The constructor's country code is handed to
 * CountryCodeProvider, and each property getter builds a fresh lambda on every read, so no client
 * is created until a lambda is invoked.
 */
package consumer.service.factory

import com.renvalio.consumer.api.service.IntlConsumerKongService
import com.renvalio.consumer.api.service.UkConsumerService
import app.consumer.ConsumerAddressService
import app.consumer.IntlConsumerClient
import app.consumer.UkConsumerClient
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import retrofit2.Retrofit

class ConsumerServiceFactory(
    countryCode: CountryCode
) : CountryCodeProvider<(Retrofit, String) -> ConsumerAddressService>(countryCode) {

    /**
     * Because the getter runs on each access, two reads return distinct lambdas, and each
     * invocation builds its own Retrofit copy and client with nothing cached.
     */
    override val nl get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.NL) }
    override val pl get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.PL) }
    override val sk get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.SK) }

    // The UK has its own consumer service but takes credit history and paycodes from the international client
    override val uk get() = { retrofit: Retrofit, kongApiUrl: String ->
        val intlClient = createService(retrofit, kongApiUrl, CountryCode.UK)
        val service = retrofit.newBuilder().baseUrl(kongApiUrl).build().create(UkConsumerService::class.java)
        UkConsumerClient(service, intlClient::getCreditHistory, intlClient::applyPaycode)
    }
    override val at get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.AT) }
    override val be get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.BE) }
    override val bg get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.BG) }
    override val ca get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.CA) }
    override val ch get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.CH) }
    override val de get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.DE) }
    override val dk get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.DK) }
    override val es get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.ES) }
    override val ie get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.IE) }
    override val it get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.IT) }
    override val lu get() = { retrofit: Retrofit, kongApiUrl: String -> createService(retrofit, kongApiUrl, CountryCode.LU) }

    /**
     * newBuilder().build() yields a separate Retrofit with kongApiUrl as its base, leaving the
     * caller's instance unchanged; Retrofit rejects a base URL whose path does not end in a slash,
     * so kongApiUrl must meet that before the proxy is created and wrapped with the country code.
     */
    private fun createService(retrofit: Retrofit, kongApiUrl: String, countryCode: CountryCode): ConsumerAddressService {
        val service = retrofit.newBuilder().baseUrl(kongApiUrl).build().create(IntlConsumerKongService::class.java)
        return IntlConsumerClient(service, countryCode)
    }
}
