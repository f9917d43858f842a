/*
 * Defines the Room database for the recent_search table and the hand-written migrations that take
 * a stored schema from version 1 to version 11. Each Migration covers one version step. An install
 * at version n is brought forward by running n→n+1, n+1→n+2 and so on, in order, and each step
 * assumes the table shape the previous step left. Steps that only add columns use ALTER TABLE.
 * Steps that change keys or types rebuild the table: they create recent_search_new, copy the rows
 * across, drop the old table and rename the new one. Two of the rebuilds also scan the copied rows
 * with a cursor to rewrite values row by row.
 */
package com.renvalio.location.api.db.recentsearch

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.recentsearch.dao.RecentSearchDao
import app.geocoding.Precision

/**
 * LocationDatabase_Impl extends this class and supplies the DAO, table creation and schema
 * validation.
 */
abstract class LocationDatabase : RoomDatabase() {

    /**
     * LocationDatabase_Impl builds this DAO lazily and returns the same instance on every call.
     */
    abstract fun getRecentSearchDao(): RecentSearchDao

    companion object {

        // Migration from version 1 to 2:
        // - Replace `uid` with `inserted` and key the table by street, street number, city and postcode.
        val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // The new composite key makes rows that share street, street_number, city and
                // postcode a single entry. latitude and longitude stay DOUBLE here and only become
                // REAL in the 5→6 step.
                db.execSQL("CREATE TABLE recent_search_new "
                        + "("
                        + "street TEXT NOT NULL, "
                        + "street_number TEXT NOT NULL, "
                        + "city TEXT NOT NULL, "
                        + "postcode TEXT NOT NULL, "
                        + "latitude DOUBLE NOT NULL, "
                        + "longitude DOUBLE NOT NULL, "
                        + "admin_area TEXT NOT NULL, "
                        + "inserted INTEGER NOT NULL, "
                        + "PRIMARY KEY(street, street_number, city, postcode)"
                        + ")")

                // INSERT OR REPLACE keeps the copy going when rows clash under the new key. If two
                // old rows share street, street_number, city and postcode, the later one replaces
                // the earlier, so two rows become one. The old uid value is carried into the
                // inserted column.
                db.execSQL("INSERT OR REPLACE INTO recent_search_new "
                        + "("
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted"
                        + ") SELECT "
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "uid"
                        + " FROM recent_search")

                // Remove the old table
                db.execSQL("DROP TABLE recent_search");

                // Change the table name to the correct one
                db.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search");
            }
        };

        // Migration from version 2 to 3:
        // - Add address line and address type columns.
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // The primary key now also covers the three address lines. Every copied row gets
                // empty strings for those lines, so keys that were unique before stay unique and
                // the copy loses no rows.
                db.execSQL("CREATE TABLE recent_search_new "
                        + "("
                        + "street TEXT NOT NULL, "
                        + "street_number TEXT NOT NULL, "
                        + "city TEXT NOT NULL, "
                        + "postcode TEXT NOT NULL, "
                        + "latitude DOUBLE NOT NULL, "
                        + "longitude DOUBLE NOT NULL, "
                        + "admin_area TEXT NOT NULL, "
                        + "inserted INTEGER NOT NULL, "
                        + "address_line1 TEXT NOT NULL, "
                        + "address_line2 TEXT NOT NULL, "
                        + "address_line3 TEXT NOT NULL, "
                        + "address_type TEXT NOT NULL, "
                        + "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3)"
                        + ")")

                // Columns that did not exist before are filled with literals: '' for each address
                // line and one fixed address_type string for every existing row.
                db.execSQL("INSERT OR REPLACE INTO recent_search_new "
                        + "("
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type"
                        + ") SELECT "
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "'', "
                        + "'', "
                        + "'', "
                        + "'Google places'"
                        + " FROM recent_search")

                // Remove the old table
                db.execSQL("DROP TABLE recent_search");

                // Change the table name to the correct one
                db.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search");
            }
        };

        // Migration from version 3 to 4:
        // - Add tenant column.
        val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // tenant is nullable and has no default, so every row present at upgrade gets
                // NULL.
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN tenant TEXT")
            }
        };

        // Migration from version 4 to 5:
        // - Add last_used_delivery_address_id column.
        val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // so existing rows receive 0.
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0")
            }
        };

        // Migration from version 5 to 6:
        // - Changed latitude and longitude to REAL type.
        val migration5To6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE cannot change a column's declared type, so the table is
                // rebuilt with latitude and longitude declared REAL. tenant and
                // last_used_delivery_address_id keep the definitions their earlier steps gave
                // them.
                db.execSQL("CREATE TABLE recent_search_new "
                        + "("
                        + "street TEXT NOT NULL, "
                        + "street_number TEXT NOT NULL, "
                        + "city TEXT NOT NULL, "
                        + "postcode TEXT NOT NULL, "
                        + "latitude REAL NOT NULL, "
                        + "longitude REAL NOT NULL, "
                        + "admin_area TEXT NOT NULL, "
                        + "inserted INTEGER NOT NULL, "
                        + "address_line1 TEXT NOT NULL, "
                        + "address_line2 TEXT NOT NULL, "
                        + "address_line3 TEXT NOT NULL, "
                        + "address_type TEXT NOT NULL, "
                        + "tenant TEXT, "
                        + "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, "
                        + "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3)"
                        + ")")

                // Copies every column one to one. The key is unchanged since version 3, so no rows
                // collide.
                db.execSQL("INSERT OR REPLACE INTO recent_search_new "
                        + "("
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type, "
                        + "tenant, "
                        + "last_used_delivery_address_id"
                        + ") SELECT "
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type, "
                        + "tenant, "
                        + "last_used_delivery_address_id"
                        + " FROM recent_search")

                // Remove the old table
                db.execSQL("DROP TABLE recent_search");

                // Change the table name to the correct one
                db.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search");
            }
        }

        // Migration from version 6 to 7:
        // - Added accuracy column.
        val migration6To7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Same layout as version 6 plus accuracy, which defaults to 0.
                db.execSQL("CREATE TABLE recent_search_new "
                        + "("
                        + "street TEXT NOT NULL, "
                        + "street_number TEXT NOT NULL, "
                        + "city TEXT NOT NULL, "
                        + "postcode TEXT NOT NULL, "
                        + "latitude REAL NOT NULL, "
                        + "longitude REAL NOT NULL, "
                        + "admin_area TEXT NOT NULL, "
                        + "inserted INTEGER NOT NULL, "
                        + "address_line1 TEXT NOT NULL, "
                        + "address_line2 TEXT NOT NULL, "
                        + "address_line3 TEXT NOT NULL, "
                        + "address_type TEXT NOT NULL, "
                        + "tenant TEXT, "
                        + "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, "
                        + "accuracy INTEGER NOT NULL DEFAULT 0, "
                        + "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3)"
                        + ")")

                // accuracy is left out of the column list, so each copied row takes the default 0
                // before the scan below raises it for some rows.
                db.execSQL("INSERT OR REPLACE INTO recent_search_new "
                        + "("
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type, "
                        + "tenant, "
                        + "last_used_delivery_address_id"
                        + ") SELECT "
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type, "
                        + "tenant, "
                        + "last_used_delivery_address_id"
                        + " FROM recent_search")

                // Give accuracy to Loqate entries
                val cursor: Cursor = db.query("SELECT * FROM recent_search_new")

                // The cursor indices follow the column order of the CREATE TABLE above: index 7 is
                // inserted and index 11 is address_type.
                while (cursor.moveToNext()) {
                    // An exact, case-sensitive string match on address_type.
                    if (cursor.getString(11) == "Loqate") {
                        val inserted = cursor.getLong(7)
                        // The row is found by its inserted value, so every row sharing that value
                        // gets the PREMISE score. All other rows keep 0.
                        db.execSQL("UPDATE recent_search_new "
                                + "SET accuracy = "
                                + Precision.PREMISE.score
                                + " WHERE inserted = "
                                + inserted)
                    }
                }

                // Closing here releases the query on recent_search_new before that table is
                // renamed below.
                cursor.close()

                // Remove the old table
                db.execSQL("DROP TABLE recent_search");

                // Change the table name to the correct one
                db.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search");
            }
        }

        // Migration from version 7 to 8:
        // - Store upper-case Loqate address types as 'Loqate'.
        val migration7To8: Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The layout matches version 7 exactly; only address_type values change in this
                // step.
                db.execSQL("CREATE TABLE recent_search_new "
                        + "("
                        + "street TEXT NOT NULL, "
                        + "street_number TEXT NOT NULL, "
                        + "city TEXT NOT NULL, "
                        + "postcode TEXT NOT NULL, "
                        + "latitude REAL NOT NULL, "
                        + "longitude REAL NOT NULL, "
                        + "admin_area TEXT NOT NULL, "
                        + "inserted INTEGER NOT NULL, "
                        + "address_line1 TEXT NOT NULL, "
                        + "address_line2 TEXT NOT NULL, "
                        + "address_line3 TEXT NOT NULL, "
                        + "address_type TEXT NOT NULL, "
                        + "tenant TEXT, "
                        + "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, "
                        + "accuracy INTEGER NOT NULL DEFAULT 0, "
                        + "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3)"
                        + ")")

                // Unlike 6→7, accuracy is in both column lists, so the values set by the previous
                // step carry over instead of resetting to 0.
                db.execSQL("INSERT OR REPLACE INTO recent_search_new "
                        + "("
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type, "
                        + "tenant, "
                        + "last_used_delivery_address_id, "
                        + "accuracy"
                        + ") SELECT "
                        + "street, "
                        + "street_number, "
                        + "city, "
                        + "postcode, "
                        + "latitude, "
                        + "longitude, "
                        + "admin_area, "
                        + "inserted, "
                        + "address_line1, "
                        + "address_line2, "
                        + "address_line3, "
                        + "address_type, "
                        + "tenant, "
                        + "last_used_delivery_address_id, "
                        + "accuracy"
                        + " FROM recent_search")

                // Rewrite upper-case Loqate address types
                val cursor: Cursor = db.query("SELECT * FROM recent_search_new")

                // Same positional indices as in 6→7: 7 is inserted and 11 is address_type.
                while (cursor.moveToNext()) {
                    // Matches only the fully upper-case form of the literal. Such a row gets the
                    // mixed-case literal, and a row already in mixed case is left unchanged.
                    if (cursor.getString(11) == "Loqate".uppercase()) {
                        val inserted = cursor.getLong(7)
                        // As in 6→7, the update applies to every row whose inserted equals the
                        // value read from this row.
                        db.execSQL("UPDATE recent_search_new "
                                + "SET address_type = 'Loqate' WHERE inserted = "
                                + inserted)
                    }
                }

                cursor.close()

                // Remove the old table
                db.execSQL("DROP TABLE recent_search");

                // Change the table name to the correct one
                db.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search");
            }
        }

        // Migration from version 8 to 9:
        // - Add is_approximate column.
        val migration8To9: Migration = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Existing rows get is_approximate = 0.
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN is_approximate INTEGER NOT NULL DEFAULT 0")
            }
        };

        // Migration from version 9 to 10:
        // - Add external_address_id column.
        val migration9To10: Migration = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Existing rows get an empty external_address_id.
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN external_address_id TEXT NOT NULL DEFAULT ''")
            }
        };

        // Migration from version 10 to 11:
        // - Add display lines columns
        val migration10To11: Migration = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Each of the seven columns is NOT NULL with a default, so stored rows get '' in
                // the text columns and 0 in the flag columns. None of these statements depends on
                // another.
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN address_display_lines_part1 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN address_display_lines_part2 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN is_part1_fallback INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN address_line_mapping_1 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN address_line_mapping_2 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN address_line_mapping_3 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE recent_search "
                        + "ADD COLUMN has_name_in_address_line INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
