package b.h.a;

/**
 * A support open helper: switches write-ahead logging and opens the database.
 */
public interface c {
    void a(boolean enabled);

    b_2 b();

    /**
     * The caller's callback; a is the schema version.
     */
    abstract class a_2 {
        /**
         * Fixed at construction; the open helper test builds callbacks with 1, 2 and 3 and sees
         * upgrade and downgrade between them.
         */
        public final int a;

        public a_2(int version) {
            a = version;
        }

        /** configure */
        public abstract void b(b_2 db);

        /** corruption */
        public abstract void c(b_2 db);

        /** create */
        public abstract void d(b_2 db);

        /** downgrade */
        public abstract void e(b_2 db, int oldVersion, int newVersion);

        /** open */
        public abstract void f(b_2 db);

        /** upgrade */
        public abstract void g(b_2 db, int oldVersion, int newVersion);
    }
}
