/*
 * Adapts an Android SQLiteProgram to the b.h.a.d interface by forwarding each bind call and close
 * unchanged to the wrapped program. Parameter indexes keep the one-based numbering that
 * SQLiteProgram uses.
 */
package b.h.a.g;

import android.database.sqlite.SQLiteProgram;

class d implements b.h.a.d {

    private final SQLiteProgram a;

    d(SQLiteProgram program) {
        a = program;
    }

    @Override
    public void bindNull(int index) {
        a.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        a.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        a.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        a.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        a.bindBlob(index, value);
    }

    @Override
    public void close() {
        a.close();
    }
}
