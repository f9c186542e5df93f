/*
 * Base popup data holding the skin that subclasses pass up.
 */
package popupdata;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class MenuPopupData extends PopupData {
    public Skin skin;

    public MenuPopupData(Skin skin) {
        this.skin = skin;
    }
}
