/*
 * Delivers a request token to a callback. A cached session token is posted through a new
 * Dispatcher3 handler. A missing token triggers an asynchronous identity request whose
 * RequestTokenResultHandler takes over the callback. buildError turns error text into a
 * ReasonException.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class TokenRequest
{
    public void requestToken(final Function1 callback)
    {
        Object resultValue;
        try
        {
            String localToken = SessionCache.Companion.getSessionToken();
            // The throw is caught just below, so a missing token becomes a failed Result and takes
            // the identity-request path.
            if (localToken == null) throw new FailureException("Request Token not available.");
            resultValue = localToken;
        }
        catch (Throwable error)
        {
            resultValue = ResultKt.createFailure(error);
        }
        Throwable localError = ResultJava.exceptionOrNull(resultValue);
        if (localError == null)
        {
            Object value = resultValue;
            Dispatcher3 mainHandler = new Dispatcher3(ListenerSingleton.instance, true);
            mainHandler.postOnHandler(() -> {
                callback.invoke(ResultJava.box(value));
            });
        }
        else
        {
            // Because of this cast, callers must pass a Function1 that is also a
            // CallbackDispatcher; otherwise this path throws ClassCastException.
            IdentityRequester.INSTANCE.requestIdentityAsync(new RequestTokenResultHandler((CallbackDispatcher) callback, this));
        }
    }

    public static ReasonException buildError(String error)
    {
        String reason = error;
        // A null error gets a fixed fallback message, so the returned exception always carries
        // text.
        if (error == null)
        {
            reason = "An unexpected error occurred during the method execution.";
        }
        if (FlagHolder.ENABLED.get())
        {
            "Error while executing method. Reason: ".concat(reason);
        }
        return new ReasonException(reason);
    }
}
