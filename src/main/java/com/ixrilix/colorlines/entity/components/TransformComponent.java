package com.ixrilix.colorlines.entity.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;

/**
 * Position in cells; positionY is the row the ball rests on while position moves.
 */
public class TransformComponent implements Component {
    public final Vector2 position = new Vector2();
    public float positionY;
    public float rotation;
    public final Vector2 scale = new Vector2(1f, 1f);
}
