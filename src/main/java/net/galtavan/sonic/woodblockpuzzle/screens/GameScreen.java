/*
 * Runs the main play screen. Show rebuilds every actor on fresh stages, takes the starting score
 * from storage on the first show and zero after a shuffle or replay, and fills the tray through
 * the spawner. Render copies the spawner's score into the labels and, once the spawner reports
 * locked, fades in the game-over panel. An idle timer hands the pieces to board.placeFirstFit
 * after eight seconds; any touch clears it and each release re-arms it. Pausing writes board cell
 * values and tray shape info to the store as JSON.
 */
package net.galtavan.sonic.woodblockpuzzle.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Board;
import net.galtavan.sonic.woodblockpuzzle.actors.GameOverPanel;
import net.galtavan.sonic.woodblockpuzzle.actors.ScoreLabel;
import net.galtavan.sonic.woodblockpuzzle.actors.SkinButton;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;

public class GameScreen extends BaseScreen {
    /**
     * A group containing the three current draggable block pieces for the player.
     */
    private Group pieces;

    /**
     * The game board.
     */
    private Board board;

    /**
     * Image displaying the title
     */
    private Image titleImage;

    /**
     * Text icon image for max score display
     */
    private Image maxScoreIcon;

    /**
     * Icon image for current score display
     */
    private Image currentScoreIcon;

    /**
     * Image of the area where the pieces are offered
     */
    private Image figuresPlaceImage;
    /**
     * Rebuilt on each show; render overwrites their text every frame.
     */
    private ScoreLabel currentScoreLabel, maxScoreLabel;
    /**
     * soundOnButton and soundOffButton share one position, and show and toggleSound keep exactly
     * one of them visible.
     */
    private SkinButton soundOnButton, soundOffButton, shuffleButton;

    /**
     * Timer that runs the idle task after a period without input
     */
    private Timer idleTimer;
    /**
     * Runs board.placeFirstFit on the pieces group; touchUp schedules it again whenever the timer
     * is empty.
     */
    private Timer.Task idleTask;

    /**
     * Serializer used to save the board state
     */
    private Json json;
    /**
     * Scratch copy of the 10 by 10 cell values, allocated once and reused by every save.
     */
    private int[][] boardValues;
    /**
     * Three rows, one per tray slot, rebuilt on every save.
     */
    private int[][] trayRows;

    /**
     * Overlay shown when the game is over
     */
    private GameOverPanel gameOverPanel;
    /**
     * Reset on each show so the game-over sequence can run again after a replay.
     */
    private boolean gameOverShown;

    public GameScreen(Game game) {
        super(game);
        boardValues = new int[10][10];
    }

    /**
     * Plays the click before flipping the stored setting, then swaps which of the two buttons is
     * visible.
     */
    private void toggleSound() {
        game.sounds.playClick();
        game.store.setSoundOn(!game.store.isSoundEnabled());
        soundOffButton.setVisible(!game.store.isSoundEnabled());
        soundOnButton.setVisible(game.store.isSoundEnabled());
    }

    /**
     * True only for the first show of this screen object. Shuffle and replay set it false and
     * nothing sets it back, so later shows start at score zero and pass false to the spawner.
     */
    private boolean freshStart = true;

    /**
     * Clears every scheduled idle task and resets the pieces through the board; the eight-second
     * countdown starts again only from touchUp.
     */
    private void resetIdleTimer() {
        board.resetPieces(pieces);
        idleTimer.clear();
    }

