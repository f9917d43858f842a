package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.v_2;

import org.json.JSONObject;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;

public final class PackageListSource implements AsyncRequest {

    public final m_2 sourceName;
    public final PermissionLists settingsHolder;
    public final ShellCommandRunner scanner;
    public Set allowedPackages;

    public PackageListSource(PermissionLists permissionLists, ShellCommandRunner scanner) {
        this.settingsHolder = permissionLists;
        this.scanner = scanner;
        this.sourceName = n_2.a(ResourceStringSupplier.INSTANCE);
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
            u_2.a_2 companion = u_2.b;
            PermissionLists prefs = settingsHolder;
            ConfigHolder2 holder = prefs.configHolder;
            String listKey = PermissionLists.allowedPackagesKey;
            ArrayList<String> defaults = PermissionLists.defaultAllowedPackages;
            List<String> storedList = holder.getStringList(listKey, defaults);
            Set<String> workingSet = v_2.J1(storedList);
            ConfigHolder2 core = prefs.configHolder;
            String flagKey = PermissionLists.includeDefaultsKey;
            JSONObject jsonContainer = (JSONObject) core.value.get();
            boolean includeDefaults = jsonContainer.optBoolean(flagKey, false);
            if (includeDefaults) {
                workingSet.addAll(defaults);
            }
            Set<String> mutableCopy = v_2.J1(workingSet);
            Set lowercased = StringSetUtils.toLowerCaseSet(mutableCopy);
            allowedPackages = lowercased;
            ShellCommandRunner cmdRunner = scanner;
            String cmd = (String) StringTable.listPackagesCommand.getValue();
            Set extraArg = allowedPackages;
            ArrayList lines = cmdRunner.runProcessLines(cmd, extraArg);
            String envName = (String) sourceName.getValue();
            ListAssigner assigner = new ListAssigner(lines);
            failure = u_2.b(new NamedCallback<>(envName, lines,
                    new ConsumerAdapter(assigner)));
        } catch (Throwable exception) {
            u_2.a_2 companion = u_2.b;
            failure = u_2.b(xc1.v_2.a(exception));
        }
        ReportWriter.writeSerialized(failure, continuation);
        j0_2 unit = j0_2.a;
    }
}
