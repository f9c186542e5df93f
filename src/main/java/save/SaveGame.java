package save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

/**
 * The saved game: settings, clock, score, the best of each board size and the board itself.
 */
public class SaveGame {
    /** Board size, 1 to 4: 7, 9, 11 or 13 cells a side. */
    public int gameMode = 2;
    /** Background, 1 to 3. */
    public int background = 1;
    public boolean soundOn = true;
    public float gameTime;
    public int score;
    public int bestSmall;
    public int bestMedium;
    public int bestBig;
    public int bestVeryBig;
    public boolean rewardClaimed;
    /** BallBoard.serialize of the board, empty for a new game. */
    public String board = "";

    /** Reads the fields from the local file into this object; a missing file changes nothing. */
    public void read(String fileName) {
        FileHandle file = Gdx.files.local(fileName);
        if (file.exists()) {
            new Json().readFields(this, new JsonReader().parse(file));
        }
    }

    public void write(String fileName) {
        Gdx.files.local(fileName).writeString(new Json().toJson(this), false);
    }
}
