/*
 * Wraps each ConsumerAddressService call in withContext on the default dispatcher, catches any
 * Throwable and maps it through ErrorMapper.toApiError, so callers receive a Result2 instead of an
 * exception. addNewAddress and getAddresses also turn HTTP errors other than 401 and 403 into a
 * success with empty content. The other methods pass on every mapped error. getConsumer also
 * writes the account type into AppPreferences, the only state the repository touches besides the
 * client.
 */
package app.consumer.repository

import app.consumer.ConsumerAddressService
import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import app.payment2.AddAddressResponse
import app.payment2.AddNewAddressRequest
import app.payment2.Addresses
import app.payment2.Consumer2
import app.payment2.ConsumerUpdate
import app.payment2.ConsumerUpdateResult
import com.renvalio.app.prefs.AppPreferences
import app.http.error.ApiError2 as ConsumerError
import app.http.error.ErrorMapper
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success

class ConsumerRepository(
    private val consumerClient: ConsumerAddressService,
    private val coroutineDispatchers: DispatcherSet,
    private val preferences: AppPreferences
) {
    /**
     * Returns a nullable response because the fallback branch builds AddAddressResponse(null).
     */
    suspend fun addNewAddress(request: AddNewAddressRequest): Result2<ConsumerError, AddAddressResponse?> = withContext(coroutineDispatchers.defaultDispatcher()) {
        val outcome = try {
            success(consumerClient.addNewAddress(request))
        } catch (e: Throwable) {
            error(e)
        }
        // The caught Throwable is converted first, so the HTTP check below sees ConsumerError
        // values, not raw exceptions.
        return@withContext when (val mapped = outcome.mapError(ErrorMapper::toApiError)) {
            is Result2.Error -> {
                val consumerError = mapped.value
                // Auth failures are passed on; any other HTTP error falls back to an empty response.
                val authErrorCodes = listOf(401, 403)
                // A 404 becomes Success(AddAddressResponse(null)), while a 401 stays an Error;
                // errors that are not HttpError, whatever their cause, also stay errors.
                if (consumerError is ConsumerError.HttpError && !authErrorCodes.contains(consumerError.code)) {
                    DebugLog.logVerbose(TAG, "Skipping consumerRepository.addNewAddress error: $consumerError")
                    // Callers cannot tell this fallback from a real success except by the null
                    // content.
                    Result2.Success(AddAddressResponse(null))
                } else {
                    Result2.Error(consumerError)
                }
            }
            is Result2.Success -> Result2.Success(mapped.value)
        }
    }

    /**
     * Yields Success(Unit) only when the client call returns without throwing; there is no
     * fallback as in addNewAddress.
     */
    suspend fun deleteAddress(addressId: Long): Result2<ConsumerError, Unit> = withContext(coroutineDispatchers.defaultDispatcher()) {
        val outcome = try {
            consumerClient.deleteAddress(addressId)
            success(Unit)
        } catch (e: Throwable) {
            error(e)
        }
        // Every failure, including 4xx and 5xx, reaches the caller as a mapped error.
        return@withContext outcome.mapError(ErrorMapper::toApiError)
    }

    /**
     * A null zipCode is passed to getAddresses as is.
     */
    suspend fun getAddresses(zipCode: String? = null): Result2<ConsumerError, Addresses> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            val outcome = try {
                success(consumerClient.getAddresses(zipCode))
            } catch (e: Throwable) {
                error(e)
            }
            return@withContext when (val mapped = outcome.mapError(ErrorMapper::toApiError)) {
                is Result2.Error -> {
                    val consumerError = mapped.value
                    // Auth failures are passed on; any other HTTP error falls back to an empty list.
                    val authErrorCodes = listOf(401, 403)
                    // A 500 yields Success(Addresses(emptyList)), so an empty list may mean either
                    // no addresses or a failed request; a 403 stays an Error.
                    if (consumerError is ConsumerError.HttpError && !authErrorCodes.contains(consumerError.code)) {
                        DebugLog.logVerbose(TAG, "Skipping consumerRepository.getAddresses error: $consumerError")
                        Result2.Success(Addresses(listOf()))
                    } else {
                        Result2.Error(consumerError)
                    }
                }
                is Result2.Success -> Result2.Success(mapped.value)
            }
        }

    suspend fun getConsumer(): Result2<ConsumerError, Consumer2> = withContext(coroutineDispatchers.defaultDispatcher()) {
        val outcome = try {
            val consumer = consumerClient.getConsumer()
            // Status is stored only after getConsumer returns, so a failed fetch keeps the
            // previously stored value. If storing throws, the whole call reports an error.
            preferences.setConsumerStatus(consumer.accountType.type)
            success(consumer)
        } catch (e: Throwable) {
            error(e)
        }
        // A failure from either the fetch or setConsumerStatus ends up here as one mapped error.
        return@withContext outcome.mapError(ErrorMapper::toApiError)
    }

    /**
     * Returns the address the client hands back, not the argument passed in; errors are only
     * mapped, never swallowed.
     */
    suspend fun updateAddress(address: ConsumerAddress): Result2<ConsumerError, ConsumerAddress> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            val outcome = try {
                success(consumerClient.updateAddress(address))
            } catch (e: Throwable) {
                error(e)
            }
            return@withContext outcome.mapError(ErrorMapper::toApiError)
        }

    /**
     * Same shape as updateAddress: no fallback, so every mapped error is passed on.
     */
    suspend fun updateConsumer(consumer: ConsumerUpdate): Result2<ConsumerError, ConsumerUpdateResult> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            val outcome = try {
                success(consumerClient.updateConsumer(consumer))
            } catch (e: Throwable) {
                error(e)
            }
            return@withContext outcome.mapError(ErrorMapper::toApiError)
        }
}
