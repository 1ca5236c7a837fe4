/*
 * Adapts a Kotlin lambda into a Room Migration between two schema versions, so migrate only runs
 * the lambda on the database that Room supplies.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class CallbackMigration extends Migration {
    @NotNull
    public final Function1<SupportSQLiteDatabase, Unit> callback;

    public CallbackMigration(int startVersion, int endVersion, @NotNull Function1<? super SupportSQLiteDatabase, Unit> callback) {
        super(startVersion, endVersion);
        // An unchecked cast narrows the wildcard type, and the lambda only ever receives the
        // database argument.
        this.callback = (Function1<SupportSQLiteDatabase, Unit>) callback;
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NotNull SupportSQLiteDatabase database) {
        this.callback.invoke(database);
    }
}
