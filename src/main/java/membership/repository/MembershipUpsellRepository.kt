/*
 * Fetches membership upsell information on the default dispatcher and maps the service response
 * into a domain object. The service call carries the tenant, current locale and app version from
 * injected configuration. Any throwable from the call or the mapper is returned as an error result
 * rather than thrown.
 */
package membership.repository

import app.config2.AppInfo
import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import garterex.GarteRexDomain
import com.privomex.memberships.api.networking.MembershipsService
import kotlinx.coroutines.withContext
import locale.LocaleNameProvider
import mapping2.MembershipUpsellMapper
import result.Result as Result2
import result.error
import result.success

class MembershipUpsellRepository(
    private val coroutineDispatchers: DispatcherSet,
    private val membershipUpsellService: MembershipsService,
    private val appInfo: AppInfo,
    private val qualifyAcceptLanguageHeaderValue: LocaleNameProvider,
    private val countryCode: CountryCode,
    private val membershipUpsellMapper: MembershipUpsellMapper
) {

    suspend fun getUpsellInfo(
        membershipId: String,
        isDevelopment: Boolean
    ): Result2<Throwable, GarteRexDomain> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                // membershipId is passed as callingLocation and isDevelopment as
                // jetEnableSubscription, so callers set those request values through these
                // arguments.
                val result = membershipUpsellService.getMembershipsUpsell(
                    tenant = countryCode.tenantName(),
                    acceptLanguageHeaderValue = qualifyAcceptLanguageHeaderValue.currentLocaleName,
                    jetApplicationVersionValue = appInfo.versionName,
                    jetEnableSubscription = isDevelopment,
                    callingLocation = membershipId
                )

                // Mapping runs inside the try, so a mapper exception also comes back as an error
                // result.
                success(
                    membershipUpsellMapper.map(result)
                )
            } catch (error: Throwable) {
                error(
                    error
                )
            }
        }
}
