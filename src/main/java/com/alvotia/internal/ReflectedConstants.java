package com.alvotia.internal;

public final class ReflectedConstants {
    public final String primaryKey;
    public final String secondaryKey;
    public final String tertiaryKey;
    public final String quaternaryKey;
    public final String fifthKey;
    public final String sixthKey;
    public final String seventhKey;
    public final String eighthKey;
    public final String ninthKey;
    public final String tenthKey;
    public final String eleventhKey;

    public ReflectedConstants() {
        this.primaryKey = readStaticString((String) StringTable.primaryConstantName.getValue());
        this.secondaryKey = readStaticString((String) StringTable.secondaryConstantName.getValue());
        this.tertiaryKey = readStaticString((String) StringTable.tertiaryConstantName.getValue());
        this.quaternaryKey = readStaticString((String) StringTable.quaternaryConstantName.getValue());
        this.fifthKey = readStaticString((String) StringTable.fifthConstantName.getValue());
        this.sixthKey = readStaticString((String) StringTable.sixthConstantName.getValue());
        this.seventhKey = readStaticString((String) StringTable.seventhConstantName.getValue());
        this.eighthKey = readStaticString((String) StringTable.eighthConstantName.getValue());
        this.ninthKey = readStaticString((String) StringTable.ninthConstantName.getValue());
        this.tenthKey = readStaticString((String) StringTable.tenthConstantName.getValue());
        this.eleventhKey = readStaticString((String) StringTable.eleventhConstantName.getValue());
    }

    public static String readStaticString(String constName) {
        try {
            return (String) Class.forName((String) StringTable.constantsClassName.getValue())
                    .getField(constName)
                    .get(null);
        } catch (Throwable th) {
            return null;
        }
    }
}
