package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

public final class PackageListSource implements AsyncRequest {

    public final Lazy sourceName;
    public final PermissionLists settingsHolder;
    public final ShellCommandRunner scanner;
    public Set allowedPackages;

    public PackageListSource(PermissionLists permissionLists, ShellCommandRunner scanner) {
        this.settingsHolder = permissionLists;
        this.scanner = scanner;
        this.sourceName = LazyKt.lazy(ResourceStringSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) sourceName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object failure;
        try {
            Result.Companion companion = Result.Companion;
            PermissionLists prefs = settingsHolder;
            ConfigHolder2 holder = prefs.runtimeEnvironment;
            String listKey = PermissionLists.KEY_7;
            ArrayList<String> defaults = PermissionLists.LIST_4;
            List<String> storedList = holder.getStringList(listKey, defaults);
            Set<String> workingSet = kotlin.collections.CollectionsKt.toMutableSet(storedList);
            ConfigHolder2 core = prefs.runtimeEnvironment;
            String flagKey = PermissionLists.KEY_8;
            JSONObject jsonContainer = (JSONObject) core.value.get();
            boolean includeDefaults = jsonContainer.optBoolean(flagKey, false);
            if (includeDefaults) {
                workingSet.addAll(defaults);
            }
            Set<String> mutableCopy = kotlin.collections.CollectionsKt.toMutableSet(workingSet);
            Set lowercased = StringSetUtils.toLowerCaseSet(mutableCopy);
            allowedPackages = lowercased;
            ShellCommandRunner cmdRunner = scanner;
            String cmd = (String) StringTable.listPackagesCommand.getValue();
            Set extraArg = allowedPackages;
            ArrayList lines = cmdRunner.runProcessLines(cmd, extraArg);
            String envName = (String) sourceName.getValue();
            ListAssigner assigner = new ListAssigner(lines);
            failure = new NamedCallback(envName, lines,
                    new ConsumerAdapter(assigner));
        } catch (Throwable exception) {
            Result.Companion companion = Result.Companion;
            failure = kotlin.ResultKt.createFailure(exception);
        }
        ReportWriter.writeSerialized(failure, continuation);
        Unit unit = Unit.INSTANCE;
    }
}
