/*
 * Fills null values in the message column of sendbird_message_table one batch per call. It reads
 * up to batchSize of the newest such rows, turns each into a BaseMessage with dao.toMessage, and
 * writes each message text back in one transaction keyed by channel_url and message_id. It returns
 * true only when the work succeeded and the batch was not full.
 */
package database.migration

import android.content.ContentValues
import app.cache.db.runInTransaction
import dao.MessageDao
import app.log.LogCategory
import app.log.Logger2
import app.messageform.BaseMessage
import com.sendbird.android.internal.message.MessageDaoImpl

class FillMessageColumnMigration : Migration<MessageDao> {

  override val key: String = "KEY_MIGRATION_MESSAGE_COLUMN_FILL_COMPLETED"

  override fun migrate(dao: MessageDao): Boolean {
    Logger2.i(LogCategory.DB, ">> FillMessageColumn::runMigration()")

    // Any other MessageDao returns false without touching the database.
    if (dao !is MessageDaoImpl) {
      return false
    }

    val databaseWrapper = dao.writableDatabase
    val sqLiteDatabase = dao.readableDatabase

    val cursor = sqLiteDatabase.rawQuery(
      """
                SELECT * FROM sendbird_message_table
                WHERE message IS NULL
                ORDER BY created_at DESC
                LIMIT ${Migration.batchSize}
            """.trimIndent(), null
    )

    val messages = mutableListOf<BaseMessage>()

    // A null cursor sets cursorCount to batchSize, so the method returns false.
    val cursorCount = cursor?.use {
      Logger2.i(LogCategory.DB, "Cursor count: ${it.count}")

      if (!it.isAfterLast) {
        it.moveToFirst()
      }

      while (!it.isAfterLast) {
        val message = dao.toMessage(it)
        // Rows for which toMessage returns null are skipped and keep a null column.
        message?.let(messages::add)
        it.moveToNext()
      }

      // Counts every row fetched, including rows that toMessage skipped.
      it.count
    } ?: Migration.batchSize

    Logger2.i(LogCategory.DB, "Found ${messages.size} messages with empty message column")

    // An empty list counts as success without opening a transaction.
    val migrationSuccess = if (messages.isNotEmpty()) {
      databaseWrapper.runInTransaction {
        messages.forEach { message ->
          Logger2.error("setting message column to ${message.message}")

          val contentValues = ContentValues()
          contentValues.put("message", message.message)

          databaseWrapper.update(
            "sendbird_message_table",
            contentValues,
            "channel_url = ? AND message_id = ?",
            arrayOf(message.channelUrl, message.messageId.toString())
          )
        }

        true
      }
    } else {
      true
    }

    Logger2.i(
      LogCategory.DB, "<< FillMessageColumn succeeded: $migrationSuccess, cursorCount: $cursorCount"
    )

    // With batchSize 100, a batch of 37 rows returns true; a batch of exactly 100 returns false
    // because more rows may remain.
    return migrationSuccess && cursorCount < Migration.batchSize
  }
}
