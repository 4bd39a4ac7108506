package b.h.a;

/**
 * A database opened through a support open helper.
 */
public interface b_2 {
}
