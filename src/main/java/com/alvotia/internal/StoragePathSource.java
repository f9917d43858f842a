package com.alvotia.internal;

import java.io.File;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class StoragePathSource implements AsyncRequest
{
    public final ContextHolder contextHolder;
    public final m_2 label;
    
    public StoragePathSource(final ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
        this.label = n_2.a(DecodedStringSupplierY.INSTANCE);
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
            final u_2.a_2 resultCompanion = u_2.b;
            String path;
            try {
                final File filesDir = this.contextHolder.context.getFilesDir();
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
            o = u_2.b(new NamedCallback((String)StringTable.storagePathName.getValue(), path, new UnitLambdaAdapter(new StringSetter(path))));
        }
        catch (Throwable t) {
            final u_2.a_2 resultCompanion2 = u_2.b;
            o = u_2.b(v_2.a(t));
        }
        ReportWriter.writeSerialized(o, requestContinuation);
        j0_2 f = j0_2.a;
    }
}
