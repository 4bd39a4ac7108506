/*
 * Checks the Android launcher through Device: the view layout with its banner, the handover from
 * loading to the tutorial or the game, when the banner and the interstitial load and show, and the
 * double-BACK exit that disposes the game's assets.
 */
package net.galtavan.sonic.woodblockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

import net.galtavan.sonic.woodblockpuzzle.screens.GameScreen;
import net.galtavan.sonic.woodblockpuzzle.screens.LoadingScreen;
import net.galtavan.sonic.woodblockpuzzle.screens.TutorialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/** Jobs 1, 2, 13, 14 and 15: the launcher, loading, the banner, interstitials and BACK. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Device device = new Device();

    @Test
    public void launchShowsTheGameWithAnInvisibleBannerPinnedBelow() {
        device.launch();
        // The content view's RelativeLayout must hold the libGDX view first and the banner second,
        // with the banner invisible and aligned to the parent's bottom; launch must also start one
        // interstitial load.
        ViewGroup content = device.activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertSame(((AndroidGraphics) device.activity.getGraphics()).getView(), layout.getChildAt(0));
        assertSame(device.banner(), layout.getChildAt(1));
        assertEquals(View.INVISIBLE, device.banner().getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) device.banner().getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(1, device.interstitial().loads);
    }

    @Test
    public void loadingHandsOverToTheTutorialFirstAndToTheGameOnceItIsDone() {
        device.launch();
        assertTrue(device.game().getScreen() instanceof LoadingScreen);
        assertTrue(device.until(() -> device.game().getScreen() instanceof TutorialScreen, 20));
        // With the flag stored before the relaunch, loading must go straight to GameScreen.
        device.game().store.setTutorialDone(true);
        device.relaunch();
        assertTrue(device.until(() -> device.game().getScreen() instanceof GameScreen, 20));
    }

    @Test
    public void theBannerShowsAndLoadsOnlyTheFirstTimeTheGameScreenShows() {
        device.launch();
        device.game().store.setTutorialDone(true);
        device.relaunch();
        device.until(() -> device.game().getScreen() instanceof GameScreen, 20);
        device.frames(0.2);
        assertEquals(View.VISIBLE, device.banner().getVisibility());
        assertEquals(1, device.banner().loads);
        // The banner has loaded once by its first GameScreen show; after the tap at 980, 1748 and
        // a second of frames, its load count is still 1 and it is still visible.
        device.tap(980, 1748);
        device.frames(1);
        assertEquals(1, device.banner().loads);
        assertEquals(View.VISIBLE, device.banner().getVisibility());
    }

    @Test
    public void anInterstitialShowsOnlyWhenLoadedAndTheNextLoadsOnClose() {
        device.launch();
        // With an interstitial loaded, maybeShowAd(true) must show it, and the load count must
        // reach 2 with a new ad ready.
        device.game().maybeShowAd(true);
        assertEquals(1, device.interstitial().shows);
        assertEquals(2, device.interstitial().loads);
        assertTrue(device.interstitial().isLoaded());
        // After a fresh launch the ad is shown directly first, so maybeShowAd(true) finds none
        // loaded: shows stay at 1 and loads at 1.
        device.launch();
        device.interstitial().show();
        device.game().maybeShowAd(true);
        assertEquals(1, device.interstitial().shows);
        assertEquals(1, device.interstitial().loads);
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndLaterOnceOnlyWarns() {
        device.launch();
        device.until(() -> device.game().getScreen() instanceof TutorialScreen, 20);
        // The first BACK only toasts. After 2.2 of frames the window has passed, so the second
        // BACK toasts again and the activity keeps running. A third BACK straight after must
        // destroy it.
        device.back();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        device.frames(2.2);
        device.back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(device.activity.isFinishing());
        device.back();
        device.frames(0.2);
        assertTrue(device.activity.isDestroyed());
        // After the exit, looking up the atlas must throw GdxRuntimeException because the assets
        // have been disposed.
        try {
            device.game().assets.get("gui.atlas", TextureAtlas.class);
            fail("the game disposed its assets");
        } catch (GdxRuntimeException expected) {
        }
    }
}
