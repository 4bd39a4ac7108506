/*
 * Builds the same layout as the game screen on fresh stages, with a board created with different
 * flags, pieces from the spawner's fixed layout, a learn overlay and a looping hand. Render waits
 * for the spawner to lock. It then hides the hand, fades the board in a diagonal wave and the
 * pieces out, and switches screens when the hand's fade ends. Touch handlers hide the hand while a
 * finger is down and bring it back on release.
 */
package net.galtavan.sonic.woodblockpuzzle.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Board;
import net.galtavan.sonic.woodblockpuzzle.actors.ScoreLabel;
import net.galtavan.sonic.woodblockpuzzle.actors.SkinButton;

/**
 * Guided first round with fixed pieces and an animated hand hint; once the spawner locks it is
 * marked done and the game screen shows.
 */
public class TutorialScreen extends BaseScreen {

    private Group pieces;

    private Board board;

    private Image titleImage, maxScoreIcon, currentScoreIcon, figuresPlaceImage, learnBackground, handHint;
    private ScoreLabel currentScoreLabel, maxScoreLabel;
    private SkinButton soundOnButton, shuffleButton;

    /**
     * Cleared in each show together with the spawner's score and locked flag.
     */
    private boolean finished;

    public TutorialScreen(Game game) {
        super(game);
    }

    @Override
    public void render(float delta) {
        // The finished flag makes the fade and hand-over run once per show.
        if (game.spawner.locked && !finished) {
            finished = true;
            // Hiding it and clearing its actions stops the loop at once. The new fade still runs
            // on the hidden actor and times the switch at 0.3 seconds.
            handHint.setVisible(false);
            handHint.clearActions();
            handHint.addAction(sequence(fadeOut(0.3f), run(new Runnable() {
                @Override
                public void run() {
                    // Marks the tutorial as done and shows the game screen.
                    game.store.setTutorialDone(true);
                    game.setScreen(game.gameScreen);
                }
            })));
            // Same wave as the game screen's shuffle: cell x, y waits (x + y)/65 seconds, up to
            // 18/65 for the far corner.
            for (int x = 0; x < 10; x++) {
                for (int y = 0; y < 10; y++)
                    board.getCells()[x][y].addAction(sequence(delay((x + y) / 65F), fadeOut(0.3f)));
            }
            for (Actor actor : pieces.getChildren())
                actor.addAction(fadeOut(0.3f));
        }
        super.render(delta);
        game.batch.begin();
        game.effects.render(delta);
        game.batch.end();
    }

    @Override
    public void show() {
        super.show();
        // Each tutorial run starts from score zero, and clearing locked lets render notice the end
        // of this run.
        game.spawner.score = 0;
        game.spawner.locked = false;
        finished = false;

        maxScoreIcon = new Image(game.skins.getSkin().getDrawable("score_max"));
        maxScoreIcon.setPosition(256, 1800);
        uiStage.addActor(maxScoreIcon);

        // The max score readout is fixed at "0" here and built with the two-argument ScoreLabel
        // constructor.
        maxScoreLabel = new ScoreLabel("0", game.fonts.getLightStyle());
        maxScoreLabel.setAlignment(Align.right);
        maxScoreLabel.setBounds(400, 1800, 400, 94);
        uiStage.addActor(maxScoreLabel);

        currentScoreIcon = new Image(game.skins.getSkin().getDrawable("score_current"));
        currentScoreIcon.setPosition(256, 1600);
        uiStage.addActor(currentScoreIcon);

        currentScoreLabel = new ScoreLabel("0", game.fonts.getAccentStyle());
        currentScoreLabel.setAlignment(Align.right);
        currentScoreLabel.setBounds(400, 1595, 400, 105);
        uiStage.addActor(currentScoreLabel);

        titleImage = new Image(game.skins.getSkin().getDrawable("text"));
        titleImage.setPosition(259, 1725);
        uiStage.addActor(titleImage);

        // Passes false, true where the game screen passes !freshStart, false.
        board = new Board(game, false, true);
        board.setPosition(0, 500);
        uiStage.addActor(board);

        figuresPlaceImage = new Image(game.skins.getSkin().getDrawable("figures_place"));
        figuresPlaceImage.setPosition(21, 190);
        figuresPlaceImage.setVisible(false);
        figuresPlaceImage.addAction(sequence(alpha(0.0f), visible(true), fadeIn(0.3f)));
        uiStage.addActor(figuresPlaceImage);

        pieces = new Group();
        // Filled through fillFixedLayout rather than restoreOrFill, with no saved-state flag.
        game.spawner.fillFixedLayout(pieces, board);
        uiStage.addActor(pieces);

        soundOnButton = new SkinButton(game.skins.getSkin(), "sound_on");
        // Both buttons start off-screen and slide into the game screen's spots in 0.3 seconds; no
        // listeners are added to them here.
        soundOnButton.setPosition(-164, 1673);
        soundOnButton.addAction(moveTo(25, 1673, 0.3f));
        uiStage.addActor(soundOnButton);

        shuffleButton = new SkinButton(game.skins.getSkin(), "shuffle");
        shuffleButton.setPosition(1080, 1673);
        shuffleButton.addAction(moveTo(905, 1673, 0.3f));
        uiStage.addActor(shuffleButton);

        learnBackground = new Image(game.skins.getSkin().getDrawable("bg_learn"));
        // Added above the board and pieces, so it is made untouchable to keep it from catching
        // their drags.
        learnBackground.setTouchable(Touchable.disabled);
        learnBackground.setVisible(false);
        learnBackground.addAction(sequence(alpha(0.0f), visible(true), fadeIn(0.3f)));
        uiStage.addActor(learnBackground);

        handHint = new Image(game.skins.getSkin().getDrawable("hand"));
        handHint.setVisible(false);
        handHint.setPosition(475, -6);
        handHint.setTouchable(Touchable.disabled);
        // Each loop lasts 2.7 seconds: fade in for 0.5, slide from 475, -6 to 505, 767 over 2.0,
        // then jump back in 0.2. After the first loop alpha is already 1, so the fade step acts as
        // a 0.5-second pause at the start point.
        handHint.addAction(sequence(alpha(0.0f), visible(true), forever(sequence(fadeIn(0.5f), moveTo(505, 767, 2.0f), moveTo(475, -6, 0.2f)))));
        uiStage.addActor(handHint);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only visibility changes, so the forever action keeps running and the hand reappears
        // wherever its loop has reached. Returning false passes the event on to the input handler
        // and the stage.
        handHint.setVisible(false);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        handHint.setVisible(false);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A release shows the hand again until the next touch.
        handHint.setVisible(true);
        return false;
    }
}
