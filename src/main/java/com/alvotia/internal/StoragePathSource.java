/*
 * AsyncRequest that reports the app's absolute files-directory path. The entry is named by
 * StringTable.storagePathName rather than by the label returned from getIdentifier. The path may
 * be null, and it is paired with a StringSetter wrapped in UnitLambdaAdapter. The entry, or any
 * failure, is handed to ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import java.io.File;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class StoragePathSource implements AsyncRequest
{
    public final ContextHolder contextHolder;
    public final Lazy label;
    
    public StoragePathSource(final ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
        this.label = LazyKt.lazy(DecodedStringSupplierY.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String)this.label.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
    
    @Override
    public final void execute(final RequestParams requestParams, final RequestContinuation requestContinuation) {
        Object o;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            String path;
            // The inner catch lets an error from getFilesDir produce a null path instead of
            // failing the whole request.
            try {
                final File filesDir = this.contextHolder.context.getFilesDir();
                // A null directory, or a null absolute file, also gives a null path, which is
                // still reported.
                if (filesDir != null) {
                    final File absoluteFile = filesDir.getAbsoluteFile();
                    if (absoluteFile != null) {
                        path = absoluteFile.getPath();
                    }
                    else {
                        path = null;
                    }
                }
                else {
                    path = null;
                }
            }
            catch (Throwable t) {
                path = null;
            }
            o = new NamedCallback((String)StringTable.storagePathName.getValue(), path, new UnitLambdaAdapter(new StringSetter(path)));
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            o = ResultKt.createFailure(t);
        }
        ReportWriter.writeSerialized(o, requestContinuation);
        Unit f = Unit.INSTANCE;
    }
}
