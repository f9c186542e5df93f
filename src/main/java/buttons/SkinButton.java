package buttons;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A button drawn with the skin's ButtonStyle of the given name.
 */
public class SkinButton extends Button {

    public SkinButton(Skin skin, String styleName) {
        super(skin, styleName);
    }
}
