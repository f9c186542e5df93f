package config;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/**
 * Settings of the board in play, shared by the board, its systems and the presenters.
 */
public abstract class BoardConfig {

    public static int columns = 9;
    public static int rows = 9;
    /** Rows are drawn and touched this many cells higher. */
    public static float offsetY = 0f;
    /** True while an animation or a popup holds the board. */
    public static boolean inputLocked;

    /** Ball colour by colour index. */
    public static final Array<Color> ballColors = new Array<>(new Color[] {
            Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.BROWN});

    public static final Palette palette = new Palette();

    public static class Palette {
        public int colorCount = ballColors.size;
    }
}
