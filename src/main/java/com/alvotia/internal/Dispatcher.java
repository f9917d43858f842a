/*
 * Binds a DatabaseTable to the given helper with TableSchema.INSTANCE and keeps the helper as
 * owner.
 */
package com.alvotia.internal;

public final class Dispatcher extends DatabaseTable
{
    public final DatabaseHelper owner;

    public Dispatcher(DatabaseHelper dbHelper)
    {
        super(dbHelper, TableSchema.INSTANCE);
        this.owner = dbHelper;
    }
}
