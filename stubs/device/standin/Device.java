// Stand-in for the phone under Robolectric: it plays the GL thread with the renderer stand-in,
// turns typed lines into touches, BACK, pause, resume and relaunch, and after each prints what the
// screen shows, read from the running game. Tests drive the game through it too.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;

import net.galtavan.sonic.woodblockpuzzle.AndroidLauncher;
import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Board;
import net.galtavan.sonic.woodblockpuzzle.actors.GameOverPanel;
import net.galtavan.sonic.woodblockpuzzle.actors.ScoreLabel;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {
    public static final int WIDTH = 1080, HEIGHT = 1920;
    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    private final Renderer renderer = new Renderer();
    private int toastsSeen;
    private long downTime;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Device.class, "play"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The start: one command a line, until the game exits, quit or the end of input. */
    @Test
    public void play() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        launch();
        System.out.println(show("launch"));
        String line;
        while (!activity.isDestroyed() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] w = line.trim().split("\\s+");
            float[] n = new float[w.length];
            for (int i = 1; i < w.length; i++) {
                n[i] = Float.parseFloat(w[i]);
            }
            switch (w[0]) {
                case "tap": tap(n[1], n[2]); break;
                case "drag": drag(n[1], n[2], n[3], n[4]); break;
                case "twofinger": twoFingers(n[1], n[2], n[3], n[4], n[5], n[6], n[7], n[8]); break;
                case "back": back(); break;
                case "pause": pause(); break;
                case "resume": resume(); break;
                case "relaunch": relaunch(); break;
                case "wait": frames(n[1]); break;
                default:
                    System.out.println("commands (points in the 1080x1920 world, y up): tap X Y | drag X1 Y1 X2 Y2"
                            + " | twofinger X1 Y1 X2 Y2 X3 Y3 X4 Y4 | back | pause | resume | relaunch | wait SECONDS | quit");
                    continue;
            }
            System.out.println(show(line.trim()));
        }
        if (!activity.isDestroyed()) {
            quit();
            System.out.println(show("quit"));
        }
    }

    /** Starts AndroidLauncher and plays the GL thread up to its first frame. */
    public void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(renderer.gl20());
        graphics.onSurfaceCreated(renderer.gl10(), null);
        graphics.onSurfaceChanged(renderer.gl10(), WIDTH, HEIGHT);
        frame();
    }

    public Game game() {
        return (Game) activity.getApplicationListener();
    }

    /** One frame of the GL thread, then the main looper's share of that time. */
    public void frame() {
        ((AndroidGraphics) activity.getGraphics()).onDrawFrame(renderer.gl10());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // On a phone, finish() goes on to destroy by itself. Here the controller has to be driven
        // through pause, stop and destroy.
        if (activity.isFinishing() && !activity.isDestroyed()) {
            finish();
        }
    }

    /** Frames for that many seconds of real time. */
    public void frames(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end && !activity.isDestroyed()) {
            frame();
        }
    }

    /** Frames until the condition holds, for at most that many seconds; says whether it held. */
    public boolean until(java.util.function.BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            frame();
        }
        return condition.getAsBoolean();
    }

    /** Sends one touch event of the given pointers, each an x, y in the world, y up. */
    public void touch(int action, float... points) {
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            // A MotionEvent's y grows downward from the top, so the world's y-up point is flipped.
            // For example, y 305 goes out as 1920 - 305 = 1615.
            coords[i].y = HEIGHT - points[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Every event of a gesture carries the downTime of its ACTION_DOWN, as Android expects.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        ((AndroidGraphics) activity.getGraphics()).getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(0.4);
    }

    /** A drag that lands: moves, a pause for the piece to grow, two moves at the end, then up. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        frames(0.2);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(0.4);
    }

    /** Two fingers drag at once: the first from x1, y1 to x2, y2, the second from x3, y3 to x4, y4. */
    public void twoFingers(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Puts pointer index 1 into the action bits, so this down and the later up name the second
        // finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, x1, y1, x3, y3);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, x3 + (x4 - x3) * i / 5, y3 + (y4 - y3) * i / 5);
        }
        frames(0.2);
        touch(MotionEvent.ACTION_MOVE, x2, y2, x4, y4);
        touch(MotionEvent.ACTION_MOVE, x2, y2, x4, y4);
        touch(MotionEvent.ACTION_POINTER_UP | second, x2, y2, x4, y4);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(0.4);
    }

    /** The square of the tutorial, dropped where the hand hint points: its blocks on cells 4..5, 2..3. */
    public void playTutorial() {
        drag(535, 305, 594, 753);
    }

    /**
     * Where a finger that took tray piece i at the middle of its half-size box lets go so that the
     * piece's first block lands on cell x, y: the piece ends at the finger less (270, 145), as the
     * drag lifts it by 125.
     */
    public float[] dropPoint(int i, int x, int y) {
        Actor first = ((BasePiece) tray().getChildren().get(i)).getBlocks()[0];
        return new float[] {x * 108 + 270 - first.getX(), 500 + y * 108 + 145 - first.getY()};
    }

    /** Drags tray piece i so that its first block lands on cell x, y. */
    public void dropPiece(int i, int x, int y) {
        BasePiece piece = (BasePiece) tray().getChildren().get(i);
        float[] to = dropPoint(i, x, y);
        drag(piece.positionX + 135, piece.positionY + 135, to[0], to[1]);
    }

    /** How many sounds the phone has played so far. */
    public int soundsPlayed() {
        try {
            Field pool = activity.getAudio().getClass().getDeclaredField("soundPool");
            pool.setAccessible(true);
            Field played = org.robolectric.shadows.ShadowSoundPool.class.getDeclaredField("playedSounds");
            played.setAccessible(true);
            return ((java.util.List<?>) played.get(shadowOf((android.media.SoundPool) pool.get(activity.getAudio())))).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(0.3);
    }

    /** The lifecycle calls wait for the GL thread, so frames go on in another thread meanwhile. */
    private void withFrames(Runnable lifecycle) {
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        Thread gl = new Thread(() -> {
            while (!done.get()) {
                ((AndroidGraphics) activity.getGraphics()).onDrawFrame(renderer.gl10());
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        gl.start();
        lifecycle.run();
        done.set(true);
        try {
            gl.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void pause() {
        withFrames(() -> controller.pause().stop());
    }

    public void resume() {
        controller.restart().resume();
        frames(0.3);
    }

    private void finish() {
        withFrames(() -> controller.pause().stop().destroy());
    }

    /** Leaves the game as a player does who closes it. */
    public void quit() {
        if (!activity.isDestroyed()) {
            activity.finish();
            finish();
        }
    }

    /** Closes the game and starts it again. */
    public void relaunch() {
        quit();
        launch();
    }

    /** The UI stage of the screen that shows, or null while loading. */
    public Stage stage() {
        if (!(Gdx.input.getInputProcessor() instanceof InputMultiplexer)) {
            return null;
        }
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(2);
    }

    public <T extends Actor> T find(Class<T> type) {
        for (Actor actor : stage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    public Board board() {
        return find(Board.class);
    }

    /** The tray's group of pieces. */
    public Group tray() {
        for (Actor actor : stage().getActors()) {
            if (actor instanceof Group && !(actor instanceof Board) && !(actor instanceof GameOverPanel)
                    && !(actor instanceof BasePiece) && (((Group) actor).getChildren().size == 0
                    || ((Group) actor).getChildren().first() instanceof BasePiece)) {
                return (Group) actor;
            }
        }
        return null;
    }

    /** The label at that height: 1800 the best score, 1595 the current one. */
    public String label(float y) {
        for (Actor actor : stage().getActors()) {
            if (actor instanceof ScoreLabel && actor.getY() == y) {
                return ((ScoreLabel) actor).getText().toString();
            }
        }
        return null;
    }

    /** Whether the tile's pulse runs: the idle hint. */
    public boolean pulsing(Tile tile) {
        try {
            Field pulsing = Tile.class.getDeclaredField("pulsing");
            pulsing.setAccessible(true);
            return pulsing.getBoolean(tile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** '#' a block, 'x' a blocked empty cell, '-' a cell off the board, '+' a pulsing free cell, 'o' a ghost, '.' free. */
    public char cell(int x, int y) {
        Tile tile = board().getCells()[x][y];
        if (tile.getValue() > 0) {
            return '#';
        }
        if (tile.getValue() == -1) {
            return '-';
        }
        if (tile.isFilled()) {
            return 'x';
        }
        if (pulsing(tile)) {
            return '+';
        }
        return tile.getDrawable() == game().skins.getBlockSkin().getDrawable("0") ? '.' : 'o';
    }

    public boolean gameOverShown() {
        GameOverPanel panel = find(GameOverPanel.class);
        return panel != null && panel.isVisible() && panel.getColor().a > 0.5f;
    }

    public AdView banner() {
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return (AdView) layout.getChildAt(i);
            }
        }
        return null;
    }

    public InterstitialAd interstitial() {
        try {
            Field field = AndroidLauncher.class.getDeclaredField("interstitialAd");
            field.setAccessible(true);
            return (InterstitialAd) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows, as text. */
    public String show(String command) {
        StringBuilder out = new StringBuilder("> " + command + "\n");
        if (activity.isDestroyed()) {
            return out.append("the game has exited\n").toString();
        }
        out.append("screen: ").append(game().getScreen().getClass().getSimpleName()).append("\n");
        if (stage() != null && board() != null) {
            out.append("best: ").append(label(1800)).append("  score: ").append(label(1595)).append("\n");
            for (int y = 9; y >= 0; y--) {
                out.append("  ");
                for (int x = 0; x < 10; x++) {
                    out.append(cell(x, y)).append(x < 9 ? " " : "\n");
                }
            }
            out.append("tray:");
            for (Actor actor : tray().getChildren()) {
                BasePiece piece = (BasePiece) actor;
                out.append(String.format(" %s(id %d) at %.0f,%.0f%s%s;", piece.getClass().getSimpleName(), piece.shapeId,
                        piece.getX(), piece.getY(), piece.isTouchable() ? "" : " fixed",
                        pulsing(piece.getBlocks()[0]) ? " pulsing" : ""));
            }
            out.append("\ngame over panel: ").append(gameOverShown() ? "shown" : "hidden").append("\n");
        }
        AdView banner = banner();
        out.append("banner: ").append(banner.getVisibility() == View.VISIBLE ? "visible" : "invisible")
                .append(", loads ").append(banner.loads).append("\n");
        out.append("sounds played: ").append(soundsPlayed()).append("\n");
        out.append("interstitials shown: ").append(interstitial().shows).append("\n");
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        return out.toString();
    }
}
