package net.galtavan.sonic.woodblockpuzzle.util;

import com.badlogic.gdx.InputAdapter;

/**
 * Arbiter between a screen and its UI stage: only the first pointer reaches the stage, so a second
 * finger cannot drag a second piece.
 */
public class InputHandler extends InputAdapter {
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // True marks the event handled, so pointers 1 and up stop here; pointer 0 returns false
        // and goes on.
        return pointer > 0;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return pointer > 0;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return pointer > 0;
    }
}
