/*
 * Adds nothing to MenuPopupData; it is a distinct type that filterData can tell apart.
 */
package popupdata;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class NewGamePopupData extends MenuPopupData {

    public NewGamePopupData(Skin skin) {
        super(skin);
    }
}
