/*
 * Starts the game on the desktop in a fixed 480 by 800 window titled "Lines".
 */
package app.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Lines");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        new Lwjgl3Application(new BallGame(), config);
    }
}
