package com.alvotia.internal;

public final class Wrapper {
    public final ConfigHolder2 config;

    public Wrapper(ConfigHolder2 config) {
        this.config = config;
    }
}
