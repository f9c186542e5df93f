/*
 * Copies each entity's transform (position, rotation and scale) onto its sprite every frame,
 * shifting y by the board offset so that board coordinates become world coordinates.
 */
package app.game.system;

import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.TransformComponent;

import com.badlogic.ashley.systems.IteratingSystem;

import com.badlogic.gdx.math.Vector2;

import config.BoardConfig;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;

public class TransformSpriteSystem extends IteratingSystem {
    private final ComponentMapper transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper spriteMapper = ComponentMapper.getFor(SpriteComponent.class);

    public TransformSpriteSystem() {
        super(Family.all(TransformComponent.class, SpriteComponent.class).get());
    }

    /**
     * Runs on each frame
     * @param entity The entity to process
     * @param delta The time since the lastUpdate
     */
    @Override
    protected void processEntity(Entity entity, float delta) {
        TransformComponent transform = (TransformComponent)this.transformMapper.get(entity);
        SpriteComponent s = (SpriteComponent)this.spriteMapper.get(entity);

        final Vector2 pos = transform.position;
        final float rot = transform.rotation;
        final Vector2 scale = transform.scale;

        // Keep the sprite centered while it is scaled
        s.sprite.setPosition(
                pos.x - (scale.x - 1.0f) / 2.0f,
                pos.y - (scale.y - 1.0f) / 2.0f + BoardConfig.offsetY
        );
        s.sprite.setRotation(rot);
        s.sprite.setScale(scale.x, scale.y);
    }
}
