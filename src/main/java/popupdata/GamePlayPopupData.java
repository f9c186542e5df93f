/*
 * Popup data carrying a skin, through NewGamePopupData, and a SaveGame.
 */
package popupdata;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import save.SaveGame;

public class GamePlayPopupData extends NewGamePopupData {
    public SaveGame saveGame;

    public GamePlayPopupData(Skin skin, SaveGame saveGame) {
        super(skin);
        this.saveGame = saveGame;
    }
}
