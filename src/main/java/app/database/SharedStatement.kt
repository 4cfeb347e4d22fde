package app.database

import sqlite.SupportSqliteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SharedStatement creates a lazy statement and also handles its lifecycle.
 */
abstract class SharedStatement(val database: AppDatabase) {
    val inUse = AtomicBoolean(false)
    /**
     * Compiled on first use, by whichever acquire call wins inUse.
     */
    val statement: Lazy<SupportSqliteStatement> = lazy { createStatement() }
    fun createStatement(): SupportSqliteStatement {
        val query = createQuery()
        // Both checks run before compilation, so a statement is never compiled on the main thread.
        database.assertNotMainThread()
        database.assertDatabaseReady()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Returns the SQL that the statement is compiled from.
     */
    abstract fun createQuery(): String

    /**
     * Returns the shared statement if it is not in use, otherwise a newly compiled one.
     */
    fun acquire(): SupportSqliteStatement {
        database.assertNotMainThread()
        return if (inUse.compareAndSet(false, true)) {
            statement.value
        } else {
            // While the shared statement is taken, each caller gets its own newly compiled
            // statement.
            createStatement()
        }
    }

    /**
     * Release the lazy statement.
     *
     * @param statement The statement to be released. Must be the one returned from [acquire].
     */
    fun release(statement: SupportSqliteStatement) {
        // Identity check: only the shared statement clears inUse; other statements are ignored
        // here. Reading statement.value compiles the shared one if it was never created.
        if (statement === this.statement.value) {
            inUse.set(false)
        }
    }
}
