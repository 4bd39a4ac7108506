/*
 * An image button whose up and down drawables come from the skin under id plus "_up" and "_down",
 * for example "play_up".
 */
package net.galtavan.sonic.woodblockpuzzle.actors;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SkinButton extends ImageButton {
    public SkinButton(Skin skin, String id) {
        super(
            skin.getDrawable(id + "_up"),
            skin.getDrawable(id + "_down")
        );
    }
}
