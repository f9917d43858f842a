package com.alvotia.internal;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the process's proc status file (used by AsyncTokenTask and InstalledAppsCollector). The
 * file's path and the key of the line getProcValue reports are the SDK's hidden strings, as
 * ApiKeyNames holds its own.
 */
public final class ProcFileReader {
    public static final String statusPath = CryptoUtil.openDecoded(new byte[]{});
    public static final String valueKey = CryptoUtil.openDecoded(new byte[]{});

    /** The status file, or null when it cannot be opened. */
    public static BufferedReader openProcStatusReader() {
        try {
            return new BufferedReader(new FileReader(statusPath));
        } catch (Throwable e) {
            return null;
        }
    }

    /** The status line that starts with valueKey, or null when there is none or the file cannot be read. */
    public static String getProcValue() {
        BufferedReader reader = openProcStatusReader();
        if (reader == null) {
            return null;
        }
        try (BufferedReader lines = reader) {
            String line;
            while ((line = lines.readLine()) != null) {
                if (line.startsWith(valueKey)) {
                    return line;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
