package labels;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A label in the skin's LabelStyle of the given name.
 */
public class ScoreLabel extends Label {

    public ScoreLabel(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }
}
