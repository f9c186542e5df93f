package app.game.system;

import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.TransformComponent;

import iterating.EntitySystem;

import math.Point2;

import config.BoardConfig;

import ecs.ComponentMapper;
import ecs.Entity;
import ecs.EntityFamily;

/**
 * Copies each entity's transform to its sprite every frame.
 */
public class TransformSpriteSystem extends EntitySystem {
    private final ComponentMapper transformMapper = ComponentMapper.forClass(TransformComponent.class);
    private final ComponentMapper spriteMapper = ComponentMapper.forClass(SpriteComponent.class);

    public TransformSpriteSystem() {
        super(EntityFamily.all(TransformComponent.class, SpriteComponent.class).build());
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

        final Point2 pos = transform.position;
        final float rot = transform.rotation;
        // The shift is (scale - 1) / 2 per axis, so scale 1.2 moves x left by 0.1; offsetY lifts
        // the whole board.
        final Point2 scale = transform.scale;

        // Keep the sprite centered while it is scaled
        s.sprite.setPosition(
                pos.x - (scale.x - 1.0f) / 2.0f,
                pos.y - (scale.y - 1.0f) / 2.0f + BoardConfig.offsetY
        );
        s.sprite.setRotation(rot);
        s.sprite.setScale(scale.x, scale.y);
    }
}
