package com.alvotia.internal;

import runtime.Lazy;
import runtime.LazyKt;
import runtime.Result2;
import runtime.ResultKt;

/**
 * Reports the process command line under a name that is computed lazily once.
 */
public final class NamedCallbackProvider implements AsyncRequest
{
    public final ProcessInfo processInfo;
    public final Lazy lazyName;
    
    public NamedCallbackProvider(final ProcessInfo processInfo) {
        this.processInfo = processInfo;
        this.lazyName = LazyKt.lazy(CmdlineNameSupplier.INSTANCE);
    }
    
    @Override
    public final String getIdentifier() {
        return (String)this.lazyName.getValue();
    }
    
    @Override
    public final boolean isSupported() {
        return true;
    }
    
    @Override
    public final void execute(final CacheStateEmitter cacheStateEmitter, final RequestContinuation requestContinuation) {
        Object result;
        try {
            final Result2.ResultCompanion resultCompanion = Result2.Companion;
            final String readCmdline = this.processInfo.readCmdline();
            // readCmdline runs twice here: one result is captured by the setter lambda, the other
            // is stored in the NamedCallback. Any failure is passed to ReportWriter instead.
            result = Result2.box(new NamedCallback((String)this.lazyName.getValue(), this.processInfo.readCmdline(), new UnitLambdaAdapter(new SetStringValueLambda(readCmdline))));
        }
        catch (Throwable t) {
            final Result2.ResultCompanion resultCompanion2 = Result2.Companion;
            result = Result2.box(ResultKt.createFailure(t));
        }
        ReportWriter.writeSerialized(result, requestContinuation);
    }
}
