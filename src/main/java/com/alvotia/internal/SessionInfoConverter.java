/*
 * Transformer that maps a ServiceConfig to a SessionInfo. It copies eight getters in constructor
 * order and passes null as the seventh argument. transform casts its input, so any other type
 * throws ClassCastException.
 */
package com.alvotia.internal;

public final class SessionInfoConverter implements Transformer {
    public static SessionInfo convert(ServiceConfig input) {
        return new SessionInfo(
                input.getStartTime(),
                input.getEndTime(),
                input.getInterval(),
                input.getClassName(),
                input.getProcessName(),
                input.getPackageName(),
                null,
                input.getLabel(),
                input.getAction()
        );
    }


    @Override
    public Object transform(Object input) {
        return convert((ServiceConfig) input);
    }
}
