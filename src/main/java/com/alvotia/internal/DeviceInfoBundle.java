package com.alvotia.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class DeviceInfoBundle {
    public SignalPayload signalPayload;
    public PagedQuery pagedQuery;
    public List entries;
    public ArrayList samples;
    public SessionRecord2 sessionRecord2;
    public StringPair6 stringPair6;
    public String label;
    public LongPair3 longPair3;
    public ArrayList readings;
    public ArrayList snapshots;
    public GooglePlayServicesInfo googlePlayServicesInfo;
    public DeviceInfoRecord2 deviceInfoRecord2;
    public NameIndexKey nameIndexKey;
    public String title;
    public InstallerDetails installerDetails;
    public ListAndFlagPair listAndFlagPair;
    public IntegerRecord integerRecord;
    public ParsedPayload deviceProfile;
    public LabeledItems labeledItems;
    public String code;
    public QuadKey quadKey;
    public DeviceInfoRecord deviceInfoRecord;
    public Long duration;
    public KeyValuePair keyValuePair;
    public LongPair permissionMasks;
    public Boolean enabled;
    public FlagAndConfig flagAndConfig;
    public BooleanPair booleanPair;
    public String source;
    public ConfigDetailsPair configDetailsPair;
    public TwoPartKey twoPartKey;
    public String origin;
    public LinkedHashMap properties;
    public ArrayList events;
    public String format;
    public String mode;
    public Boolean active;
    public EventBatch2 eventBatch2;
    public String state;
    public FlagSet flagSet;
    public KeyPair keyPair;
    public String status;
    public String kind;
    public Integer count;
    public String variant;
    public LongPair2 longPair2;
    public Boolean available;
    public RuntimeSnapshot runtimeSnapshot;
    public ArrayList groups;
    public AttributeMap attributeMap;
    public String region;
    public SessionInfo sessionInfo;
    public StringPair5 stringPair5;
    public Long offset;
    public ListWithFlag listWithFlag;
    public FeatureFlags featureFlags;
    public BooleanPair2 booleanPair2;
    public Integer level;
    public String channel;
    public ClientInfoRecord clientInfoRecord;
    public StringIntPair stringIntPair;
    public List items;
    public String tag;
    public Integer rank;
    public Boolean restricted;
    public String flavor;
    public String category;
    public FlagPair flagPair;
    public String scope;
    public List values;
    public List records;
    public DeviceInfo2 deviceInfo2;
    public BoolPair boolPair;
    public ScopedKey scopedKey;
    public CounterSnapshot counterSnapshot;
    public ArrayList batches;
    public SettingsBundle settingsBundle;
    public List elements;
    public ScanSnapshot scanSnapshot;
    public ConfigSettings configSettings;
    public StringPair2 stringPair2;
    public String context;
    public ListPairHolder listPairHolder;
    public EntryIndex entryIndex;
    public Boolean pending;
    public ItemPage itemPage;
    public Integer total;
    public ErrorInfo errorInfo;
    public String reference;
    public String detail;
    public List members;
    public String summary;
    public Boolean verified;
    public String note;
    public List parts;
    public ArrayList cells;
    public SessionRecord sessionRecord;
    public String caption;
    public IntLongPair intLongPair;
    public String descriptor;
    // Fields that the SDK's setters write and the record lacked.
    public Boolean flag;
    public String text;
    public String textValue;
    public String stringValue;
    public String value;
    public Long timestamp;
    public Integer intValue;
    public String primaryLabel;
    public String secondaryLabel;
    public String routeTag;
    public Long ruleVersionKey;
    public String eventKey;
    public String reboundDescription;
    public String deviceId;
    public String sessionId;
    public String installationId;
    public TimingSample timingSample;
    public ConfigValue configValue;
    public List listValues;
    public List attributes;
    public List filteredWifi;
    public String errorKey;
    public String errorValue;
    public Integer score;
    public String assignedValue;
    public DeviceSnapshot deviceSnapshot;
    public ArrayList list;
    public String stringField;
    public BaseIndexed phoneState;
    // Written by the collectors that SdkBootstrap lists (ProbeTask … InstalledAppsSignal).
    public ApkPathInfo apkPathInfo;
    public String processState;
    public List networkInterfaces;
    public Boolean locationEnabled;
    public List signingCertDigests;
    public String adbEnabled;
    public List exportedComponents;
    public List existingBackupPaths;
    public String bootCount;
    public String alwaysFinishActivities;
    public String probedFileContent;
    // The same 100 fields by position, as SessionReporter reads them (field1 … field100).
    public SignalPayload getField1() { return signalPayload; }
    public PagedQuery getField2() { return pagedQuery; }
    public List getField3() { return entries; }
    public ArrayList getField4() { return samples; }
    public SessionRecord2 getField5() { return sessionRecord2; }
    public StringPair6 getField6() { return stringPair6; }
    public String getField7() { return label; }
    public LongPair3 getField8() { return longPair3; }
    public ArrayList getField9() { return readings; }
    public ArrayList getField10() { return snapshots; }
    public GooglePlayServicesInfo getField11() { return googlePlayServicesInfo; }
    public DeviceInfoRecord2 getField12() { return deviceInfoRecord2; }
    public NameIndexKey getField13() { return nameIndexKey; }
    public String getField14() { return title; }
    public InstallerDetails getField15() { return installerDetails; }
    public ListAndFlagPair getField16() { return listAndFlagPair; }
    public IntegerRecord getField17() { return integerRecord; }
    public ParsedPayload getField18() { return deviceProfile; }
    public LabeledItems getField19() { return labeledItems; }
    public String getField20() { return code; }
    public QuadKey getField21() { return quadKey; }
    public DeviceInfoRecord getField22() { return deviceInfoRecord; }
    public Long getField23() { return duration; }
    public KeyValuePair getField24() { return keyValuePair; }
    public LongPair getField25() { return permissionMasks; }
    public Boolean getField26() { return enabled; }
    public FlagAndConfig getField27() { return flagAndConfig; }
    public BooleanPair getField28() { return booleanPair; }
    public String getField29() { return source; }
    public ConfigDetailsPair getField30() { return configDetailsPair; }
    public TwoPartKey getField31() { return twoPartKey; }
    public String getField32() { return origin; }
    public LinkedHashMap getField33() { return properties; }
    public ArrayList getField34() { return events; }
    public String getField35() { return format; }
    public String getField36() { return mode; }
    public Boolean getField37() { return active; }
    public EventBatch2 getField38() { return eventBatch2; }
    public String getField39() { return state; }
    public FlagSet getField40() { return flagSet; }
    public KeyPair getField41() { return keyPair; }
    public String getField42() { return status; }
    public String getField43() { return kind; }
    public Integer getField44() { return count; }
    public String getField45() { return variant; }
    public LongPair2 getField46() { return longPair2; }
    public Boolean getField47() { return available; }
    public RuntimeSnapshot getField48() { return runtimeSnapshot; }
    public ArrayList getField49() { return groups; }
    public AttributeMap getField50() { return attributeMap; }
    public String getField51() { return region; }
    public SessionInfo getField52() { return sessionInfo; }
    public StringPair5 getField53() { return stringPair5; }
    public Long getField54() { return offset; }
    public ListWithFlag getField55() { return listWithFlag; }
    public FeatureFlags getField56() { return featureFlags; }
    public BooleanPair2 getField57() { return booleanPair2; }
    public Integer getField58() { return level; }
    public String getField59() { return channel; }
    public ClientInfoRecord getField60() { return clientInfoRecord; }
    public StringIntPair getField61() { return stringIntPair; }
    public List getField62() { return items; }
    public String getField63() { return tag; }
    public Integer getField64() { return rank; }
    public Boolean getField65() { return restricted; }
    public String getField66() { return flavor; }
    public String getField67() { return category; }
    public FlagPair getField68() { return flagPair; }
    public String getField69() { return scope; }
    public List getField70() { return values; }
    public List getField71() { return records; }
    public DeviceInfo2 getField72() { return deviceInfo2; }
    public BoolPair getField73() { return boolPair; }
    public ScopedKey getField74() { return scopedKey; }
    public CounterSnapshot getField75() { return counterSnapshot; }
    public ArrayList getField76() { return batches; }
    public SettingsBundle getField77() { return settingsBundle; }
    public List getField78() { return elements; }
    public ScanSnapshot getField79() { return scanSnapshot; }
    public ConfigSettings getField80() { return configSettings; }
    public StringPair2 getField81() { return stringPair2; }
    public String getField82() { return context; }
    public ListPairHolder getField83() { return listPairHolder; }
    public EntryIndex getField84() { return entryIndex; }
    public Boolean getField85() { return pending; }
    public ItemPage getField86() { return itemPage; }
    public Integer getField87() { return total; }
    public ErrorInfo getField88() { return errorInfo; }
    public String getField89() { return reference; }
    public String getField90() { return detail; }
    public List getField91() { return members; }
    public String getField92() { return summary; }
    public Boolean getField93() { return verified; }
    public String getField94() { return note; }
    public List getField95() { return parts; }
    public ArrayList getField96() { return cells; }
    public SessionRecord getField97() { return sessionRecord; }
    public String getField98() { return caption; }
    public IntLongPair getField99() { return intLongPair; }
    public String getField100() { return descriptor; }
}
