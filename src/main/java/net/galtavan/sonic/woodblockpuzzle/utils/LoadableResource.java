/*
 * Base for resource holders whose init sets loaded, a flag their dispose checks first.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.utils.Disposable;

public abstract class LoadableResource implements Disposable {
    protected boolean loaded;
}
