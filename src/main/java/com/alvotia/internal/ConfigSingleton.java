package com.alvotia.internal;

/**
 * The SDK's state after its start failed (AlvotiaSdkController.handleFailure sets it, a
 * request token then reports an internal error).
 */
public final class ConfigSingleton extends Initializer {
    public static final ConfigSingleton instance = new ConfigSingleton();
}
