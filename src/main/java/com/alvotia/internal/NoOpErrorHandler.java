/*
 * A ThrowableCallback that ignores every reported error.
 */
package com.alvotia.internal;

public final class NoOpErrorHandler implements ThrowableCallback
{
    @Override
    public void onError(Throwable error)
    {
    }
}
