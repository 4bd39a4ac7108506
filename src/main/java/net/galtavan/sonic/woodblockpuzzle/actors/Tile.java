/*
 * An image cell that holds the state a Board reads and writes: an int value, a filled flag, a
 * checked flag marking it for clearing, and a pulse animation that can be started and stopped.
 */
package net.galtavan.sonic.woodblockpuzzle.actors;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Tile extends Image {
    private int value = 0;
    private boolean filled, checked, pulsing;
    private float pulseScale = 0.7f;

    public Tile(Drawable drawable) {
        super(drawable);
    }

    public void startPulse() {
        if (!pulsing) {
            pulsing = true;
            // The tile needs a parent here. Under a parent scaled below 1 the pulse dips to 0.75,
            // otherwise to 0.8.
            this.pulseScale = (getParent().getScaleX() < 1f) ? 0.75f : 0.8f;
            addAction(
                Actions.forever(
                    Actions.sequence(
                        Actions.scaleTo(pulseScale, pulseScale, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                    )
                )
            );
        }
    }

    public int getValue() {
        return value;
    }

    public boolean isFilled() {
        return filled;
    }

    public void stopPulse() {
        if (pulsing) {
            pulsing = false;
            // clearActions also drops any other action running on the tile; scale and rotation
            // then snap back at once.
            clearActions();
            addAction(Actions.scaleTo(1f,1f));
            addAction(Actions.rotateTo(0f));
        }
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
