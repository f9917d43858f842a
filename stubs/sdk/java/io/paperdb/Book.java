// Stand-in for PaperDB's Book (io.paperdb), which no registry serves here: only the members the app calls.
// One file a key in the book's folder; values are written with Java serialization.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Book {
    private static final String SUFFIX = ".pt";
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /** Saves the value under the key, replacing any earlier one. */
    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Paper doesn't support writing null values");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PaperDbException("Couldn't create book folder " + dir);
        }
        File tmp = new File(dir, key + SUFFIX + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (IOException e) {
            tmp.delete();
            throw new PaperDbException("Couldn't save " + key, e);
        }
        File file = fileOf(key);
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new PaperDbException("Couldn't save " + key);
        }
        return this;
    }

    /** The value saved under the key, or null when there is none. */
    public <T> T read(String key) {
        return read(key, null);
    }

    /** The value saved under the key, or the given default when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new PaperDbException("Couldn't read " + key, e);
        }
    }

    public synchronized boolean contains(String key) {
        return fileOf(key).isFile();
    }

    public synchronized void delete(String key) {
        fileOf(key).delete();
    }

    /** The keys saved in this book. */
    public synchronized List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(SUFFIX)) {
                    keys.add(name.substring(0, name.length() - SUFFIX.length()));
                }
            }
        }
        return keys;
    }

    /** Deletes every key of this book. */
    public synchronized void destroy() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private File fileOf(String key) {
        return new File(dir, key + SUFFIX);
    }
}
