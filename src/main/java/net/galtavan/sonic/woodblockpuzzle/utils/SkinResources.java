/*
 * Wraps the GUI atlas and the block atlas in two Skins, so regions can be fetched as drawables by
 * name; BoardDrawer looks up tile images this way by cell value. init must come after asset
 * loading.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import net.galtavan.sonic.woodblockpuzzle.Game;

public class SkinResources extends LoadableResource {
    private Game game;
    private Skin guiSkin;
    private Skin blockSkin;

    public SkinResources(Game game) {
        this.game = game;
    }

    public Skin getBlockSkin() {
        return this.blockSkin;
    }

    public Skin getSkin() {
        return this.guiSkin;
    }

    @Override
    public void dispose() {
        // Skipped if init never ran.
        if (this.loaded) {
            this.guiSkin.dispose();
            this.blockSkin.dispose();
        }
    }

    public void init() {
        this.guiSkin = new Skin(this.game.assets.get("gui.atlas", TextureAtlas.class));
        this.blockSkin = new Skin(this.game.assets.get("blocks.atlas", TextureAtlas.class));
        this.loaded = true;
    }
}
