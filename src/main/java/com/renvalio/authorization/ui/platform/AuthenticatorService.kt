/*
 * Returns the injected account authenticator's binder whenever the system binds to this service.
 */
package com.renvalio.authorization.ui.platform

import app.account2.AccountAuthenticator
import account.BaseAuthenticatorService
import android.content.Intent
import android.os.IBinder
import javax.inject.Inject

class AuthenticatorService : BaseAuthenticatorService() {

    @Inject
    lateinit var accountAuth: AccountAuthenticator

    override fun onBind(intent: Intent): IBinder = accountAuth.iBinder
}
