/*
 * Keeps a pool of particle effects built from blocks.pe. spawnEffect starts one at a given point,
 * and render draws the live effects each frame and returns finished ones to the pool. load must
 * run after blocks.atlas is loaded and before any spawnEffect.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.woodblockpuzzle.Game;

public class ParticleEffects {
    private Array<ParticleEffectPool.PooledEffect> activeEffects = new Array<>();
    private Game game;
    private ParticleEffect effectTemplate;
    private ParticleEffectPool effectPool;

    public ParticleEffects(Game game) {
        this.game = game;
    }

    public void spawnEffect(float x, float y) {
        ParticleEffectPool.PooledEffect effect = effectPool.obtain();
        effect.start();
        effect.setPosition(x, y);
        activeEffects.add(effect);
    }

    public void render(float delta) {
        // Walking backwards means removeIndex never shifts an entry that has not been visited yet.
        for (int i = activeEffects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = activeEffects.get(i);
            // Only the emitter named "1" is advanced and drawn, while the completion test below
            // looks at the whole effect.
            effect.findEmitter("1").draw(game.batch, delta);
            if (effect.isComplete()) {
                effect.free();
                activeEffects.removeIndex(i);
            }
        }
    }

    public void load() {
        effectTemplate = new ParticleEffect();
        effectTemplate.load(Gdx.files.internal("blocks.pe"), game.assets.get("blocks.atlas", TextureAtlas.class));
        // The pool starts with room for 1 effect and keeps at most 100 freed effects.
        effectPool = new ParticleEffectPool(effectTemplate, 1, 100);
    }
}
