package resources;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.StateComponent;
import com.ixrilix.colorlines.entity.components.TransformComponent;

import game.core.GameAssets;

/**
 * Makes ball entities from the skin's ball image. The skin must be loaded first.
 */
public class BallResources {

    public static final TextureRegion defaultBall = GameAssets.instance.skin.getRegion("image_ball");

    /**
     * A small white ball one cell in size at the cell, with no cell id yet (-1): the trail of a
     * move, until the board gives it a colour, an id and a scale.
     */
    public Entity createBall(int column, int row) {
        TransformComponent transform = new TransformComponent();
        transform.position.set(column, row);
        transform.positionY = row;
        transform.scale.set(0.3f, 0.3f);

        SpriteComponent sprite = new SpriteComponent();
        sprite.sprite = new Sprite(defaultBall);
        sprite.sprite.setSize(1f, 1f);
        // TransformSpriteSystem keeps a scaled ball centred itself, so it scales from the corner.
        sprite.sprite.setOrigin(0f, 0f);

        StateComponent state = new StateComponent();
        state.id = -1;
        state.state = 2;

        Entity ball = new Entity();
        ball.add(transform);
        ball.add(sprite);
        ball.add(state);
        return ball;
    }
}
