/*
 * Plays short sound cues at fixed settings, each only while the current screen is a GameScreen
 * whose model has soundOn set. Each show method uses one GameAssets sound, so GameAssets.load must
 * have finished first. showFrameHint loops its sound, and hideHint stops that sound with no screen
 * check.
 */
package game.core;

import app.stage.ScreenManager;

import app.game.GameScreen;

public abstract class TutorialHints {

    private static boolean isTutorialActive() {
        boolean active = false;
        if (ScreenManager.getInstance().getCurrentScreen() instanceof GameScreen) {
            // The GameScreen is fetched from ScreenManager by class, not cast from the current
            // screen.
            GameScreen gameScreen = (GameScreen) ScreenManager.getInstance().getScreen(GameScreen.class);
            // The sound setting decides the result, so on a GameScreen with sound off no hint
            // plays.
            active = gameScreen.model.soundOn;
        }
        return active;
    }

    public static void showTopHint() {
        if (isTutorialActive()) {
            GameAssets.instance.ballCantMoveSound.playSound(0.2f, 0.73f, 0);
        }
    }

    public static void showFrameHint() {
        if (isTutorialActive()) {
            // Unlike the other hints this one loops, so it keeps playing until hideHint stops it.
            GameAssets.instance.ballMoveSound.loopSound(0.4f, 1.65f, 0);
        }
    }

    public static void showSelectHint() {
        if (isTutorialActive()) {
            GameAssets.instance.ballSelectSound.playSound(0.5f, 1.00f, 0);
        }
    }

    public static void showMoveHint() {
        if (isTutorialActive()) {
            GameAssets.instance.ballsRemoveSound.playSound(0.25f, 1.22f, 0);
        }
    }

    public static void showScoreHint() {
        if (isTutorialActive()) {
            GameAssets.instance.buttonClickSound.playSound(1f, 1.27f, 0);
        }
    }

    public static void showLoseHint() {
        if (isTutorialActive()) {
            GameAssets.instance.loseSound.playSound(0.25f, 1.35f, 0);
        }
    }

    public static void hideHint() {
        // Stops the loop whatever the screen or sound setting, so it can't outlive its move.
        GameAssets.instance.ballMoveSound.stop();
    }
}
