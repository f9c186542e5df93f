package actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A ball image, tinted with setColor.
 */
public class BallActor extends Image {

    public BallActor(TextureRegion ball) {
        super(ball);
    }
}
