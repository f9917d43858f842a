package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Result;

public final class AppListProbe implements AsyncRequest {
    public final Lazy lazyName;
    public final PermissionLists config;
    public final ShellCommandRunner runtime;
    public Set resolvedPaths;

    public AppListProbe(PermissionLists config, ShellCommandRunner runtime) {
        this.config = config;
        this.runtime = runtime;
        this.lazyName = kotlin.LazyKt.lazy(AppListNameSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation callback) {
        Object result;
        try {
            PermissionLists config = this.config;
            ConfigHolder2 config1 = config.runtimeEnvironment;
            ArrayList defaults = PermissionLists.LIST_5;
            Set aSet = kotlin.collections.CollectionsKt.toMutableSet(
                config1.getStringList(PermissionLists.KEY_9, defaults)
            );
            ConfigHolder2 config2 = config.runtimeEnvironment;
            String key = PermissionLists.KEY_10;

            JSONObject value1 = (JSONObject) config2.value.get();
            boolean isEnabled = value1.optBoolean(key, false);
            if (isEnabled) {
                aSet.addAll(defaults);
            }

            resolvedPaths = StringSetUtils.toLowerCaseSet(kotlin.collections.CollectionsKt.toMutableSet(aSet));
            String str1 = (String) StringTable.appListCommand.getValue();
            ShellCommandRunner runtime = this.runtime;
            ArrayList messages = runtime.runProcessLines(str1, resolvedPaths);

            String str2 = (String) lazyName.getValue();
            ListAssigner2 listFieldSetter = new ListAssigner2(messages);
            ConsumerAdapter consumer = new ConsumerAdapter(listFieldSetter);
            result = new NamedCallback(
                str2,
                messages,
                consumer
            );
        } catch (Throwable throwable) {
            result = kotlin.ResultKt.createFailure(throwable);
        }

        ReportWriter.writeSerialized(result, callback);
    }
}
