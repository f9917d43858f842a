package com.alvotia.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;

public final class RecordConverter implements Transformer {

    @Override
    public final Object transform(Object value) {
        return convert((RecordData) value);
    }

    /**
     * Null input gives null. A missing or unparseable dateTime gives a null time, but the entry is
     * still built.
     */
    public static StoredEntry convert(RecordData info) {
        if (info == null) {
            return null;
        }

        Object parsed;
        try {
            String dateTime = info.getDescription();
            Long time;
            if (dateTime != null) {
                // A new formatter is made on each call because SimpleDateFormat is not
                // thread-safe. Z expects an RFC 822 offset such as +0000.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSSSSZ", Locale.US).parse(dateTime);
                if (date != null) {
                    time = date.getTime();
                } else {
                    time = null;
                }
            } else {
                time = null;
            }
            parsed = time;
        } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
        }

        return new StoredEntry(
                info.getId(),
                info.getTitle(),
                (Long) (ResultJava.isFailure(parsed) ? null : parsed),
                info.getTags(),
                info.getCount(),
                info.getOwner()
        );
    }
}
