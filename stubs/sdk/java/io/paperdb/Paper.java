// Stand-in for PaperDB (io.paperdb), which no registry serves here: only the members the app calls.
// Books are folders of files, one file a key, values written with Java serialization.
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Paper {
    private static final String DEFAULT_DB_NAME = "io.paperdb";
    private static final Map<String, Book> BOOKS = new ConcurrentHashMap<>();
    private static volatile File filesDir;

    /** Must be called once before any book is opened; books live under the app's files folder. */
    public static void init(Context context) {
        filesDir = context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir()
                : context.getFilesDir();
    }

    /** The book of the given name in the app's files folder. */
    public static Book book(String name) {
        if (filesDir == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        return bookOn(filesDir.getPath(), name);
    }

    /** The default book. */
    public static Book book() {
        return book(DEFAULT_DB_NAME);
    }

    /** The book of the given name in the given folder. */
    public static Book bookOn(String location, String name) {
        File dir = new File(location, DEFAULT_DB_NAME.equals(name) ? name : DEFAULT_DB_NAME + "_" + name);
        return BOOKS.computeIfAbsent(dir.getAbsolutePath(), path -> new Book(new File(path)));
    }
}
