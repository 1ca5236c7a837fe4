/*
 * Passes framework corruption reports on to a support-library open-helper callback. The raw
 * database is first wrapped through the shared ref holder, so the callback gets the wrapped
 * database and not the framework object.
 */
package db.sqlite.cursor

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class DatabaseCorruptionHandler(
    val callback: SupportSQLiteOpenHelper.Callback,
    val dbRef: FrameworkSQLiteOpenHelper.DBRefHolder,
) : DatabaseErrorHandler {
    override fun onCorruption(sqLiteDatabase: SQLiteDatabase) {
        callback.onCorruption(FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(dbRef, sqLiteDatabase))
    }
}
