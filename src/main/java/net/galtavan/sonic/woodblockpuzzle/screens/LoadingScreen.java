/*
 * Shows a splash while the game's asset loader works. Show starts loading and builds its own
 * stages from a separately loaded background and atlas, with a logo, a title, a line and a row of
 * ten blocks animating in. Each render advances the loader and eases a progress value toward the
 * reported one. Once both say done, it runs the one-time setup of skins, fonts, sounds and
 * effects. The splash then fades out and hands over to the game or tutorial screen.
 */
package net.galtavan.sonic.woodblockpuzzle.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.utils.Colors;

public class LoadingScreen implements Screen {

    private Stage uiStage, bgStage;
    private Image background, logo, titleImage, line;
    /**
     * One block per slot along the loading line, created in show.
     */
    private Image[] blocks = new Image[10];
    /**
     * Eased copy of the loader's progress; it is never drawn and only delays the hand-over.
     */
    private float progress;
    /**
     * Guards the setup and fade-out so they run on one frame only.
     */
    private boolean loaded;

    private TextureAtlas atlas;
    private Skin skin;
    /**
     * Loaded directly rather than through game.assets, which is still loading when show runs.
     */
    private Texture backgroundTexture;

    private Game game;

    public LoadingScreen(Game game) {
        this.game = game;
    }


    @Override
    public void dispose() {
        uiStage.dispose();
        bgStage.dispose();
        backgroundTexture.dispose();
        skin.dispose();
        atlas.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Moves 10% of the remaining gap each frame. From 0 toward a reported 1.0 it reads 0.1,
        // 0.19, 0.271, and needs 29 frames to pass 0.95.
        progress = MathUtils.lerp(progress, game.assets.getProgress(), 0.1f);
        // Update() comes first in the condition, so it is called on every frame. The hand-over
        // waits until the loader reports done and the eased value is within 0.05 of the reported
        // progress.
        if (game.assets.update() && progress >= (game.assets.getProgress() - 0.05f) && !loaded) {
            loaded = true;

            game.skins.init();
            game.fonts.init();
            game.sounds.init();
            game.effects.load();

            // Every splash actor waits 0.9 seconds and fades for 0.3, so all are gone by about 1.2
            // seconds. Only the logo's sequence switches screens, so the switch happens once.
            for (int i = 0; i < 10; i++)
                blocks[i].addAction(sequence(delay(0.9f), fadeOut(0.3f)));
            titleImage.addAction(sequence(delay(0.9f), fadeOut(0.3f)));
            line.addAction(sequence(delay(0.9f), fadeOut(0.3f)));
            logo.addAction(sequence(delay(0.9f), fadeOut(0.3f), run(new Runnable() {
                @Override
                public void run() {
                    // Goes to the tutorial until the store records it as done.
                    game.setScreen(game.store.isTutorialDone() ? game.gameScreen : game.tutorialScreen);
                    // The textures are freed after the screen switch, once this frame has drawn,
                    // and are never used again.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dispose();
                        }
                    });
                }
            })));
        }

        Gdx.gl.glClearColor(Colors.GREEN.r, Colors.GREEN.g, Colors.GREEN.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        bgStage.act();
        bgStage.getViewport().apply();
        bgStage.draw();

        uiStage.act();
        uiStage.getViewport().apply();
        uiStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Only the UI stage passes true here, which centres its camera on the update.
        uiStage.getViewport().update(width, height, true);
        bgStage.getViewport().update(width, height);
    }

    @Override
    public void resume() {
    }


    @Override
    public void show() {
        // Loading is queued before anything else, and render drives it forward.
        game.assets.loadAll();
        uiStage = new Stage(game.uiViewport);
        bgStage = new Stage(game.bgViewport);

        backgroundTexture = new Texture(Gdx.files.internal("bg.jpg"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        background = new Image(backgroundTexture);
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        bgStage.addActor(background);

        atlas = new TextureAtlas(Gdx.files.internal("load.atlas"));
        skin = new Skin(atlas);

        logo = new Image(skin.getDrawable("logo"));
        logo.setPosition(41, 700);
        logo.setOrigin(Align.center);
        // The logo grows from zero to full size about its centre over 0.3 seconds.
        logo.setScale(0.0f);
        logo.addAction(scaleTo(1.0f, 1.0f, 0.3f));
        uiStage.addActor(logo);

        titleImage = new Image(skin.getDrawable("text"));
        titleImage.setPosition(350, 550);
        titleImage.setVisible(false);
        titleImage.addAction(sequence(alpha(0.0f), visible(true), fadeIn(0.3f)));
        uiStage.addActor(titleImage);

        line = new Image(skin.getDrawable("line"));
        line.setPosition(40, 332);
        uiStage.addActor(line);

        for (int i = 0; i < 10; i++) {
            blocks[i] = new Image(skin.getDrawable("block"));
            blocks[i].setOrigin(Align.center);
            blocks[i].setScale(0.0f);
            // Block i starts growing after i/10 seconds, so block 0 starts at once and block 9 at
            // 0.9 seconds. The formula 90 + 90i spaces them 90 units apart, from 90 to 900.
            blocks[i].addAction(sequence(delay(i/10f), scaleTo(1.0f, 1.0f, 0.3f)));
            blocks[i].setPosition(90f + i * 90, 370);
            uiStage.addActor(blocks[i]);
        }
    }
}
