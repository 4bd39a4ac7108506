package net.galtavan.sonic.woodblockpuzzle.api;

/**
 * Pair of hooks, one for entering and one for leaving.
 */
public interface Transition {
    void enter();

    void exit();
}
