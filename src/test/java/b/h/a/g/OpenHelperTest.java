/*
 * Checks, under Robolectric's Android runtime, how the b_2 in this package drives a c.a_2 callback
 * and what it hands back. Calls logs each callback name together with the database it received, so
 * a test can assert both the order of the callbacks and that they saw the very object b() returns.
 * One test reaches the nested b_2.a_2 through a one-slot a_2 array to watch the wrapper it caches,
 * and one builds e statements over compiled SQLite statements. Each test opens its own file name,
 * and the version test reopens one file three times.
 */
package b.h.a.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the support-SQLite open helper, as a caller in its package uses it. */
@RunWith(RobolectricTestRunner.class)
public class OpenHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * seen and dbs stay index-aligned because add appends to both, so dbs.get(i) is the database
     * passed along with the call named in seen.get(i).
     */
    static class Calls extends b.h.a.c.a_2 {
        final List<String> seen = new ArrayList<>();
        final List<b.h.a.b_2> dbs = new ArrayList<>();

        Calls(int version) {
            super(version);
        }

        private void add(String call, b.h.a.b_2 db) {
            seen.add(call);
            dbs.add(db);
        }

        @Override public void b(b.h.a.b_2 db) { add("configure", db); }
        @Override public void c(b.h.a.b_2 db) { add("corruption", db); }
        @Override public void d(b.h.a.b_2 db) { add("create", db); }
        /**
         * Versions are logged as from>to; for example, opening a version-1 file with Calls(3) logs
         * upgrade 1>3.
         */
        @Override public void e(b.h.a.b_2 db, int from, int to) { add("downgrade " + from + ">" + to, db); }
        @Override public void f(b.h.a.b_2 db) { add("open", db); }
        @Override public void g(b.h.a.b_2 db, int from, int to) { add("upgrade " + from + ">" + to, db); }
    }

    @Test
    public void firstOpenConfiguresCreatesAndOpensOverTheLiveConnection() {
        Calls calls = new Calls(1);
        // A new file name means no version is stored yet, so the expected sequence has create in
        // place of upgrade or downgrade.
        b_2 helper = new b_2(context, "first.db", calls);
        b.h.a.b_2 db = helper.b();
        assertEquals(Arrays.asList("configure", "create", "open"), calls.seen);
        // Every callback must have received the object that b() returned, not some other wrapper.
        for (b.h.a.b_2 seen : calls.dbs) {
            assertSame(db, seen);
        }
        // A second b() on the same helper must return that same object.
        assertSame(db, helper.b());
    }

    @Test
    public void aNewVersionMigratesThenClosesAndOpensAgain() {
        // Leaves versions.db at schema version 1 for the two opens that follow.
        new b_2(context, "versions.db", new Calls(1)).b();
        Calls up = new Calls(3);
        b.h.a.b_2 upgraded = new b_2(context, "versions.db", up).b();
        // After the migration the expected sequence configures again and then opens, so the
        // database handed to configure and upgrade is not the one returned: dbs.get(0) differs
        // from it, while dbs.get(3), the one passed to open, matches it.
        assertEquals(Arrays.asList("configure", "upgrade 1>3", "configure", "open"), up.seen);
        assertNotSame(up.dbs.get(0), upgraded);
        assertSame(up.dbs.get(3), upgraded);

        // The file is now at version 3, so Calls(2) must see downgrade 3>2, with the same
        // configure-migrate-configure-open shape.
        Calls down = new Calls(2);
        new b_2(context, "versions.db", down).b();
        assertEquals(Arrays.asList("configure", "downgrade 3>2", "configure", "open"), down.seen);
    }

    @Test
    public void theWrapperIsCachedPerConnectionAndDroppedOnClose() {
        // The single slot is read after each call to see which wrapper the helper holds.
        a_2[] holder = new a_2[1];
        b_2.a_2 helper = new b_2.a_2(context, "cache.db", holder, new Calls(1));
        b.h.a.b_2 first = helper.f();
        assertSame(holder[0], first);
        assertSame(first, helper.f());
        // close must empty the slot, and the next f() must build a different wrapper.
        helper.close();
        assertNull(holder[0]);
        assertNotSame(first, helper.f());
    }

    @Test
    public void writeAheadLoggingCanBeSwitchedOn() {
        b_2 helper = new b_2(context, "wal.db", new Calls(1));
        // a(true) is called before b(), so the setting is in place when the file is first opened.
        helper.a(true);
        helper.b();
        // A separate raw connection reads the journal mode stored in the file; toLowerCase makes
        // the comparison independent of the case SQLite reports.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("wal.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try (Cursor mode = db.rawQuery("PRAGMA journal_mode", null)) {
            mode.moveToFirst();
            assertEquals("wal", mode.getString(0).toLowerCase());
        }
    }

    @Test
    public void corruptionReachesTheCallback() throws Exception {
        // mkdirs creates the databases directory before the write; the 4096 bytes, all set to 7,
        // cannot form the SQLite file header.
        context.getDatabasePath("bad.db").getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(context.getDatabasePath("bad.db"))) {
            byte[] junk = new byte[4096];
            Arrays.fill(junk, (byte) 7);
            out.write(junk);
        }
        Calls calls = new Calls(1);
        // Whatever RuntimeException b() throws, the test requires only that the corruption
        // callback ran before it.
        try {
            new b_2(context, "bad.db", calls).b();
            fail("a corrupt file does not open");
        } catch (RuntimeException expected) {
            assertTrue(calls.seen.contains("corruption"));
        }
    }

    @Test
    public void aStatementBindsFromIndexOneAndExecutes() {
        // getWritableDatabase on the nested helper gives the raw SQLiteDatabase, so the table is
        // created directly with SQL.
        SQLiteDatabase db = new b_2.a_2(context, "statements.db", new a_2[1], new Calls(1)).getWritableDatabase();
        db.execSQL("CREATE TABLE t (n INTEGER, s TEXT, r REAL, b BLOB, z)");
        // Indexes 1 to 5 match the five placeholders in order; column z has no declared type and
        // is bound to null.
        e insert = new e(db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?)"));
        insert.bindLong(1, 7);
        insert.bindString(2, "seven");
        insert.bindDouble(3, 1.5);
        insert.bindBlob(4, new byte[] {1, 2});
        insert.bindNull(5);
        // executeInsert returns the new row id, which is 1 for the first row of a new table.
        assertEquals(1, insert.executeInsert());
        insert.close();

        e update = new e(db.compileStatement("UPDATE t SET n = ? WHERE s = ?"));
        update.bindLong(1, 8);
        update.bindString(2, "seven");
        // Exactly one row has s = 'seven', so one row is changed.
        assertEquals(1, update.executeUpdateDelete());
        try (Cursor row = db.rawQuery("SELECT n, r, b, z FROM t", null)) {
            row.moveToFirst();
            assertEquals(8, row.getLong(0));
            assertEquals(1.5, row.getDouble(1), 0);
            // The two-byte blob reads back with length 2, and z reads back as SQL NULL.
            assertEquals(2, row.getBlob(2).length);
            assertTrue(row.isNull(3));
        }
    }
}
