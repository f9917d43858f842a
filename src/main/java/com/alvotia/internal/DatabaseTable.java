/*
 * Base for a table wrapper that inserts ContentValues rows and deletes rows by a list of ids. Both
 * operations take the table name from columns.getVersion(), and the delete takes the text after
 * WHERE from columns.getToken().
 */
package com.alvotia.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DatabaseTable {
    public final AppInfoSource columns;
    public final DatabaseHelper schema;

    public DatabaseTable(DatabaseHelper schema, AppInfoSource columns) {
        this.schema = schema;
        this.columns = columns;
    }

    public final boolean insertRow(SQLiteDatabase db, ContentValues values) {
        // Empty values are rejected before the database is touched; SQLiteDatabase.insert returns
        // -1 on error, so only a non-negative row id counts as success.
        return !values.keySet().isEmpty() && db.insert(this.columns.getVersion(), (String)null, values) >= 0L;
    }

    public final void deleteRows(SQLiteDatabase db, List<String> ids) {
        // An empty id list returns at once, without running any statement.
        if (!ids.isEmpty()) {
            List enclosedInQuotes = new ArrayList();
            Iterator iterator = ids.iterator();

            while(iterator.hasNext()) {
                // Single quotes are doubled so an id cannot end the SQL literal
                enclosedInQuotes.add("'" + String.valueOf((String)iterator.next()).replace("'", "''") + "'");
            }

            // The statement is this prefix, then the quoted ids joined by commas, then a closing
            // ");".
            StringBuilder sb = (new StringBuilder())
                    .append("DELETE FROM ")
                    .append(this.columns.getVersion())
                    .append(" WHERE "
                            + this.columns.getToken())
                    .append("");
            StringBuilder sb2 = new StringBuilder();
            int index = 0;

            // Commas go only between items: ids a and b'c produce the text 'a','b''c'.
            for(int n = enclosedInQuotes.size(); index < n; index++) {
                sb2.append((String)enclosedInQuotes.get(index));
                if (index < enclosedInQuotes.size() - 1) {
                    sb2.append(",");
                }
            }

            sb.append(sb2.toString()).append(");");
            db.execSQL(sb.toString());
        }
    }
}