    private void saveBoardState() {
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++)
                boardValues[x][y] = board.getCells()[x][y].getValue();
        }
        // Every slot starts as the same default row, so a slot with no piece is still saved as a
        // full row.
        trayRows = new int[][] {{-1, -1, 1, 2, 3, 4, 5, 6}, {-1, -1, 1, 2, 3, 4, 5, 6}, {-1, -1, 1, 2, 3, 4, 5, 6}};
        // Each piece overwrites the row picked by element 1 of its shape info, so that element has
        // to be 0, 1 or 2 to stay inside the three rows; two pieces with the same index leave only
        // the later one.
        for (int i = 0; i < pieces.getChildren().size; i++)
            trayRows[((BasePiece) pieces.getChildren().get(i)).getShapeInfo()[1]] = ((BasePiece) pieces.getChildren().get(i)).getShapeInfo();
        // Both arrays go to the store as JSON text made by libGDX's Json serializer.
        game.store.saveBoard(json.toJson(boardValues), json.toJson(trayRows));
    }

    @Override
    public void pause() {
        // Clearing first drops any pending idle move before the board is captured.
        idleTimer.clear();
        saveBoardState();
    }

    @Override
    public void render(float delta) {
        // The current score label shows the spawner's score.
        currentScoreLabel.setText(String.valueOf(game.spawner.score));
        maxScoreLabel.setText(game.store.getMaxScore());

        // The gameOverShown flag makes this run once per show after the spawner locks.
        if (game.spawner.locked && !gameOverShown) {
            // Stops the automatic move once play has ended.
            idleTimer.clear();
            gameOverShown = true;
            gameOverPanel.refreshScore();
            // Show left the panel visible at alpha 0 and untouchable. Fading it in and enabling
            // touch together makes its play button usable only after game over.
            gameOverPanel.addAction(parallel(fadeIn(0.3f), touchable(Touchable.enabled)));
            game.sounds.playEnd();
        }
        super.render(delta);

        // Effects draw with the game's batch after both stages, so they appear above the UI.
        game.batch.begin();
        game.effects.render(delta);
        game.batch.end();
    }

    @Override
    public void resume() {
        // Pause cleared all tasks, so after resume no idle move is pending until the next touchUp
        // schedules one.
        idleTimer.start();
    }

    @Override
    public void show() {
        // Super.show disposes the previous stages and creates new ones, so every actor below is
        // built afresh on each show.
        super.show();
        game.showBanner();
        json = new Json();
        game.spawner.score = freshStart ? game.store.getSavedScore() : 0;
        // Clearing locked lets render detect the next game over.
        game.spawner.locked = false;

        idleTask = new Timer.Task() {
            @Override
            public void run() {
                board.placeFirstFit(pieces);
            }
        };
        // The timer of an earlier show is stopped, so it leaves the timer thread.
        if (idleTimer != null) idleTimer.stop();
        idleTimer = new Timer();
        // The first countdown starts right away, before any touch.
        idleTimer.scheduleTask(idleTask, 8f);
        gameOverShown = false;
        maxScoreIcon = new Image(game.skins.getSkin().getDrawable("score_max"));
        maxScoreIcon.setPosition(256, 1800);
        uiStage.addActor(maxScoreIcon);

        maxScoreLabel = new ScoreLabel(game.store.getMaxScore(), game.fonts.getLightStyle(), true);
        maxScoreLabel.setAlignment(Align.right);
        maxScoreLabel.setBounds(400, 1800, 400, 94);
        uiStage.addActor(maxScoreLabel);

        currentScoreIcon = new Image(game.skins.getSkin().getDrawable("score_current"));
        currentScoreIcon.setPosition(256, 1600);
        uiStage.addActor(currentScoreIcon);

        currentScoreLabel = new ScoreLabel("0", game.fonts.getAccentStyle(), true);
        currentScoreLabel.setAlignment(Align.right);
        currentScoreLabel.setBounds(400, 1595, 400, 105);
        uiStage.addActor(currentScoreLabel);

        titleImage = new Image(game.skins.getSkin().getDrawable("text"));
        titleImage.setPosition(259, 1725);
        uiStage.addActor(titleImage);

        // Passes !freshStart, so the first show gets false and every later show gets true.
        board = new Board(game, !freshStart, false);
        board.setPosition(0, 500);
        uiStage.addActor(board);

        figuresPlaceImage = new Image(game.skins.getSkin().getDrawable("figures_place"));
        figuresPlaceImage.setPosition(21, 190);
        figuresPlaceImage.setVisible(false);
        // Setting alpha to 0 before making it visible keeps it from flashing at full opacity for a
        // frame before the fade.
        figuresPlaceImage.addAction(sequence(alpha(0.0f), visible(true), fadeIn(0.3f)));
        uiStage.addActor(figuresPlaceImage);

        pieces = new Group();
        // FreshStart tells the spawner whether this is the first show; the group is filled before
        // it joins the stage.
        game.spawner.restoreOrFill(pieces, board, freshStart);
        uiStage.addActor(pieces);

        soundOffButton = new SkinButton(game.skins.getSkin(), "sound_off");
        soundOffButton.setPosition(25, 1673);
        soundOffButton.setVisible(!game.store.isSoundEnabled());
        soundOffButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleSound();
            }
        });
        uiStage.addActor(soundOffButton);

        soundOnButton = new SkinButton(game.skins.getSkin(), "sound_on");
        soundOnButton.setPosition(25, 1673);
        soundOnButton.setVisible(game.store.isSoundEnabled());
        soundOnButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleSound();
            }
        });
        uiStage.addActor(soundOnButton);

        shuffleButton = new SkinButton(game.skins.getSkin(), "shuffle");
        shuffleButton.setPosition(905, 1673);
        shuffleButton.setTransform(true);
        shuffleButton.setOrigin(Align.center);
        shuffleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float clickX, float clickY) {
                game.sounds.playClick();
                // Fades all 100 cells in a diagonal wave. Cell x, y waits (x + y)/65 seconds, so
                // cell 0,0 starts at once and cell 9,9 starts after 18/65, about 0.28 seconds, and
                // finishes last at about 0.58 seconds.
                for (int x = 0; x < 10; x++) {
                    for (int y = 0; y < 10; y++) {
                        // Only the last cell to finish carries the rebuild, so it runs once, after
                        // the whole wave.
                        if (x == 9 && y == 9)
                            board.getCells()[x][y].addAction(sequence(delay((x + y)/65F), fadeOut(0.3f), run(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets the idle timer and marks later shows as non-fresh
                                    // before show rebuilds everything at score zero.
                                    game.maybeShowAd(false);
                                    resetIdleTimer();
                                    freshStart = false;
                                    show();
                                }
                            })));
                        else
                            board.getCells()[x][y].addAction(sequence(delay((x + y)/65F), fadeOut(0.3f)));
                    }
                }
                // Tray pieces and the tray background fade in 0.3 seconds, well before the last
                // board cell.
                for (Actor actor : pieces.getChildren())
                    actor.addAction(fadeOut(0.3f));
                figuresPlaceImage.addAction(fadeOut(0.3f));
            }
        });
        uiStage.addActor(shuffleButton);

        gameOverPanel = new GameOverPanel(game);
        gameOverPanel.setVisible(false);
        // Kept untouchable while transparent so it does not take touches; render enables touch
        // when it fades in.
        gameOverPanel.setTouchable(Touchable.disabled);
        gameOverPanel.addAction(sequence(alpha(0f), visible(true)));
        gameOverPanel.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClick();
                // The panel fades out first, and the screen is rebuilt only when that fade ends.
                gameOverPanel.addAction(sequence(fadeOut(0.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        freshStart = false;
                        // Unlike shuffle, replay always asks for an interstitial before the new show.
                        game.maybeShowAd(true);
                        show();
                    }
                })));
            }
        });
        uiStage.addActor(gameOverPanel);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Any touch cancels the pending idle move. Returning false lets the event go on to the
        // input handler and the UI stage.
        resetIdleTimer();
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        resetIdleTimer();
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Re-arms the eight-second countdown only when no task is pending. Any exception from
        // scheduling is printed, and the release still passes on.
        try {
            if (idleTimer.isEmpty())
                idleTimer.scheduleTask(idleTask, 8f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
