package com.alvotia.internal;

/**
 * The SDK's file helper that its file probes are built with (SdkBootstrap builds it as
 * FileInspector). None of its holders calls a member of it.
 */
public final class FileUtils {
}
