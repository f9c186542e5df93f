/*
 * Draws every entity with a SpriteComponent, using one shared shader, in ascending zIndex order.
 * processEntity, called by super.update, only queues entities; update then sorts the queue, draws
 * each sprite into the batch, restores the batch's shader and color, and empties the queue for the
 * next frame.
 */
package app.game.system;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.ixrilix.colorlines.entity.components.SpriteComponent;

import com.badlogic.gdx.Gdx;

import com.badlogic.ashley.systems.IteratingSystem;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;

import java.util.Comparator;

public class SpriteRenderSystem extends IteratingSystem {
    private final SpriteBatch batch;
    private final Array drawQueue;

    /**
     * Static and replaced by each constructor call, so every instance draws with the most recently
     * compiled program.
     */
    public static ShaderProgram shader;

    private final ComponentMapper spriteMapper = ComponentMapper.getFor(SpriteComponent.class);

    public SpriteRenderSystem(SpriteBatch batch) {
        super(Family.all(SpriteComponent.class).get());
        this.batch = batch;
        this.drawQueue = new Array();

        shader = new ShaderProgram(
                Gdx.files.internal("shaders/ball.vert"),
                Gdx.files.internal("shaders/ball.frag")
        );
    }

    /**
     * Runs on every game tick
     * @param delta The time since the lastUpdate
     */
    @Override
    public void update(float delta) {
        super.update(delta);

        drawQueue.sort(new Comparator() {
            @Override
            public int compare(Object left, Object right) {
                // Subtracting the zIndex values orders lower values first, so entities with a
                // higher zIndex are drawn later and on top.
                return this.compareEntities((Entity)left, (Entity)right);
            }

            public int compareEntities(Entity left, Entity right) {
                SpriteComponent l = (SpriteComponent)SpriteRenderSystem.this.spriteMapper.get(left);
                SpriteComponent r = (SpriteComponent)SpriteRenderSystem.this.spriteMapper.get(right);
                return l.zIndex - r.zIndex;
            }
        });

        // Applies the ball shader to every sprite in the queue; passing null afterwards restores
        // the batch's default shader.
        batch.setShader(shader);

        for (Object element : drawQueue) {
            SpriteComponent sprite = (SpriteComponent)spriteMapper.get((Entity)element);
            sprite.sprite.draw(batch);
        }

        batch.setShader(null);
        // Resets the tint to opaque white, so later users of the batch are not tinted.
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Without this, entities would pile up across frames and be drawn more than once.
        drawQueue.clear();
    }

    /**
     * Runs on every frame
     * @param ball The ball
     * @param delta The time since the lastUpdate
     */
    @Override
    protected void processEntity(Entity ball, float delta) {
        drawQueue.add(ball);
    }
}
