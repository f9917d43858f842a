package com.alvotia.internal;

public final class StateFour extends SequencedTask {
    public static final StateFour instance = new StateFour();

    public StateFour() {
        super(4);
    }
}
