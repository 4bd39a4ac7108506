/*
 * Base for the scene2d screens. Each show builds a background stage and a UI stage on the game's
 * two viewports and puts the loaded background image behind everything. Input goes to this screen
 * first, then an input handler, then the UI stage. Render clears to green and draws the background
 * stage before the UI stage, so UI actors sit on top.
 */
package net.galtavan.sonic.woodblockpuzzle.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.utils.Colors;
import net.galtavan.sonic.woodblockpuzzle.util.InputHandler;

public class BaseScreen extends InputAdapter implements Screen {

    protected Stage uiStage;
    protected Stage bgStage;
    private Image background;
    /**
     * Stays false until the first show, so a dispose before any show never touches the null
     * stages.
     */
    private boolean initialized = false;
    protected Game game;

    public BaseScreen(Game game) {
        this.game = game;
    }

    @Override
    public void dispose() {
        if (initialized) uiStage.dispose();
        if (initialized) bgStage.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(Colors.GREEN.r, Colors.GREEN.g, Colors.GREEN.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        bgStage.act();
        // Each stage has its own viewport, so that viewport is applied right before the stage
        // draws; otherwise the stage would draw with whichever viewport was applied last.
        bgStage.getViewport().apply();
        bgStage.draw();

        uiStage.act();
        uiStage.getViewport().apply();
        uiStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        uiStage.getViewport().update(width, height);
        bgStage.getViewport().update(width, height);
    }

    @Override
    public void resume() {
    }


    @Override
    public void show() {
        // Called again on each show, so earlier stages are disposed before they are replaced.
        dispose();
        uiStage = new Stage(game.uiViewport);
        bgStage = new Stage(game.bgViewport);

        InputHandler arbiter = new InputHandler();

        // InputMultiplexer passes each event to processors in this order until one returns true,
        // so a subclass's touch overrides see every event before the stage does.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, arbiter, uiStage));

        background = new Image(game.assets.get("bg.jpg", Texture.class));
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        bgStage.addActor(background);
        initialized = true;
    }

}
