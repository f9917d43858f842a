package com.alvotia.internal;

import java.io.File;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class FileListProvider implements AsyncRequest {
    public final m_2 nameLazy;

    public FileListProvider(EmptyHolder3 unused) {
        this.nameLazy = n_2.a(FileListNameSupplier.instance);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public void execute(RequestParams context, ResultCallback responder) {
        Object callback;
        try {
            u_2.a_2 cp = u_2.b;
            List files = null;
            try {
                String path = (String) StringTable.scanDirectoryPath.getValue();
                File dir = new File(path);
                if (!dir.isDirectory()) {
                    dir = null;
                }
                File[] fileArray;
                Sequence seq;
                Sequence filtered;
                List names;
                if (dir != null && (fileArray = dir.listFiles()) != null
                        && (seq = ArraysKt.asSequence(fileArray)) != null
                        && (filtered = SequencesKt.W(seq, ExistingFileSuffixFinder.INSTANCE)) != null
                        && (names = SequencesKt.e0(filtered)) != null) {
                    files = names;
                } else {
                    files = CollectionsKt.emptyList();
                }
            } catch (Throwable error) {
                // a failed listing leaves the list null
            }
            String name = (String) this.nameLazy.getValue();
            ListAssignAction setter = new ListAssignAction(files);

            NamedCallback result = new NamedCallback(name, files, new ConsumerAdapter(setter));
            callback = u_2.b(result);
        } catch (Throwable error) {
            u_2.a_2 cp = u_2.b;
            callback = u_2.b(v_2.a(error));
        }
        Object outcomeObject = callback;
        ReportWriter.writeSerialized(outcomeObject, responder);
        j0_2 unit = j0_2.a;
    }
}
