package b.h.a.g;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database over one SQLiteDatabase connection.
 */
class a_2 implements b.h.a.b_2 {

    private final SQLiteDatabase a;

    a_2(SQLiteDatabase db) {
        a = db;
    }

    /**
     * True when this wraps that very connection.
     */
    boolean c(SQLiteDatabase db) {
        // Reference identity: another connection to the same file does not match.
        return a == db;
    }
}
