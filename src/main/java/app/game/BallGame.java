/*
 * Reads the saved game, registers a loader so sound files load as SoundPlayer, queues the shared
 * assets, then shows the loading screen with the save.
 */
package app.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;

import app.sound.SoundPlayer;
import app.sound.SoundPlayerLoader;
import app.stage.ScreenManager;
import game.core.GameAssets;
import save.SaveGame;

/**
 * The game: loads the saved game and the assets, then shows the loading screen.
 */
public class BallGame extends Game {

    @Override
    public void create() {
        SaveGame saveGame = new SaveGame();
        saveGame.read("data.svg");
        AssetManager assets = new AssetManager();
        // The loader must be in place before GameAssets queues any SoundPlayer.
        assets.setLoader(SoundPlayer.class, new SoundPlayerLoader(assets.getFileHandleResolver()));
        GameAssets.instance.load(assets);
        ScreenManager.getInstance().initialize(this);
        ScreenManager.getInstance().show(ScreenManager.Type.LOADING, saveGame);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game.dispose hides the current screen before the shared assets are freed.
        GameAssets.instance.dispose();
    }
}
