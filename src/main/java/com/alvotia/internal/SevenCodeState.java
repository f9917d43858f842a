/*
 * A shared SequencedTask value built with the number 7, exposed through INSTANCE.
 */
package com.alvotia.internal;

public final class SevenCodeState extends SequencedTask {
    public static final SevenCodeState INSTANCE = new SevenCodeState();

    public SevenCodeState() {
        super(7);
    }
}
