/*
 * Wraps AgeVerificationService calls for the age verification flow in Result2 values, running each
 * one on the default dispatcher and sending the lowercased tenant name of the configured country.
 * Every thrown error is caught and ends as one fixed AgeVerificationError per operation, so
 * callers see neither exceptions nor HTTP details. Consent also reads the basket id from
 * BasketCacheRepository and stamps the request with the time from the injected Clock.
 */
package age.verification

import api.tracking.throwIfNotSuccessful
import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import com.privomex.age.verification.datasource.AgeVerificationService
import com.privomex.age.verification.repository.AgeVerificationCodeExchangeRequest
import com.privomex.age.verification.repository.AgeVerificationConsentRequest
import com.privomex.age.verification.repository.AgeVerificationExchangeResponse
import com.privomex.age.verification.repository.AgeVerificationUrlResponse
import com.renvalio.basketapi.repository.BasketCacheRepository
import java.time.Clock
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success

class AgeVerificationRepository(
  private val ageVerificationService: AgeVerificationService,
  private val ageVerificationErrorMapper: AgeVerificationErrorMapper,
  private val countryCode: CountryCode,
  private val basketCacheRepository: BasketCacheRepository,
  private val clock: Clock,
  private val coroutineDispatchers: DispatcherSet
) {

  /**
   * The second mapError replaces the mapper's result, so any failure here reaches the caller as
   * RedirectUrlFetchFailureError.
   */
  suspend fun getAgeVerificationUrl(): Result2<AgeVerificationError, AgeVerificationUrlResponse> = withContext(coroutineDispatchers.defaultDispatcher) {
    (
      try {
        success(ageVerificationService.getAgeVerificationUrl(tenant = countryCode.tenantName().lowercase()))
      } catch (e: Throwable) {
        error(e)
      }
    )
      .mapError(ageVerificationErrorMapper::map)
      .mapError { AgeVerificationError.RedirectUrlFetchFailureError }
  }

  suspend fun saveAgeVerificationConsent(): Result2<AgeVerificationError, Unit> {
    val basketMetaData = basketCacheRepository.getBasketMetaData()

    // Without a cached basket id, no request is sent and the result is ConsentFailureError
    // straight away.
    return when (val basketId = basketMetaData.basketId) {
      null -> {
        Result2.Error(AgeVerificationError.ConsentFailureError)
      }
      else -> {
        withContext(coroutineDispatchers.defaultDispatcher) {
          (
            try {
              // A throw from the call or from throwIfNotSuccessful skips success(Unit) and is
              // caught below, and the timestamp is the ISO-8601 text of the clock's current
              // instant.
              ageVerificationService
                .giveAgeVerificationConsent(
                  tenant = countryCode.tenantName().lowercase(),
                  requestBody = AgeVerificationConsentRequest(
                    basketId = basketId,
                    timestamp = clock.instant().toString()
                  )
                )
                .throwIfNotSuccessful()
              success(Unit)
            } catch (e: Throwable) {
              error(e)
            }
          )
            .mapError { AgeVerificationError.ConsentFailureError }
        }
      }
    }
  }

  /**
   * As with the URL fetch, any failure becomes CodeExchangeFailedError after the mapper runs.
   */
  suspend fun submitVerificationCode(
    code: String,
    redirectUri: String
  ): Result2<AgeVerificationError, AgeVerificationExchangeResponse> = withContext(coroutineDispatchers.defaultDispatcher) {
    (
      try {
        success(
          ageVerificationService.sendVerificationExchangeCode(
            tenant = countryCode.tenantName().lowercase(),
            AgeVerificationCodeExchangeRequest(code, redirectUri)
          )
        )
      } catch (e: Throwable) {
        error(e)
      }
    )
    .mapError(ageVerificationErrorMapper::map)
    .mapError { AgeVerificationError.CodeExchangeFailedError }
  }

}
