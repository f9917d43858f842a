/*
 * Supplies one cache table's names and SQL through the AppInfoSource getters, going by what each
 * returns. getVersion gives the table name, and getAppName and getToken give column names.
 * getPackageName gives the drop statement and getHash the create statement.
 */
package com.alvotia.internal;

public final class CacheTableSchema implements AppInfoSource {
    public static final CacheTableSchema INSTANCE = new CacheTableSchema();
    public static final String tableName = (String) StringTable.cacheTableName.getValue();
    public static final String textColumn = (String) StringTable.cacheTextColumn.getValue();
    public static final String integerColumn = (String) StringTable.cacheIntegerColumn.getValue();
    public static final String keyColumn = (String) StringTable.cacheKeyColumn.getValue();

    @Override
    public String getAppName() {
        return integerColumn;
    }

    @Override
    public String getVersion() {
        return tableName;
    }

    @Override
    public String getPackageName() {
        // IF EXISTS lets the drop run even when the table was never created.
        return "DROP TABLE IF EXISTS " + tableName;
    }

    @Override
    public String getHash() {
        // Builds an integer _id primary key, two TEXT columns (key, text) and one INTEGER column.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY," + keyColumn + " TEXT," + textColumn + " TEXT," + integerColumn + " INTEGER)";
    }

    @Override
    public String getToken() {
        return keyColumn;
    }
}
