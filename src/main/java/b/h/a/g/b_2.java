/*
 * Opens an SQLite database through a nested SQLiteOpenHelper and passes each lifecycle event to a
 * callback, handing it an a_2 wrapper rather than the raw SQLiteDatabase. A one-slot array, shared
 * by the helper and its corruption handler, caches that wrapper and is emptied on close. f opens
 * the database writable and reopens it once if an upgrade or downgrade ran during the open.
 */
package b.h.a.g;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class b_2 implements b.h.a.c {

    private final b_2.a_2 a;

    b_2(Context context, String name, b.h.a.c.a_2 callback) {
        a = c(context, name, callback);
    }

    private b_2.a_2 c(Context context, String name,
                      b.h.a.c.a_2 callback) {
        final b.h.a.g.a_2[] dbRef = new b.h.a.g.a_2[1];
        return new b_2.a_2(context, name, dbRef, callback);
    }

    @Override
    public void a(boolean enabled) {
        a.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public b.h.a.b_2 b() {
        return a.f();
    }

    static class a_2 extends SQLiteOpenHelper {

        final b.h.a.g.a_2[] a;
        final b.h.a.c.a_2 b_4;
        private boolean c;

        a_2(Context context, String name, final b.h.a.g.a_2[] dbHolder,
            final b.h.a.c.a_2 callback) {
            // callback.a supplies the schema version. The holder reaches the error handler as a
            // parameter because the handler is built inside the super call, before this.a is
            // assigned.
            super(context, name, null, callback.a,
                    new DatabaseErrorHandler() {
                        @Override
                        public void onCorruption(SQLiteDatabase dbObj) {
                            callback.c(e(dbHolder, dbObj));
                        }
                    });
            this.b_4 = callback;
            this.a = dbHolder;
        }

        /**
         * Returns the cached wrapper when one exists and its c check accepts db. Otherwise it
         * wraps db anew and caches that, so repeated callbacks for one connection share one
         * wrapper.
         */
        static b.h.a.g.a_2 e(b.h.a.g.a_2[] holder, SQLiteDatabase db) {
            b.h.a.g.a_2 wrapperDb = holder[0];
            if (wrapperDb == null || !wrapperDb.c(db)) {
                wrapperDb = new b.h.a.g.a_2(db);
                holder[0] = wrapperDb;
            }
            return holder[0];
        }

        b.h.a.g.a_2 c(SQLiteDatabase db) {
            return e(a, db);
        }

        @Override
        public synchronized void close() {
            super.close();
            // Emptying the holder makes the next open wrap the new connection instead of reusing
            // the old wrapper.
            a[0] = null;
        }

        synchronized b.h.a.b_2 f() {
            c = false;
            SQLiteDatabase db = super.getWritableDatabase();
            if (c) {
                // a migration ran while opening, so close and open again
                close();
                return f();
            } else {
                return c(db);
            }
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            b_4.b(c(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            b_4.d(c(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            c = true;
            b_4.g(c(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            c = true;
            b_4.e(c(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // When c is set, f closes and reopens, and the second open reaches here with c false,
            // so the callback gets f once, after migration.
            if (!c) {
                b_4.f(c(db));
            }
        }
    }
}
