/*
 * Couples a SQLiteQueryBuilder with the selection arguments that its WHERE placeholders use, so
 * the clause and its arguments grow together.
 */
package app.cache.db

import android.database.sqlite.SQLiteQueryBuilder

import sqlutil.SqlPlaceholders

data class QuerySpec(
    val builder: SQLiteQueryBuilder,
    val selectionArgs: MutableList<String> = mutableListOf(),
) {
    fun appendNotNullIn(column: String, values: Collection<String>): QuerySpec {
        // An empty collection adds no clause at all rather than an IN with no values.
        if (values.isEmpty()) return this
        builder.appendWhere("$column IS NOT NULL AND $column IN ${SqlPlaceholders.placeholders(values.size)}")
        // Arguments are added in the order of the values, which matches the order of the
        // placeholders.
        selectionArgs.addAll(values)
        return this
    }
}
