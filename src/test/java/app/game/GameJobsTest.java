/*
 * Plays whole games through GameHarness and checks what the player sees and what the board holds.
 * Each test writes a save file with save, or starts with none. It then starts the game, taps
 * cells, clicks actors and presses keys, and reads the board from the grid the harness copies off
 * the bus. Grid values follow the save encoding: -1 empty, 0 to 9 a ball of that colour, 10 and up
 * a future ball, so count(0, 9) counts balls and count(10, 19) counts futures. Animations advance
 * by frames of 1/60 second, and timers by real seconds.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrilix.colorlines.ui.popup.view.AboutPopup;
import com.ixrilix.colorlines.ui.popup.view.GameOverPopup;
import com.ixrilix.colorlines.ui.popup.view.GamePlayPopup;
import com.ixrilix.colorlines.ui.popup.view.HighScorePopup;
import com.ixrilix.colorlines.ui.popup.view.NewGamePopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import buttons.SkinButton;
import config.BoardConfig;
import messaging.EventBus;
import save.SaveGame;

public class GameJobsTest {

    @Before
    public void setUp() {
        // Each test starts with no save file, so a test that writes none gets a default game.
        GameHarness.deleteSave();
        // Fixes the seed of libGDX's shared random, so any draws from it repeat on every run.
        MathUtils.random.setSeed(7);
    }

    private static List<String> colors(Iterable<?> actors) {
        List<String> list = new ArrayList<>();
        for (Object actor : actors) list.add(((Actor) actor).getColor().toString());
        Collections.sort(list);
        return list;
    }

    /** The three next-ball images show the colours of the future balls on the board. */
    private static void assertPreviewShowsTheFutureBalls(GameHarness h) {
        List<String> futures = new ArrayList<>();
        for (int[] row : h.grid) {
            // A future v has colour index v - 10; for example, a saved 'b' is stored as 11 and
            // expects colour 1.
            for (int v : row) if (v >= 10) futures.add(BoardConfig.ballColors.get(v - 10).toString());
        }
        Collections.sort(futures);
        assertEquals(futures, colors(h.view().image_balls));
    }

    @Test
    public void startShowsLoadingBlocksThenTheGameScreen() throws Exception {
        GameHarness h = new GameHarness();
        // Calls create alone instead of start, so the loading screen can be inspected before it is
        // replaced.
        h.game.create();
        LoadingScreen loading = (LoadingScreen) h.game.getScreen();
        assertFalse(((Image) loading.blocks.first()).isVisible());
        // Allows at most 600 frames, about ten seconds at 1/60 s each, for loading to finish.
        for (int i = 0; i < 600 && h.game.getScreen() == loading; i++) h.frames(1);
        assertTrue(h.game.getScreen() instanceof GameScreen);
        // The loading screen object is still held here, and by this point its middle block is
        // shown.
        assertTrue(((Image) loading.blocks.get(loading.blockCount / 2)).isVisible());
        h.frames(2);

        GamePlayPopup view = h.view();
        assertNotNull(view.table_main);
        assertEquals("00000", view.label_score.getText().toString());
        assertEquals("00000", view.label_bestScore.getText().toString());
        assertTrue(view.label_time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(5, h.count(0, 9));
        assertPreviewShowsTheFutureBalls(h);
        // The board stands over its squares.
        Vector2 board = view.gameActor.localToStageCoordinates(new Vector2(view.gameActor.getWidth() / 2, view.gameActor.getHeight() / 2));
        Vector2 squares = view.table_squares.localToStageCoordinates(new Vector2(view.table_squares.getWidth() / 2, view.table_squares.getHeight() / 2));
        assertEquals(squares.x, board.x, 2 * view.betweenSquaresSize);
        assertEquals(squares.y, board.y, 2 * view.betweenSquaresSize);
    }

    @Test
    public void aSelectedBallMovesAlongAFreePathAndStaysWithoutOne() throws Exception {
        GameHarness h = new GameHarness();
        // Rows are listed top first: ball 0 is in the bottom left cell, ball 2 at column 6 row 5,
        // and ball 1 at column 5 row 6.
        h.save(1,
                ".....1.",
                "......2",
                ".......",
                ".......",
                ".......",
                ".......",
                "0......");
        h.start();
        // tapCell takes column then row, while grid is indexed [row][column].
        h.tapCell(0, 0);
        verify(h.sounds.get("ball_select.mp3")).play(anyFloat(), anyFloat(), anyFloat());

        h.tapCell(3, 0);
        // The move appears in the grid at once, while input stays locked until the animation ends.
        assertEquals(-1, h.grid[0][0]);
        assertEquals(0, h.grid[0][3]);
        verify(h.sounds.get("ball_move.mp3")).loop(anyFloat(), anyFloat(), anyFloat());
        assertTrue(BoardConfig.inputLocked);
        h.frames(120);
        assertFalse(BoardConfig.inputLocked);
        // After a move that makes no line, three future balls are on the board.
        assertEquals(3, h.count(10, 19));

        // The top right corner is walled in by the two balls beside it.
        h.tapCell(3, 0);
        h.tapCell(6, 6);
        verify(h.sounds.get("ball_cant_move.mp3")).play(anyFloat(), anyFloat(), anyFloat());
        assertEquals(0, h.grid[0][3]);
        assertEquals(-1, h.grid[6][6]);
        h.frames(1);
        assertFalse(BoardConfig.inputLocked);
    }

    /** A small board with four balls of colour 0 in the bottom row and a fifth two cells away. */
    private static GameHarness startWithFourInARow() throws Exception {
        GameHarness h = new GameHarness();
        h.save(1, ".......", ".......", ".......", ".......", ".......", ".......", "0000..0");
        return h.start();
    }

    @Test
    public void fiveInARowVanishAndScoreForTheirBoardSize() throws Exception {
        GameHarness h = startWithFourInARow();
        // Moving the ball at column 6 to column 4 fills columns 0 to 4 with colour 0.
        h.tapCell(6, 0);
        h.tapCell(4, 0);
        h.frames(120);
        // A move that makes a line adds no balls, so none are left once the five vanish.
        assertEquals(0, h.count(0, 9));
        verify(h.sounds.get("balls_remove.mp3")).play(anyFloat(), anyFloat(), anyFloat());
        assertEquals("00005", h.view().label_score.getText().toString());
        assertEquals("00005", h.view().label_bestScore.getText().toString());
        assertEquals(5, h.screen().model.bestSmall);
        assertEquals(0, h.screen().model.bestMedium);

        // The next game's first line counts up from zero, not on from the last game's score.
        h.key(42);
        // Seven balls of colour 0 line up when the ball above column 3 drops into the gap.
        h.save(1, ".......", ".......", ".......", ".......", ".......", "...0...", "000.000");
        h.key(40);
        h.tapCell(3, 1);
        h.tapCell(3, 0);
        // Starts at the last game's score, so any positive reading below it proves that the count
        // began from zero.
        int lowest = 5;
        for (int i = 0; i < 2000 && !"00007".equals(h.view().label_score.getText().toString()); i++) {
            h.frames(1);
            int shown = Integer.parseInt(h.view().label_score.getText().toString());
            // Readings of 0 are skipped, since a new game already shows 00000.
            if (shown > 0) lowest = Math.min(lowest, shown);
        }
        assertEquals("00007", h.view().label_score.getText().toString());
        assertTrue(lowest < 5);
    }

    @Test
    public void futureBallsGrowAfterAMoveWithoutALineAndTheirLinesVanish() throws Exception {
        GameHarness h = new GameHarness();
        // The top row holds four 1s and a future 1 at column 4, a future 2 sits in the middle, and
        // ball 0 is bottom left.
        h.save(1,
                "1111b..",
                ".......",
                ".......",
                "...c...",
                ".......",
                ".......",
                "0......");
        h.start();
        h.tapCell(0, 0);
        // Moving ball 0 one cell right makes no line, so the futures grow.
        h.tapCell(1, 0);
        // 180 frames cover the move, the growth and the removal of the new line.
        h.frames(180);
        // The futures grew: colour 2 stands as a ball, and the line of colour 1 they made is gone.
        assertEquals(2, h.grid[3][3]);
        assertEquals(2, h.count(0, 9));
        assertEquals("00005", h.view().label_score.getText().toString());
        // Three new futures take the place of the two that grew.
        assertEquals(3, h.count(10, 19));
        assertPreviewShowsTheFutureBalls(h);
    }

    /** A full 7x7 board but for the two top right cells, with no line anywhere. */
    private static String[] nearlyFull() {
        String[] rows = new String[7];
        // Cell (x, y) gets (x + 2y) mod 5, so neighbours differ by 1 across, 2 up, and 3 or 4 on
        // the diagonals; no two touching cells match, so no line exists. Row 0 reads 0123401 and
        // row 1 reads 2340123.
        for (int y = 6; y >= 0; y--) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < 7; x++) row.append(y == 6 && x >= 5 ? '.' : (char) ('0' + (x + 2 * y) % 5));
            rows[6 - y] = row.toString();
        }
        return rows;
    }

    @Test
    public void gameOverShowsThePopupAndTheRewardClearsTheCentreOnceAGame() throws Exception {
        GameHarness h = new GameHarness();
        h.save(1, nearlyFull());
        h.start();
        // Moves the top-row ball at column 4 into column 5, which leaves the game unable to go on.
        h.tapCell(4, 6);
        h.tapCell(5, 6);
        // The popup appears between 1.5 and 2.5 seconds after the move.
        h.seconds(1.5f);
        assertNull(h.find(GameOverPopup.class));
        h.seconds(1f);
        GameOverPopup popup = h.find(GameOverPopup.class);
        assertNotNull(popup);
        verify(h.sounds.get("lose.mp3")).play(anyFloat(), anyFloat(), anyFloat());
        // The video button starts disabled and is enabled within the next 3.3 seconds.
        assertTrue(popup.button_video.isDisabled());
        h.seconds(3.3f);
        assertFalse(popup.button_video.isDisabled());

        h.click(popup.button_video);
        assertNull(h.find(GameOverPopup.class));
        assertTrue(h.screen().model.rewardClaimed);
        assertFalse(BoardConfig.inputLocked);
        // Rows and columns 1 to 5 form the centre inside the one-cell border of the 7x7 board; it
        // may keep futures but no balls.
        for (int y = 1; y < 6; y++) {
            for (int x = 1; x < 6; x++) assertTrue(h.grid[y][x] == -1 || h.grid[y][x] >= 10);
        }

        // Once a game: the next game over keeps the video button off.
        h.key(35);
        // After key 35, the game ends again within 5.5 seconds.
        h.seconds(5.5f);
        popup = h.find(GameOverPopup.class);
        // The reward was already claimed this game, so the button stays disabled.
        assertTrue(popup.button_video.isDisabled());
        h.click(popup.button_restart);
        assertNull(h.find(GameOverPopup.class));
        assertEquals(5, h.count(0, 9));
        assertEquals(3, h.count(10, 19));
        assertFalse(h.screen().model.rewardClaimed);
    }

    @Test
    public void undoRestoresTheBoardAndScoreOfTheLastTurn() throws Exception {
        GameHarness h = startWithFourInARow();
        int[] before = h.grid[0].clone();
        assertTrue(h.view().button_undo.isDisabled());
        h.tapCell(6, 0);
        h.tapCell(4, 0);
        h.frames(120);
        assertFalse(h.view().button_undo.isDisabled());
        h.click(h.view().button_undo);
        h.frames(60);
        assertArrayEquals(before, h.grid[0]);
        assertEquals("00000", h.view().label_score.getText().toString());
        // Undo goes back a single turn, so it is disabled once used.
        assertTrue(h.view().button_undo.isDisabled());

        // After a new game its board is the undo base: one move, then Undo gives it back.
        h.key(42);
        h.frames(60);
        int[][] fresh = new int[7][];
        // Each row is cloned, since the arrays from the bus may change in place.
        for (int y = 0; y < 7; y++) fresh[y] = h.grid[y].clone();
        int x = 0, y = 0;
        // Scans row by row for a ball whose right neighbour is empty, or whose left neighbour is
        // empty when it sits in the last column, so a one-cell move exists.
        while (fresh[y][x] < 0 || fresh[y][x] >= 10 || fresh[y][x == 6 ? 5 : x + 1] != -1) {
            if (++x == 7) { x = 0; y++; }
        }
        h.tapCell(x, y);
        h.tapCell(x == 6 ? 5 : x + 1, y);
        h.frames(120);
        assertFalse(h.view().button_undo.isDisabled());
        h.click(h.view().button_undo);
        h.frames(60);
        // The whole board equals the fresh one, so the new game was the undo base.
        assertArrayEquals(fresh, h.grid);
        assertTrue(h.view().button_undo.isDisabled());
    }

    private static List<Integer> messages(int... types) {
        List<Integer> sent = new ArrayList<>();
        // Records the type of each message of the given types, in the order they arrive.
        EventBus.getInstance().subscribe(m -> sent.add(m.type), types);
        return sent;
    }

    @Test
    public void theGameMenuStartsNewGamesAndSetsSoundBackgroundAndAbout() throws Exception {
        GameHarness h = new GameHarness().start();
        GamePlayPopup view = h.view();
        List<Integer> sent = messages(7, 8);
        h.click(view.button_game);
        assertTrue(view.table_game_menu.isVisible());
        // Picking a size and then answering No keeps the 9-column board of the default mode 2.
        h.click(view.button_small);
        h.click(view.button_new);
        NewGamePopup ask = h.find(NewGamePopup.class);
        h.click(ask.button_no);
        assertNull(h.find(NewGamePopup.class));
        assertEquals(9, BoardConfig.columns);

        for (SkinButton size : new SkinButton[] {view.button_small, view.button_big, view.button_very_big}) {
            h.click(view.button_game);
            h.click(size);
            h.click(view.button_new);
            h.click(h.find(NewGamePopup.class).button_yes);
            // boardSizes maps modes 1 to 4 onto column counts, and the grid has as many rows as
            // columns, so every board is square.
            assertEquals(h.view().boardSizes[h.screen().model.gameMode - 1], BoardConfig.columns);
            assertEquals(BoardConfig.columns, h.grid.length);
            assertEquals(5, h.count(0, 9));
        }
        assertEquals(13, BoardConfig.columns);

        h.click(view.button_game);
        h.click(view.button_sound);
        assertFalse(h.screen().model.soundOn);
        h.click(view.button_background);
        assertTrue(view.table_background_menu.isVisible());
        h.click(view.button_bg_blue_98);
        assertEquals(2, h.screen().model.background);
        // Read back from the file, which shows that the sound and background settings are written
        // as soon as they change.
        SaveGame saved = new SaveGame();
        saved.read("data.svg");
        assertFalse(saved.soundOn);
        assertEquals(2, saved.background);

        h.click(view.button_about);
        AboutPopup about = h.find(AboutPopup.class);
        h.frames(1);
        // The About popup locks board input until it is closed.
        assertTrue(BoardConfig.inputLocked);
        h.click(about.button_share);
        h.click(about.button_rate);
        h.click(about.button_close);
        assertNull(h.find(AboutPopup.class));
        assertFalse(BoardConfig.inputLocked);
        // Over the whole tour, only messages 7 and 8 arrive, in that order.
        assertEquals(List.of(7, 8), sent);
    }

    @Test
    public void highScoresShowTheBestOfEachSize() throws Exception {
        GameHarness h = new GameHarness();
        SaveGame saveGame = new SaveGame();
        saveGame.bestSmall = 1;
        saveGame.bestMedium = 22;
        saveGame.bestBig = 333;
        saveGame.bestVeryBig = 4444;
        // Writes one best score per board size straight to the save before start.
        saveGame.write("data.svg");
        h.start();
        List<Integer> sent = messages(7);
        h.click(h.view().button_high_scores);
        HighScorePopup scores = h.find(HighScorePopup.class);
        assertEquals("00001", scores.score_small.getText().toString());
        assertEquals("00022", scores.score_medium.getText().toString());
        assertEquals("00333", scores.score_big.getText().toString());
        assertEquals("04444", scores.score_very_big.getText().toString());
        h.click(scores.button_share);
        assertEquals(List.of(7), sent);
        h.click(scores.button_ok);
        assertNull(h.find(HighScorePopup.class));
        h.click(h.view().button_high_scores);
        h.click(h.find(HighScorePopup.class).button_close);
        assertNull(h.find(HighScorePopup.class));
        // Both OK and Close dismiss the popup and leave input unlocked.
        assertFalse(BoardConfig.inputLocked);
    }

    @Test
    public void theGameIsSavedAndRestoredAndKeysDriveIt() throws Exception {
        GameHarness h = new GameHarness();
        // Mode 3 is an 11x11 board; moving the ball at column 9 to column 4 lines up columns 0 to
        // 4.
        h.save(3,
                "...........",
                "...........",
                "...........",
                "...........",
                "...........",
                "...........",
                "...........",
                "...........",
                "...........",
                "...........",
                "0000.....0.");
        h.start();
        h.tapCell(9, 0);
        h.tapCell(4, 0);
        h.frames(120);
        h.screen().model.background = 3;
        // pause writes the save, including background 3, which the new harness reads on start.
        h.screen().pause();
        String board = h.screen().model.board;
        float time = h.screen().model.gameTime;

        GameHarness again = new GameHarness().start();
        SaveGame restored = again.screen().model;
        assertEquals(board, restored.board);
        assertEquals(5, restored.score);
        assertEquals(5, restored.bestBig);
        assertEquals(3, restored.gameMode);
        assertEquals(3, restored.background);
        assertEquals(time, restored.gameTime, 0.1f);
        assertEquals(11, again.grid.length);
        assertEquals("00005", again.view().label_score.getText().toString());

        List<Integer> sent = messages(1, 21);
        again.key(47);
        SaveGame saved = new SaveGame();
        saved.read("data.svg");
        again.key(42);
        assertEquals(5, again.count(0, 9));
        // The new game is saved over it as the undo base; L loads the board written back.
        saved.write("data.svg");
        again.key(40);
        // The board written back had neither balls nor futures after its line vanished, so loading
        // it empties the grid.
        assertEquals(0, again.count(0, 19));
        again.key(35);
        again.key(49);
        // The keys pressed after subscribing send messages 1 and 21 once each, in that order.
        assertEquals(List.of(1, 21), sent);
    }
}
