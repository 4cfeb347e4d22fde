/*
 * Implements both SupportSqliteOpenHelper and DatabaseOpener, and keeps an optional DatabaseConfig
 * and a flag that records whether the database has been opened. Within this class, only a read of
 * writableDatabase calls openDatabase, and it does so with writable set to true, on first access
 * only.
 */
package app.database

import sqlite.SupportSqliteDatabase
import sqlite.SupportSqliteOpenHelper
import java.io.File
import java.io.IOException

class DatabaseOpenHelper : SupportSqliteOpenHelper,
    DatabaseOpener {
    var config: DatabaseConfig? = null
    var initialized = false

    @Throws(IOException::class)
    fun copyDatabaseFile(file: File?) {
        throw IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!")
    }

    override fun getDatabaseName(): String {
        throw NullPointerException()
    }

    override val openHelper: SupportSqliteOpenHelper?
        get() = null
    override val writableDatabase: SupportSqliteDatabase
        get() {
            if (!initialized) {
                // initialized is set only after openDatabase returns, so if opening throws, the
                // flag stays false and the next access tries again.
                openDatabase(true)
                initialized = true
            }
            throw NullPointerException()
        }

    @Synchronized
    override fun close() {
        throw NullPointerException()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    fun openDatabase(writable: Boolean) {
        throw NullPointerException()
    }
}
