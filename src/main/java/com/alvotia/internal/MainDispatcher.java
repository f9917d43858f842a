package com.alvotia.internal;

/**
 * A thread owner kind of the ANR trace (the registry of kinds and the trace's line parser name
 * it); its name is hidden like its siblings'.
 */
public final class MainDispatcher extends NamedBase {
    public static final MainDispatcher instance = new MainDispatcher();

    public MainDispatcher() {
        super((String) StringTable.mainDispatcherName.getValue());
    }
}
