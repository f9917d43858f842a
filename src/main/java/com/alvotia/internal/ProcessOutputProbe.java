package com.alvotia.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Result;

public final class ProcessOutputProbe implements AsyncRequest {
    public static final String command = (String) StringTable.processCommand.getValue();
    public static final String requiredTag = (String) StringTable.requiredOption.getValue();
    public Set knownItems;
    public final Lazy lazyName;
    public final PermissionLists config;
    public final ShellCommandRunner runtime;

    public ProcessOutputProbe(PermissionLists config, ShellCommandRunner runtime) {
        this.config = config;
        this.runtime = runtime;
        this.lazyName = kotlin.LazyKt.lazy(ConfigStringSupplierA.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    public final ArrayList readCommandOutput() throws IOException {
        ArrayList matched = new ArrayList();
        InputStream stream;
        try {
            Runtime processRuntime = runtime.getRuntime();
            if (processRuntime != null) {
                Process process = processRuntime.exec(command);
                stream = process != null ? process.getInputStream() : null;
            } else {
                stream = null;
            }
        } catch (Throwable th) {
            stream = null;
        }
        String[] lines = null;
        Scanner scanner = null;
        try {
            if (stream != null) {
                scanner = new Scanner(stream);
                String content = scanner.useDelimiter("").next();
                lines = (String[]) StringsKt.split(content, new String[]{"\n"}, false, 0)
                        .toArray(new String[0]);
            }
        } catch (Throwable th) {
            // unreadable output counts as no output
            lines = null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            if (stream != null) {
                stream.close();
            }
        }

        if (lines == null) {
            return null;
        }
        for (String line : lines) {
            String[] columns = (String[]) StringsKt.split(line, new String[]{" "}, false, 0)
                    .toArray(new String[0]);
            if (columns.length >= 4) {
                String packageToken = columns[1];
                List tags = kotlin.collections.CollectionsKt.toMutableList(StringsKt.split(columns[3], new String[]{","}, false, 0));

                Iterable activePackages = knownItems;
                List foo = new ArrayList();
                for (Object name : activePackages) {
                    if (StringsKt.equals(packageToken, (String) name, true) && tags.contains(requiredTag)) {
                        foo.add(name);
                    }
                }
                matched.addAll(foo);
            }
        }
        return matched;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation callback) {
        Object result;

        try {
            PermissionLists config = this.config;
            ConfigHolder2 config1 = config.runtimeEnvironment;
            ArrayList defaults = PermissionLists.LIST_6;
            Set aSet = kotlin.collections.CollectionsKt.toMutableSet(
                    config1.getStringList(PermissionLists.KEY_11, defaults)
            );
            ConfigHolder2 config2 = config.runtimeEnvironment;
            String key = PermissionLists.KEY_12;

            JSONObject value1 = (JSONObject) config2.value.get();
            boolean isEnabled = value1.optBoolean(key, false);
            if (isEnabled) {
                aSet.addAll(defaults);
            }

            knownItems = aSet;
            ArrayList matchedLines = readCommandOutput();
            String name = (String) lazyName.getValue();
            ListFieldSetter setter = new ListFieldSetter(matchedLines);
            ConsumerAdapter applier = new ConsumerAdapter(setter);
            result = new NamedCallback(name, matchedLines, applier);
        } catch (Throwable throwable) {
            result = kotlin.ResultKt.createFailure(throwable);
        }
        ReportWriter.writeSerialized(result, callback);
    }
}
