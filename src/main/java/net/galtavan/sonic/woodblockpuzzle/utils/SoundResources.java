/*
 * Caches the game's seven sounds from the asset manager and plays them on request. Every play
 * method checks the store's sound setting at call time, so switching sound off or on applies to
 * the very next play without reloading. init must run after loading has finished; until then the
 * fields are null.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.audio.Sound;

import net.galtavan.sonic.woodblockpuzzle.Game;

public class SoundResources extends LoadableResource {
    private Game game;
    private Sound crushSound;
    private Sound dragSound;
    private Sound putSound;
    private Sound wrongSound;
    private Sound endSound;
    private Sound clickSound;
    private Sound shuffleSound;

    public SoundResources(Game game) {
        this.game = game;
    }

    public void playClick() {
        if (this.game.store.isSoundEnabled()) {
            this.clickSound.play();
        }
    }

    public void playCrush() {
        if (this.game.store.isSoundEnabled()) {
            this.crushSound.play();
        }
    }

    public void playDrag() {
        if (this.game.store.isSoundEnabled()) {
            this.dragSound.play();
        }
    }

    public void playShuffle() {
        if (this.game.store.isSoundEnabled()) {
            this.shuffleSound.play();
        }
    }

    @Override
    public void dispose() {
        // The loaded guard keeps a dispose before init from touching null fields.
        if (this.loaded) {
            this.endSound.dispose();
            this.crushSound.dispose();
            this.dragSound.dispose();
            this.putSound.dispose();
            this.wrongSound.dispose();
            this.clickSound.dispose();
        }
    }

    public void playEnd() {
        if (this.game.store.isSoundEnabled()) {
            this.endSound.play();
        }
    }

    public void playPut() {
        if (this.game.store.isSoundEnabled()) {
            this.putSound.play();
        }
    }

    public void playWrong() {
        if (this.game.store.isSoundEnabled()) {
            this.wrongSound.play();
        }
    }

    public void init() {
        // Each lookup needs loading to have finished, since the asset manager's get fails for an
        // asset that is not loaded.
        this.crushSound = this.game.assets.get("crush.mp3", Sound.class);
        this.dragSound = this.game.assets.get("drag.mp3", Sound.class);
        this.putSound = this.game.assets.get("put.mp3", Sound.class);
        this.wrongSound = this.game.assets.get("wrong.mp3", Sound.class);
        this.endSound = this.game.assets.get("end.mp3", Sound.class);
        this.clickSound = this.game.assets.get("click.mp3", Sound.class);
        this.shuffleSound = this.game.assets.get("shuffle.mp3", Sound.class);
        this.loaded = true;
    }
}
