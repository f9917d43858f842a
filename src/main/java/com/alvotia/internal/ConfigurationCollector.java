package com.alvotia.internal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Result;

/**
 * Builds a ConfigPayload from three allowlists, the parsed output of a shell command and two
 * optional command outputs. Success or failure goes to the continuation.
 */
public final class ConfigurationCollector implements AsyncRequest {
    public static final String sessionKey = (String) StringTable.sessionKey.getValue();
    public static final String sessionIdKey = (String) StringTable.sessionIdKey.getValue();
    public static final String commandText = (String) StringTable.commandText.getValue();
    public static final String[] commandArgs = {(String) StringTable.commandArg.getValue()};
    public static final String[] commandArgsExtra = {(String) StringTable.commandArgExtraFirst.getValue(), (String) StringTable.commandArgExtraSecond.getValue()};
    public Set wifiAllowlist;
    public ItemIndex parsedConfig;
    public Set bluetoothAllowlist;
    public Set filterSet;
    public final ConfigHolder2 storage;
    public final ShellCommandRunner runtimeProvider;
    public final ReaderParser parser;
    public final PermissionLists configSource;
    public final Lazy lazyName;

    public ConfigurationCollector(ConfigHolder2 storage, ShellCommandRunner shellRunner, ReaderParser parser, PermissionLists permissionLists) {
        this.storage = storage;
        this.runtimeProvider = shellRunner;
        this.parser = parser;
        this.configSource = permissionLists;
        this.lazyName = kotlin.LazyKt.lazy(ValueSupplierM.INSTANCE);
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    /**
     * Keeps only index-map entries whose keys are in filterSet, in their original order, and
     * returns null when the map is absent. execute must set parsedConfig and filterSet first.
     */
    public final LinkedHashMap filterAllowedData() {
        LinkedHashMap map = this.parsedConfig.getIndexMap();
        if (map != null) {
            LinkedHashMap filtered = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                if (this.filterSet.contains(key)) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }
            return filtered;
        }
        return null;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(RequestParams emitter, RequestContinuation continuation) {
        Object result;
        try {
            PermissionLists permissionLists = this.configSource;
            ArrayList wifiDefaults = PermissionLists.LIST_1;
            // Each set starts from the configured list, or the defaults when none is configured.
            // The enabled flag, false by default here, also merges in the defaults, and duplicates
            // collapse.
            Set wifi = CollectionsKt.toMutableSet(permissionLists.runtimeEnvironment.getStringList(PermissionLists.KEY_1, wifiDefaults));
            if (((JSONObject) permissionLists.runtimeEnvironment.value.get()).optBoolean(PermissionLists.KEY_2, false)) {
                wifi.addAll(wifiDefaults);
            }
            this.wifiAllowlist = wifi;

            PermissionLists permissionLists2 = this.configSource;
            ArrayList bluetoothDefaults = PermissionLists.LIST_2;
            Set bluetooth = CollectionsKt.toMutableSet(permissionLists2.runtimeEnvironment.getStringList(PermissionLists.KEY_3, bluetoothDefaults));
            if (((JSONObject) permissionLists2.runtimeEnvironment.value.get()).optBoolean(PermissionLists.KEY_4, false)) {
                bluetooth.addAll(bluetoothDefaults);
            }
            this.bluetoothAllowlist = bluetooth;

            PermissionLists permissionLists3 = this.configSource;
            ArrayList filterDefaults = PermissionLists.LIST_3;
            Set filter = CollectionsKt.toMutableSet(permissionLists3.runtimeEnvironment.getStringList(PermissionLists.KEY_5, filterDefaults));
            // Unlike Wi-Fi and Bluetooth, this flag defaults to true, so the filter defaults are
            // merged unless the config turns them off.
            if (((JSONObject) permissionLists3.runtimeEnvironment.value.get()).optBoolean(PermissionLists.KEY_6, true)) {
                filter.addAll(filterDefaults);
            }
            this.filterSet = filter;

            String command = commandText;
            InputStream inputStream;
            // A missing runtime or process, or any failure to start the command, yields a null
            // stream. The parser is called either way.
            try {
                Runtime runtime = this.runtimeProvider.getRuntime();
                if (runtime != null) {
                    Process process = runtime.exec(command);
                    inputStream = process != null ? process.getInputStream() : null;
                } else {
                    inputStream = null;
                }
            } catch (Throwable th) {
                inputStream = null;
            }
            this.parsedConfig = this.parser.parse(inputStream);

            String name = (String) this.lazyName.getValue();
            // An item survives only if it is named in the union of the Wi-Fi and Bluetooth
            // allowlists. A null item list stays null rather than becoming empty.
            Set allowed = SetsKt.plus(this.wifiAllowlist, this.bluetoothAllowlist);
            ArrayList items = this.parsedConfig.getItems();
            ArrayList allowedItems;
            if (items != null) {
                allowedItems = new ArrayList();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    Object item = items.get(i);
                    if (allowed.contains((String) item)) {
                        allowedItems.add(item);
                    }
                }
            } else {
                allowedItems = null;
            }
            LinkedHashMap allowedData = filterAllowedData();
            // Each extra command runs unless storage explicitly sets its flag to false.
            String commandOutput = ((JSONObject) this.storage.value.get()).optBoolean(sessionKey, true) ? this.runtimeProvider.runCommand(commandArgs, null) : null;
            String extraCommandOutput = ((JSONObject) this.storage.value.get()).optBoolean(sessionIdKey, true) ? this.runtimeProvider.runCommand(commandArgsExtra, null) : null;
            EventBatch2 eventBatch = new EventBatch2(allowedItems, commandOutput, extraCommandOutput, allowedData);
            result = new ConfigPayload(name, eventBatch);
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
