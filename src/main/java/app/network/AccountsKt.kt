/*
 * Looks up an account of the given type and returns it as success, or an error carrying Unit when
 * none exists.
 */
package app.network

import android.accounts.Account
import android.accounts.AccountManager
import result.Result as Result2
import result.success

fun AccountManager.findAccountByType(type: String): Result2<Unit, Account> {
    val account = getAccountsByType(type).find { it.type == type }

    return account?.success() ?: Result2.Error(Unit)
}
