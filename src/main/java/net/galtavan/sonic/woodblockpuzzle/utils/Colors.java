/*
 * Shared colour constants, all fully opaque with components in 0 to 1; FontResources builds its
 * label styles from the orange, light orange and brown ones.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.graphics.Color;

public class Colors {
    public static final Color GREEN = new Color(0.2627451f, 0.60784316f, 0.27450982f, 1.0f);
    public static final Color BROWN = new Color(0.4509f, 0.27451f, 0.18431f, 1.0f);
    public static final Color ORANGE = new Color(0.92156863f, 0.627451f, 0.44313726f, 1.0f);
    public static final Color LIGHT_ORANGE = new Color(0.95686275f, 0.75686276f, 0.61960787f, 1.0f);
}
