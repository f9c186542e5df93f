package game.core;

import com.badlogic.gdx.Gdx;

/**
 * Values are read once when the class initializes, so Gdx.graphics must be ready before
 * first access. The final sizes never follow later resizes.
 */
public abstract class Layout {

    public static final float screenWidth = Gdx.graphics.getWidth();
    public static final float screenHeight = Gdx.graphics.getHeight();

    /**
     * Portrait divides the height by 4.8 and landscape by 4.586, e.g. portrait 1920 gives 400.
     */
    public static final float rowHeight =
            screenHeight / ((screenHeight > screenWidth) ? (48f / 10f) : 4.586f);
    public static float pixelDensity = Gdx.graphics.getWidth() / 480f;
    public static float scale = 1, minScale = 1;
    public static final float paddingRatio = 0.75f * 1;
    public static float heightRatio = Gdx.graphics.getHeight() / 800f;
    public static float aspectRatio = screenHeight / screenWidth;

    public static float centerX = screenWidth / 2;
    public static float centerY = screenHeight / 2;
    public static float halfScale = 1;

    public static float zoom = 1;

    public static boolean ready = true;
}
