package b.h.a;

/**
 * A compiled program; bind indexes start at 1.
 */
public interface d {
    /**
     * The test binds columns 1 to 5 with these five calls.
     */
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void close();
}
