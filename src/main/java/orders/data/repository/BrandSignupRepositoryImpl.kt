/*
 * Decides whether the user is signed up to a brand by asking the remote communication-preference
 * service first and falling back to a set of brand ids kept in SharedPreferences. A successful
 * remote read rewrites that brand's entry in the local set. A remote error leaves the set
 * untouched. refreshBrand subscribes the user remotely and adds the brand to the set only when the
 * HTTP response is successful. All local state lives in one string set under one key, updated by
 * read-copy-write.
 */
package orders.data.repository

import android.content.SharedPreferences
import app.orders.data.BrandRepository
import preferences2.PreferenceSource
import result.Result as Result2
import result.error
import result.success
import retrofit2.HttpException
import userpreferences.UserPreferenceRepository
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.service.SubscribedChannels

class BrandSignupRepositoryImpl(
    private val brandDataStore: SharedPreferences,
    private val userPreferenceRepository: UserPreferenceRepository,
) :
    BrandRepository {

    /**
     * A missing set, or a null from getStringSet, counts as not signed up.
     */
    private fun isBrandSignedUpLocally(brandId: String): Boolean =
        brandDataStore.getStringSet(KEY_BRAND_IDS_SIGNED_UP, mutableSetOf())?.toMutableSet()?.contains(brandId)
            ?: false

    /**
     * Any error from the service reads as not signed up and skips the local write, so
     * isBrandEnabled then falls through to the last stored answer.
     */
    private suspend fun isUserSignedUpToBrandRemote(brandId: String): Boolean =
        when (val result = userPreferenceRepository.getCommunicationPreferences(PreferenceSource.ExternallyManaged(brandId))) {
            is Result2.Error -> false
            is Result2.Success -> {
                val hasBrand = result.value.subscribedChannels
                    .contains(CommunicationChannel.EXTERNALLY_MANAGED)
                // The stored set mirrors the latest remote answer, including removal, so a later
                // offline check agrees with it.
                saveSignupState(brandId, hasBrand)
                hasBrand
            }
        }

    private fun saveSignupState(brandId: String, isSignedUp: Boolean) {
        brandDataStore.edit().apply {
            // The set returned by getStringSet must not be modified in place, so a mutable copy is
            // edited and written back.
            val brandIds = brandDataStore.getStringSet(KEY_BRAND_IDS_SIGNED_UP, mutableSetOf())?.toMutableSet()
            if (isSignedUp) {
                brandIds?.add(brandId)
            } else {
                brandIds?.remove(brandId)
            }
            putStringSet(KEY_BRAND_IDS_SIGNED_UP, brandIds)
            apply()
        }
    }

    /**
     * The remote call runs first and may change the local set; a true remote answer short-circuits
     * the local read.
     */
    override suspend fun isBrandEnabled(brandId: String): Boolean =
        isUserSignedUpToBrandRemote(brandId) || isBrandSignedUpLocally(brandId)

    override suspend fun refreshBrand(brandId: String): Result2<Throwable, Unit> =
        when (val result = userPreferenceRepository.setPreferences(
            preferenceSource = PreferenceSource.ExternallyManaged(brandId),
            subscribedChannels = SubscribedChannels(listOf(CommunicationChannel.EXTERNALLY_MANAGED))
        )) {
            is Result2.Error -> error(result.value)
            is Result2.Success -> {
                // A transport-level success can still carry a non-2xx response, which is turned
                // into an HttpException error.
                when (result.value.isSuccessful) {
                    true -> {
                        saveSignupState(brandId, true)
                        success(Unit)
                    }
                    false -> error(HttpException(result.value))
                }
            }
        }

    companion object {
        private const val KEY_BRAND_IDS_SIGNED_UP = "brandIdsSignedUp"
    }
}
