package com.alvotia.internal;

import android.content.Context;
import android.util.AtomicFile;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * A string key/value store held in memory and mirrored to a file in the app's files directory.
 * Reads never touch disk after construction. Every change bumps a version and schedules one
 * delayed write, so a burst of changes within flushDelayMs becomes a single file rewrite.
 */
public final class FileBackedCache {
    public final EmptyHolder keyMapper;
    public long lastFlushedVersion;
    public final AtomicFile file;
    public final ConcurrentHashMap entries;
    public final AtomicLong version;
    public final AtomicBoolean flushScheduled;
    public final long flushDelayMs;
    public final Dispatcher3 scheduler;

    /**
     * Loading runs on the calling thread. A file that cannot be read leaves the cache empty rather
     * than failing construction.
     */
    public FileBackedCache(Context context, String fileName, Dispatcher3 scheduler, EmptyHolder keyMapper) {
        this.scheduler = scheduler;
        this.keyMapper = keyMapper;
        this.flushDelayMs = 500L;
        this.file = new AtomicFile(new File(context.getFilesDir(), fileName));
        this.entries = new ConcurrentHashMap();
        this.version = new AtomicLong(0L);
        this.flushScheduled = new AtomicBoolean(false);
        try {
            final Result.Companion resultCompanion = Result.Companion;
            this.load();
            ResultJava.box(Unit.INSTANCE);
        } catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            ResultJava.box(ResultKt.createFailure(t));
        }
    }

    /**
     * With a keyMapper set, entries are stored under StorageKeys.hashKey of the caller's key, and
     * a null hash falls back to the raw key. Without one, keys are used unchanged.
     */
    public final String resolveKey(final String s) {
        if (this.keyMapper != null) {
            final String mapped = StorageKeys.hashKey(s);
            if (mapped != null) {
                return mapped;
            }
        }
        return s;
    }

    public final void scheduleSave() {
        try {
            final Result.Companion resultCompanion = Result.Companion;
            // compareAndSet lets only the first change after a flush post a task. Later changes
            // ride on it until flushToDisk clears the flag.
            if (this.flushScheduled.compareAndSet(false, true)) {
                this.scheduler.postOnHandlerDelayed(this.flushDelayMs, () -> {
                    flushToDisk(this);
                });
            }
            ResultJava.box(Unit.INSTANCE);
        } catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            ResultJava.box(ResultKt.createFailure(t));
        }
    }

    /**
     * Returns null for a missing key or on any error. With a keyMapper, a value that
     * CryptoUtil.openText cannot open (null result) is returned as stored, so plain values still
     * read back.
     */
    public final String getString(final String s) {
        Object box;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            String stored = (String) this.entries.get(this.resolveKey(s));
            if (this.keyMapper != null) {
                String openText = null;
                if (stored != null) {
                    openText = CryptoUtil.openText(stored);
                }
                if (openText != null) {
                    stored = openText;
                }
            }
            box = ResultJava.box(stored);
        } catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            box = ResultJava.box(ResultKt.createFailure(t));
        }
        return (String)(ResultJava.isFailure(box) ? null : box);
    }

    /**
     * A null value removes the key. Non-null values are stored via toString. With a keyMapper they
     * are sealed, and fall back to plain text when sealing yields null.
     */
    public final void putValue(final String s, final Object o) {
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String resolveKey = this.resolveKey(s);
            String s2 = null;
            if (o != null) {
                s2 = o.toString();
            }
            String sealText = s2;
            if (this.keyMapper != null) {
                if (s2 != null) {
                    final String sealText2 = CryptoUtil.sealText(s2);
                    if (sealText2 != null) {
                        sealText = sealText2;
                    }
                    else {
                        sealText = s2;
                    }
                }
                else {
                    sealText = null;
                }
            }
            if (sealText == null) {
                this.entries.remove(resolveKey);
            }
            else {
                this.entries.put(resolveKey, sealText);
            }
            // The version is bumped even when nothing changed, such as removing a missing key.
            // That still costs one file rewrite.
            this.version.incrementAndGet();
            this.scheduleSave();
            ResultJava.box(Unit.INSTANCE);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            ResultJava.box(ResultKt.createFailure(t));
        }
    }

    /**
     * Returns null for a missing key. A stored value that does not parse as an Int, or any error
     * while reading, deletes the entry so the bad value is not read again. For example, "12" gives
     * 12, while "12.5" or "abc" gives null and removes the key.
     */
    public final Integer getInt(final String s) {
        Object box;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String resolveKey = this.resolveKey(s);
            final String stored = (String)this.entries.get(resolveKey);
            if (stored == null) {
                return null;
            }
            String openText = stored;
            if (this.keyMapper != null) {
                final String openText2 = CryptoUtil.openText(stored);
                if (openText2 != null) {
                    openText = openText2;
                }
            }
            final Integer parsed = StringsKt.toIntOrNull(openText);
            if (parsed == null) {
                // remove resolves the key itself, so it takes the caller's key s, not resolveKey.
                this.remove(s);
            }
            box = ResultJava.box(parsed);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            box = ResultJava.box(ResultKt.createFailure(t));
        }
        Integer n;
        if (ResultJava.exceptionOrNull(box) == null) {
            n = (Integer)box;
        }
        else {
            this.remove(s);
            n = null;
        }
        return n;
    }

    /**
     * Same contract as getInt, for Long. "9000000000" parses; "9e9" does not and is removed.
     */
    public final Long getLong(final String s) {
        Object box;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String resolveKey = this.resolveKey(s);
            final String stored = (String)this.entries.get(resolveKey);
            if (stored == null) {
                return null;
            }
            String openText = stored;
            if (this.keyMapper != null) {
                final String openText2 = CryptoUtil.openText(stored);
                if (openText2 != null) {
                    openText = openText2;
                }
            }
            final Long parsed = StringsKt.toLongOrNull(openText);
            if (parsed == null) {
                this.remove(s);
            }
            box = ResultJava.box(parsed);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            box = ResultJava.box(ResultKt.createFailure(t));
        }
        Long n;
        if (ResultJava.exceptionOrNull(box) == null) {
            n = (Long)box;
        }
        else {
            this.remove(s);
            n = null;
        }
        return n;
    }

    /**
     * Only the exact strings "true" and "false" are accepted, since toBooleanStrict is
     * case-sensitive. Anything else, such as "TRUE" or "1", removes the entry and returns null.
     */
    public final Boolean getBoolean(final String s) {
        Object box;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String resolveKey = this.resolveKey(s);
            final String stored = (String)this.entries.get(resolveKey);
            if (stored == null) {
                return null;
            }
            String openText = stored;
            if (this.keyMapper != null) {
                final String openText2 = CryptoUtil.openText(stored);
                if (openText2 != null) {
                    openText = openText2;
                }
            }
            Object boxed;
            try {
                final Result.Companion companion = Result.Companion;
                boxed = ResultJava.box(StringsKt.toBooleanStrict(openText));
            }
            catch (Throwable t2) {
                final Result.Companion companion2 = Result.Companion;
                boxed = ResultJava.box(ResultKt.createFailure(t2));
            }
            final Boolean parsed = (Boolean)(ResultJava.isFailure(boxed) ? null : boxed);
            if (parsed == null) {
                this.remove(s);
            }
            box = ResultJava.box(parsed);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            box = ResultJava.box(ResultKt.createFailure(t));
        }
        Boolean b;
        if (ResultJava.exceptionOrNull(box) == null) {
            b = (Boolean)box;
        }
        else {
            this.remove(s);
            b = null;
        }
        return b;
    }

    /**
     * Resolves the key itself, so callers pass the unresolved key.
     */
    public final void remove(final String s) {
        try {
            final Result.Companion resultCompanion = Result.Companion;
            this.entries.remove(this.resolveKey(s));
            this.version.incrementAndGet();
            this.scheduleSave();
            ResultJava.box(Unit.INSTANCE);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            ResultJava.box(ResultKt.createFailure(t));
        }
    }

    /**
     * A null object removes the key. lambda1 must turn o into a JSONObject, whose string form goes
     * through putValue and is sealed like any other value. Errors, including a result that is not
     * a JSONObject, are swallowed and nothing is stored.
     */
    public final void putJson(final String s, final Object o, final Function1 lambda1) {
        try {
            final Result.Companion resultCompanion = Result.Companion;
            if (o == null) {
                this.remove(s);
            }
            else {
                this.putValue(s, ((JSONObject)lambda1.invoke(o)).toString());
            }
            ResultJava.box(Unit.INSTANCE);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            ResultJava.box(ResultKt.createFailure(t));
        }
    }

    /**
     * File format is one entry per line as key=value, both URL-encoded in UTF-8. A missing file
     * leaves the cache empty.
     */
    public final void load() {
        Object box;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            if (!this.file.getBaseFile().exists()) {
                return;
            }
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.file.openRead(), StandardCharsets.UTF_8), 8192);
            try {
                final Iterator<String> iterator = TextStreamsKt.lineSequence(bufferedReader).iterator();
                while (iterator.hasNext()) {
                    final String s = iterator.next();
                    // Each line has its own try, so one undecodable line is skipped without losing
                    // the rest.
                    try {
                        final Result.Companion resultCompanion2 = Result.Companion;
                        // Splits at the first '='. URL encoding turns any '=' inside keys or
                        // values into %3D, so the first one is the separator. Lines with no '='
                        // are skipped.
                        final int separator = StringsKt.indexOf(s, '=', 0, false);
                        if (separator >= 0) {
                            final String substring = s.substring(0, separator);
                            final Charset utf_8 = StandardCharsets.UTF_8;
                            final String decode = URLDecoder.decode(substring, utf_8.name());
                            this.entries.put(decode, URLDecoder.decode(s.substring(separator + 1), utf_8.name()));
                        }
                        ResultJava.box(Unit.INSTANCE);
                    }
                    catch (Throwable t) {
                        final Result.Companion resultCompanion3 = Result.Companion;
                        ResultJava.box(ResultKt.createFailure(t));
                    }
                }
            } catch (Throwable t3) {
                CloseableKt.closeFinally(bufferedReader, t3);
                throw t3;
            }
            CloseableKt.closeFinally(bufferedReader, null);
            box = ResultJava.box(Unit.INSTANCE);
        }
        catch (Throwable t5) {
            final Result.Companion resultCompanion5 = Result.Companion;
            box = ResultJava.box(ResultKt.createFailure(t5));
        }
        // An unreadable file is dropped together with whatever was loaded from it
        if (ResultJava.exceptionOrNull(box) != null) {
            this.entries.clear();
            this.file.getBaseFile().delete();
        }
    }

    /**
     * Runs on the scheduler. The flag is cleared before the version is read, so a change made
     * during the write schedules another flush instead of being lost.
     */
    public static final void flushToDisk(final FileBackedCache fileBackedCache) {
        fileBackedCache.flushScheduled.set(false);
        final long value = fileBackedCache.version.get();
        if (value == fileBackedCache.lastFlushedVersion) {
            return;
        }
        try {
            final Result.Companion resultCompanion = Result.Companion;
            // AtomicFile writes to a side file. finishWrite swaps it in and failWrite discards it,
            // so the previous file survives a failed write.
            final FileOutputStream startWrite = fileBackedCache.file.startWrite();
            try {
                final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(startWrite, StandardCharsets.UTF_8), 8192);
                // ConcurrentHashMap iteration is weakly consistent, so changes made during the
                // loop may or may not be written. They bump the version past the snapshot, and the
                // next flush covers them.
                for (final Map.Entry entry : (Set<Map.Entry>) fileBackedCache.entries.entrySet()) {
                    final String key = (String) entry.getKey();
                    String value2;
                    if ((value2 = (String) entry.getValue()) == null) {
                        value2 = "";
                    }
                    final Charset utf_8 = StandardCharsets.UTF_8;
                    // URL encoding keeps '=' and line breaks out of the raw text, so load can
                    // split lines and pairs unambiguously. For example, key "a=b" with value
                    // "x\ny" is written as a%3Db=x%0Ay.
                    bufferedWriter.write(URLEncoder.encode(key, utf_8.name()) + '=' + URLEncoder.encode(value2, utf_8.name()));
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                fileBackedCache.file.finishWrite(startWrite);
            }
            catch (Throwable t5) {
                fileBackedCache.file.failWrite(startWrite);
                throw t5;
            }
            ResultJava.box(Unit.INSTANCE);
        }
        catch (Throwable t6) {
            final Result.Companion resultCompanion2 = Result.Companion;
            ResultJava.box(ResultKt.createFailure(t6));
        }
        fileBackedCache.lastFlushedVersion = value;
    }

    /**
     * Like getInt, but parses the stored text as a JSONObject and maps it with lambda1. A parse
     * failure, an error in lambda1, or a null mapping result removes the entry and returns null.
     */
    public final Object getJson(final Function1 lambda1, final String s) {
        Object box;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String resolveKey = this.resolveKey(s);
            final String stored = (String)this.entries.get(resolveKey);
            if (stored == null) {
                return null;
            }
            String openText = stored;
            if (this.keyMapper != null) {
                final String openText2 = CryptoUtil.openText(stored);
                if (openText2 != null) {
                    openText = openText2;
                }
            }
            Object boxed;
            try {
                final Result.Companion companion = Result.Companion;
                boxed = ResultJava.box(lambda1.invoke(new JSONObject(openText)));
            }
            catch (Throwable t2) {
                final Result.Companion companion2 = Result.Companion;
                boxed = ResultJava.box(ResultKt.createFailure(t2));
            }
            Object parsed = (ResultJava.isFailure(boxed) ? null : boxed);
            if (parsed == null) {
                this.remove(s);
            }
            box = ResultJava.box(parsed);
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            box = ResultJava.box(ResultKt.createFailure(t));
        }
        Object n;
        if (ResultJava.exceptionOrNull(box) == null) {
            n = box;
        }
        else {
            this.remove(s);
            n = null;
        }
        return n;
    }
}
