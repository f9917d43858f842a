/*
 * Converts a network account response into the model account, copying only accountId.
 */
package app.lanralia

import com.renvalio.lanralia.api.network.model.LanraLiaAccountResponse
import jetpaymodel.LanraLiaAccount

fun LanraLiaAccountResponse.toAccountModel(): LanraLiaAccount = LanraLiaAccount(
    accountId = this.accountId
)
