/*
 * Holds an entity's sprite and the order in which it is drawn.
 */
package com.ixrilix.colorlines.entity.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteComponent implements Component {
    public Sprite sprite;
    /** Lower values draw first. */
    public int zIndex;
}
