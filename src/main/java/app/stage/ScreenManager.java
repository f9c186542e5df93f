/*
 * Switches the game between its screens. Each screen is made on its first show with that call's
 * SaveGame and kept by class; later shows reuse it and ignore the model they are passed.
 */
package app.stage;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;

import app.game.GameScreen;
import app.game.LoadingScreen;
import save.SaveGame;

/**
 * Makes each screen once and switches the game between them.
 */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    private Game game;
    private final ObjectMap<Class<?>, Screen> screens = new ObjectMap<>();

    public enum Type {
        LOADING,
        GAME
    }

    public static ScreenManager getInstance() {
        return instance;
    }

    /**
     * Must run before show, which uses game; it also drops every cached screen.
     */
    public void initialize(Game game) {
        this.game = game;
        screens.clear();
    }

    public void show(Type type, SaveGame model) {
        // Any type other than GAME maps to the loading screen.
        Class<?> screenClass = type == Type.GAME ? GameScreen.class : LoadingScreen.class;
        Screen screen = screens.get(screenClass);
        if (screen == null) {
            screen = type == Type.GAME ? new GameScreen(model) : new LoadingScreen(model);
            screens.put(screenClass, screen);
        }
        game.setScreen(screen);
    }

    public Screen getCurrentScreen() {
        return game.getScreen();
    }

    public Screen getScreen(Class<?> screenClass) {
        return screens.get(screenClass);
    }
}
