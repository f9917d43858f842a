/*
 * Singleton NamedItem2 whose name is read from ConfigKeys ProcessorStateName when the class is
 * initialized.
 */
package com.alvotia.internal;

public final class ProcessorState extends NamedItem2 {
    public static final ProcessorState INSTANCE = new ProcessorState();

    public ProcessorState() {
        super((String) ConfigKeys.ProcessorStateName.getValue());
    }
}
