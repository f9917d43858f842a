package com.alvotia.internal;

// Schema of a SQLite table
public final class TableSchema implements AppInfoSource {
    public static final TableSchema INSTANCE = new TableSchema();
    public static final String TABLE_NAME = (String) StringTable.tableName.getValue();
    public static final String TEXT_COLUMN = (String) StringTable.textColumn.getValue();
    public static final String INTEGER_COLUMN = (String) StringTable.integerColumn.getValue();
    public static final String KEY_COLUMN = (String) StringTable.keyColumn.getValue();

    // Returns the integer column name
    @Override
    public final String getAppName() {
        return INTEGER_COLUMN;
    }

    @Override
    public final String getVersion() {
        return TABLE_NAME;
    }

    // SQL statement that drops the table
    @Override
    public final String getPackageName() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    // SQL statement that creates the table if it does not exist yet
    @Override
    public final String getHash() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY," + KEY_COLUMN + " TEXT,"
                + TEXT_COLUMN + " TEXT," + INTEGER_COLUMN + " INTEGER)";
    }

    // Returns the key column name
    @Override
    public final String getToken() {
        return KEY_COLUMN;
    }
}
