package net.galtavan.sonic.woodblockpuzzle.api;

/**
 * Pair of hooks, one for showing the banner and one for asking for an interstitial.
 */
public interface Transition {
    void showBanner();

    void showInterstitial();
}
