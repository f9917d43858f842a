package com.alvotia.internal;

import java.io.File;
import java.util.List;

public final class FW {
    public final native List fep(List fph);

    /**
     * Retrieves the size of the specified file.
     *
     * @param path the path representing the file to retrieve the size from
     * @return the file's size in bytes or null in case of any error
     */
    public static Long getFileSize (String path) {
        try {
            final File file = new File(path);
            return file.length();
        } catch (Throwable e) {
            return null;
        }
    }
}
