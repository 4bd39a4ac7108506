/*
 * Builds the end-of-game panel from a background image, a digit-grouped score label and a play
 * button at fixed positions. refreshScore copies the spawner's current score into the label; until
 * it is called, the label shows 0.
 */
package net.galtavan.sonic.woodblockpuzzle.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.galtavan.sonic.woodblockpuzzle.Game;

public class GameOverPanel extends Group {
    private Game game;
    private ScoreLabel scoreLabel;
    /**
     * Public so that the owner can attach click handling.
     */
    public SkinButton playButton;

    public GameOverPanel(Game game) {
        this.game = game;

        addActor(
            new Image(
                game.assets.get("go_bg.png", Texture.class)
            )
        );

        scoreLabel = new ScoreLabel("0", game.fonts.getAccentStyle(), true);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setBounds(340, 950, 400, 75);
        addActor(scoreLabel);

        playButton = new SkinButton(game.skins.getSkin(), "play");
        playButton.setPosition(350, 475);
        addActor(playButton);
    }

    public void refreshScore() {
        scoreLabel.setText(String.valueOf(game.spawner.score));
    }
}
