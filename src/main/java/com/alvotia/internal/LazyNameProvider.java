package com.alvotia.internal;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Reports the app's existing external directories under a name that is computed lazily once and
 * then reused.
 */
public final class LazyNameProvider implements AsyncRequest
{
    public final ExternalAppDirScanner provider;
    public final Lazy lazyName;
    
    public LazyNameProvider(final ExternalAppDirScanner provider) {
        this.provider = provider;
        this.lazyName = LazyKt.lazy(DirScanNameSupplier.INSTANCE);
    }
    
    @Override
    public final String getIdentifier() {
        return (String)this.lazyName.getValue();
    }
    
    @Override
    public final boolean isSupported() {
        return true;
    }
    
    /**
     * Any exception is caught and handed to ReportWriter as a failure, so the continuation is
     * reached on every path.
     */
    @Override
    public final void execute(final RequestParams cacheStateEmitter, final RequestContinuation requestContinuation) {
        Object result;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String s = (String)this.lazyName.getValue();
            final Set<String> existingDirs = this.provider.getExistingExternalDirs();
            List<String> dirList;
            // A null set is passed on as a null list, not an empty one. toList copies it, so later
            // changes to the set do not alter the result.
            if (existingDirs != null) {
                dirList = CollectionsKt.toList(existingDirs);
            }
            else {
                dirList = null;
            }
            result = ResultJava.box(new NamedItems(s, dirList));
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            result = ResultJava.box(ResultKt.createFailure(t));
        }
        ReportWriter.writeSerialized(result, requestContinuation);
    }
}
