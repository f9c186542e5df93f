/*
 * Lets the tween engine read and set a TransformComponent's position or scale as two values, x
 * then y. Any tween type other than POSITION acts on the scale.
 */
package com.ixrilix.colorlines.entity.components;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween types on a TransformComponent: 1 the position, 3 the scale, x and y each.
 */
public class TransformAccessor implements TweenAccessor<TransformComponent> {
    public static final int POSITION = 1;
    public static final int SCALE = 3;

    @Override
    public int getValues(TransformComponent target, int tweenType, float[] returnValues) {
        // Any type other than POSITION, not only SCALE, reads the scale.
        if (tweenType == POSITION) {
            returnValues[0] = target.position.x;
            returnValues[1] = target.position.y;
        } else {
            returnValues[0] = target.scale.x;
            returnValues[1] = target.scale.y;
        }
        // Both branches fill two slots, so every tween type has two values.
        return 2;
    }

    @Override
    public void setValues(TransformComponent target, int tweenType, float[] newValues) {
        if (tweenType == POSITION) {
            target.position.set(newValues[0], newValues[1]);
        } else {
            target.scale.set(newValues[0], newValues[1]);
        }
    }
}
