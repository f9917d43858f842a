/*
 * Loads the account and the budget allowance from their network services on the default dispatcher
 * and turns each outcome into a Result. A success carries the response mapped to its model, and an
 * error carries whatever was thrown. The two calls share no state and need no order.
 */
package app.miritra

import com.renvalio.lanralia.api.network.LanraLiaAccountService
import com.renvalio.lanralia.api.network.LanraLiaAllowanceService
import app.coroutine.DispatcherSet
import app.config2.CountryCode
import app.config2.tenantName
import java.util.Locale
import kotlinx.coroutines.withContext
import app.lanralia.toAccountModel
import app.lanralia.toAllowanceModel
import jetpaymodel.LanraLiaAccount as AccountModel
import jetpaymodel.LanraLiaAllowance as AllowanceModel
import result.Result as Result2
import result.error
import result.success

class LanraLiaRepository(
    private val dispatchers: DispatcherSet,
    private val countryCode: CountryCode,
    private val lanraLiaAccountService: LanraLiaAccountService,
    private val lanraLiaAllowanceService: LanraLiaAllowanceService,
) {
    /**
     * Catching Throwable here turns failures in the tenant lookup, the service call and the
     * mapping into error results instead of letting them escape.
     */
    suspend fun getLanraLiaAccount(): Result2<Throwable, AccountModel> =
        withContext(dispatchers.defaultDispatcher()) {
            try {
                // Lowercasing with Locale.ROOT keeps the tenant string the same whatever the
                // device locale is, for example under Turkish casing rules.
                val tenant = countryCode.tenantName().lowercase(Locale.ROOT)

                success(lanraLiaAccountService.getLanraLiaAccount(tenant).toAccountModel())
            } catch(err: Throwable) {
                error(err)
            }
        }

    suspend fun getLanraLiaBalance(): Result2<Throwable, AllowanceModel> =
        withContext(dispatchers.defaultDispatcher()) {
            try {
                // Unlike the account call, this request takes no tenant argument.
                success(lanraLiaAllowanceService.getBudgetAllowance().toAllowanceModel())
            } catch(err: Throwable) {
                error(err)
            }
        }
}
