package com.alvotia.internal;

import kotlin.io.FilesKt;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Reports the contents of a fixed file path. The probe is always supported.
 */
public final class FileContentProbe implements AsyncRequest {

    public final Lazy value;

    @Override
    public final String getIdentifier() {
        return (String) value.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(
            final RequestParams params,
            final RequestContinuation callback
    ) {
        Object result;
        try {
            Object readResult;
            try {
                // A failed read gives null content rather than a failure, so a named result is
                // still reported.
                readResult = FilesKt.readText(
                        new File((String) StringTable.PROBED_FILE_PATH.getValue()), kotlin.text.Charsets.UTF_8);
            } catch (Throwable e) {
                readResult = ResultKt.createFailure(e);
            }
            String arg = (String) (!ResultJava.isFailure(readResult) ? readResult : null);
            result = 
                    new NamedCallback(
                            getIdentifier(),
                            arg,
                            new UnitLambdaAdapter(new FileContentAction(arg))
                    )
            ;
        } catch (Throwable e) {
            // Failures are wrapped and handed to the writer rather than thrown.
            result = ResultKt.createFailure(e);
        }
        // Success and failure both reach the callback through this writer.
        ReportWriter.writeSerialized(result, callback);
    }

    public FileContentProbe(
            final EmptyHolder5 emptyHolder
    ) {
        value = LazyKt.lazy(LazyStringSupplierB4.INSTANCE);
    }
}
