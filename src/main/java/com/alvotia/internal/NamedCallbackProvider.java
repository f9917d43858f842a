package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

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
    public final void execute(final RequestParams cacheStateEmitter, final RequestContinuation requestContinuation) {
        Object result;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String readCmdline = this.processInfo.readProcessFile();
            // readCmdline runs twice here: one result is captured by the setter lambda, the other
            // is stored in the NamedCallback. Any failure is passed to ReportWriter instead.
            result = ResultJava.box(new NamedCallback((String)this.lazyName.getValue(), this.processInfo.readProcessFile(), new UnitLambdaAdapter(new SetStringValueLambda(readCmdline))));
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            result = ResultJava.box(ResultKt.createFailure(t));
        }
        ReportWriter.writeSerialized(result, requestContinuation);
    }
}
