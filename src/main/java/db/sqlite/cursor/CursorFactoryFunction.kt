/*
 * Adapts a Kotlin function to the framework CursorFactory interface, so a lambda can be used
 * wherever the database asks for a cursor factory.
 */
package db.sqlite.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class CursorFactoryFunction(function: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor) :
    SQLiteDatabase.CursorFactory {

    val function: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor = function

    /**
     * All four arguments, nulls included, are passed through unchanged, and the lambda's cursor is
     * returned as is.
     */
    override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
        return function(db, masterQuery, editTable, query)
    }
}
