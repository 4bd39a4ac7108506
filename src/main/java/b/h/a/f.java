package b.h.a;

/**
 * A compiled statement that executes.
 */
public interface f extends d {
    int executeUpdateDelete();

    /**
     * The test's first insert into an empty table returns 1.
     */
    long executeInsert();
}
