/*
 * Thin wrapper over a libGDX AssetManager. loadAll only queues the game's fonts, textures, atlases
 * and sounds; the caller must keep calling update until it returns true, and can show getProgress
 * (0 to 1) meanwhile. Only after that can get return an asset; it throws for one that is not
 * loaded. The font, skin and sound holders read their assets through get in their init.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

public class ResourceManager implements Disposable {
    private AssetManager manager = new AssetManager();

    public <T> T get(String name, Class<T> type) {
        return manager.get(name, type);
    }

    public float getProgress() {
        return manager.getProgress();
    }

    public void loadAll() {
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        // Linear filtering for both shrinking and enlarging, so scaled textures come out smooth
        // rather than blocky.
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        manager.load("84.fnt", BitmapFont.class);
        manager.load("84.png", Texture.class, param);
        manager.load("95.fnt", BitmapFont.class);
        manager.load("95.png", Texture.class, param);
        manager.load("bg.jpg", Texture.class, param);
        manager.load("go_bg.png", Texture.class, param);
        manager.load("gui.atlas", TextureAtlas.class);
        manager.load("blocks.atlas", TextureAtlas.class);
        manager.load("put.mp3", Sound.class);
        manager.load("end.mp3", Sound.class);
        manager.load("shuffle.mp3", Sound.class);
        manager.load("drag.mp3", Sound.class);
        manager.load("crush.mp3", Sound.class);
        manager.load("wrong.mp3", Sound.class);
        manager.load("click.mp3", Sound.class);
    }

    public boolean update() {
        return manager.update();
    }

    @Override
    public void dispose() {
        // Unloads every asset the manager still holds.
        manager.dispose();
    }
}
