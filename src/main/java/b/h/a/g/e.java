/*
 * Adds statement execution to the bind adapter. It keeps the SQLiteStatement in its own typed
 * field so executeInsert and executeUpdateDelete can call it directly.
 */
package b.h.a.g;

import android.database.sqlite.SQLiteStatement;

import b.h.a.f;

class e extends d implements f {

    private final SQLiteStatement b;

    e(SQLiteStatement delegate) {
        super(delegate);
        b = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return b.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return b.executeInsert();
    }
}
