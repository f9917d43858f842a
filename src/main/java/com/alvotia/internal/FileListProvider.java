package com.alvotia.internal;

import java.io.File;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class FileListProvider implements AsyncRequest {
    public final Lazy nameLazy;

    public FileListProvider(EmptyHolder3 unused) {
        this.nameLazy = LazyKt.lazy(FileListNameSupplier.INSTANCE);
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
    public void execute(RequestParams context, RequestContinuation responder) {
        Object callback;
        try {
            Result.Companion cp = Result.Companion;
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
                        && (filtered = SequencesKt.mapNotNull(seq, ExistingFileSuffixFinder.INSTANCE)) != null
                        && (names = SequencesKt.toList(filtered)) != null) {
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
            callback = result;
        } catch (Throwable error) {
            Result.Companion cp = Result.Companion;
            callback = ResultKt.createFailure(error);
        }
        Object outcomeObject = callback;
        ReportWriter.writeSerialized(outcomeObject, responder);
        Unit unit = Unit.INSTANCE;
    }
}
