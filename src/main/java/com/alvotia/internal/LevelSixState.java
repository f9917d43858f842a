package com.alvotia.internal;

public final class LevelSixState extends SequencedTask {

    public static final LevelSixState INSTANCE = new LevelSixState();

    public LevelSixState() {
        super(6);
    }
}
