package com.alvotia.internal

import android.os.Looper
import com.alvotia.Alvotia
import com.alvotia.RequestTokenStatus
import com.alvotia.RequestTokenWithStatus

internal class RequestTokenSyncSupplier(private val timeoutMillis: Long) : () -> RequestTokenWithStatus {
    override fun invoke(): RequestTokenWithStatus =
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            FlagHolder.ENABLED.get()
            RequestTokenWithStatus("", RequestTokenStatus.TOKEN_CALL_SYNC_ON_MAIN_THREAD)
        } else when {
            !Alvotia.guardValidState("generateRequestTokenWithStatusSync") -> when (Alvotia.currentState()) {
                ConfigSingleton.instance -> RequestTokenWithStatus("", RequestTokenStatus.INTERNAL_ERROR)
                DefaultState.INSTANCE -> RequestTokenWithStatus("", RequestTokenStatus.SDK_NOT_INITIALIZED)
                else -> RequestTokenWithStatus("", RequestTokenStatus.INTERNAL_ERROR)
            }
            else -> {
                FlagHolder.ENABLED.get()
                val timeout = timeoutMillis
                val result = TokenRequestExecutor().awaitRequestToken(timeout)
                val token = result.getOrNull() as String?
                when {
                    result.isFailure -> RequestTokenWithStatus("", RequestTokenStatus.TIMEOUT)
                    token == null -> RequestTokenWithStatus("", RequestTokenStatus.INTERNAL_ERROR)
                    else -> RequestTokenWithStatus(token, RequestTokenStatus.SUCCESS)
                }
            }
        }
}
