/*
 * Builds framework cursors for a support-library query. On each call it binds that query's
 * arguments onto the framework query before the cursor is created.
 */
package db.sqlite.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

class QueryCursorFactory(val query: SupportSQLiteQuery) : SQLiteDatabase.CursorFactory {
    override fun newCursor(sqLiteDatabase: SQLiteDatabase?, driver: SQLiteCursorDriver?, table: String?, query: SQLiteQuery?): Cursor {
        // The parameter named query shadows the property, so this.query is the support query. The
        // !! throws if the framework passes a null query.
        this.query.bindTo(FrameworkSQLiteProgram(query!!))
        return SQLiteCursor(driver, table, query)
    }
}
