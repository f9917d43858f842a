/*
 * Database table bound to CacheTableSchema that keeps its own reference to the helper it passes to
 * the superclass.
 */
package com.alvotia.internal;

public final class OwnedRequest extends DatabaseTable {
    public final DatabaseHelper database;

    public OwnedRequest(DatabaseHelper database) {
        super(database, CacheTableSchema.INSTANCE);
        this.database = database;
    }
}
