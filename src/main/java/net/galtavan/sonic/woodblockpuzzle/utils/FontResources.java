/*
 * Holds the two bitmap fonts fetched from the asset manager and three label styles built on them.
 * The light and dark styles share the font from 84.fnt, and the accent style uses the one from
 * 95.fnt. init must run after the assets finish loading; until then every getter returns null.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.galtavan.sonic.woodblockpuzzle.Game;

public class FontResources extends LoadableResource {
    private Game game;
    private BitmapFont smallFont;
    private BitmapFont largeFont;
    private Label.LabelStyle lightStyle;
    private Label.LabelStyle accentStyle;
    private Label.LabelStyle darkStyle;

    public FontResources(Game game) {
        this.game = game;
    }

    public Label.LabelStyle getLightStyle() {
        return this.lightStyle;
    }

    public Label.LabelStyle getAccentStyle() {
        return this.accentStyle;
    }

    public Label.LabelStyle getDarkStyle() {
        return this.darkStyle;
    }

    @Override
    public void dispose() {
        // The fonts are freed only after init has set loaded, so calling dispose before init does
        // nothing.
        if (this.loaded) {
            this.largeFont.dispose();
            this.smallFont.dispose();
        }
    }

    public void init() {
        this.smallFont = this.game.assets.get("84.fnt", BitmapFont.class);
        this.largeFont = this.game.assets.get("95.fnt", BitmapFont.class);
        this.lightStyle = new Label.LabelStyle(this.smallFont, Colors.LIGHT_ORANGE);
        this.accentStyle = new Label.LabelStyle(this.largeFont, Colors.ORANGE);
        this.darkStyle = new Label.LabelStyle(this.smallFont, Colors.BROWN);
        this.loaded = true;
    }
}
