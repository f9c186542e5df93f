package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrilix.colorlines.ui.popup.view.GameOverPopup;
import com.ixrilix.colorlines.ui.popup.view.GamePlayPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import config.BoardConfig;

public class GameJobsTest {

    @Before
    public void setUp() {
        GameHarness.deleteSave();
        MathUtils.random.setSeed(7);
    }

    private static List<String> colors(Iterable<?> actors) {
        List<String> list = new ArrayList<>();
        for (Object actor : actors) list.add(((Actor) actor).getColor().toString());
        Collections.sort(list);
        return list;
    }

    @Test
    public void startShowsLoadingBlocksThenTheGameScreen() throws Exception {
        GameHarness h = new GameHarness();
        h.game.create();
        LoadingScreen loading = (LoadingScreen) h.game.getScreen();
        assertFalse(((Image) loading.blocks.first()).isVisible());
        for (int i = 0; i < 600 && h.game.getScreen() == loading; i++) h.frames(1);
        assertTrue(h.game.getScreen() instanceof GameScreen);
        assertTrue(((Image) loading.blocks.get(loading.blockCount / 2)).isVisible());
        h.frames(2);

        GamePlayPopup view = h.view();
        assertNotNull(view.table_main);
        assertEquals("00000", view.label_score.getText().toString());
        assertEquals("00000", view.label_bestScore.getText().toString());
        assertTrue(view.label_time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(5, h.count(0, 9));
        List<String> futures = new ArrayList<>();
        for (int[] row : h.grid) {
            for (int v : row) if (v >= 10) futures.add(BoardConfig.ballColors.get(v - 10).toString());
        }
        Collections.sort(futures);
        assertEquals(futures, colors(view.image_balls));
    }

    @Test
    public void aSelectedBallMovesAlongAFreePathAndStaysWithoutOne() throws Exception {
        GameHarness h = new GameHarness();
        h.save(1,
                ".....1.",
                "......2",
                ".......",
                ".......",
                ".......",
                ".......",
                "0......");
        h.start();
        h.tapCell(0, 0);
        verify(h.sounds.get("ball_select.mp3")).play(anyFloat(), anyFloat(), anyFloat());

        h.tapCell(3, 0);
        assertEquals(-1, h.grid[0][0]);
        assertEquals(0, h.grid[0][3]);
        verify(h.sounds.get("ball_move.mp3")).loop(anyFloat(), anyFloat(), anyFloat());
        assertTrue(BoardConfig.inputLocked);
        h.frames(120);
        assertFalse(BoardConfig.inputLocked);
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

    @Test
    public void fiveInARowVanishAndScoreForTheirBoardSize() throws Exception {
        GameHarness h = new GameHarness();
        h.save(1,
                ".......",
                ".......",
                ".......",
                ".......",
                ".......",
                ".......",
                "0000..0");
        h.start();
        h.tapCell(6, 0);
        h.tapCell(4, 0);
        h.frames(120);
        assertEquals(0, h.count(0, 9));
        verify(h.sounds.get("balls_remove.mp3")).play(anyFloat(), anyFloat(), anyFloat());
        assertEquals("00005", h.view().label_score.getText().toString());
        assertEquals("00005", h.view().label_bestScore.getText().toString());
        assertEquals(5, h.screen().model.bestSmall);
        assertEquals(0, h.screen().model.bestMedium);
    }

    @Test
    public void futureBallsGrowAfterAMoveWithoutALineAndTheirLinesVanish() throws Exception {
        GameHarness h = new GameHarness();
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
        h.tapCell(1, 0);
        h.frames(180);
        // The futures grew: colour 2 stands as a ball, and the line of colour 1 they made is gone.
        assertEquals(2, h.grid[3][3]);
        assertEquals(2, h.count(0, 9));
        assertEquals("00005", h.view().label_score.getText().toString());
        assertEquals(3, h.count(10, 19));
        List<String> futures = new ArrayList<>();
        for (int[] row : h.grid) {
            for (int v : row) if (v >= 10) futures.add(BoardConfig.ballColors.get(v - 10).toString());
        }
        Collections.sort(futures);
        assertEquals(futures, colors(h.view().image_balls));
    }

    /** A full 7x7 board but for the two top right cells, with no line anywhere. */
    private static String[] nearlyFull() {
        String[] rows = new String[7];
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
        h.tapCell(4, 6);
        h.tapCell(5, 6);
        h.seconds(1.5f);
        assertNull(h.find(GameOverPopup.class));
        h.seconds(1f);
        GameOverPopup popup = h.find(GameOverPopup.class);
        assertNotNull(popup);
        verify(h.sounds.get("lose.mp3")).play(anyFloat(), anyFloat(), anyFloat());
        assertTrue(popup.button_video.isDisabled());
        h.seconds(3.3f);
        assertFalse(popup.button_video.isDisabled());

        h.click(popup.button_video);
        assertNull(h.find(GameOverPopup.class));
        assertTrue(h.screen().model.rewardClaimed);
        assertFalse(BoardConfig.inputLocked);
        for (int y = 1; y < 6; y++) {
            for (int x = 1; x < 6; x++) assertTrue(h.grid[y][x] == -1 || h.grid[y][x] >= 10);
        }

        // Once a game: the next game over keeps the video button off.
        h.key(35);
        h.seconds(5.5f);
        popup = h.find(GameOverPopup.class);
        assertTrue(popup.button_video.isDisabled());
        h.click(popup.button_restart);
        assertNull(h.find(GameOverPopup.class));
        assertEquals(5, h.count(0, 9));
        assertEquals(3, h.count(10, 19));
        assertFalse(h.screen().model.rewardClaimed);
    }

    @Test
    public void undoRestoresTheBoardAndScoreOfTheLastTurn() throws Exception {
        GameHarness h = new GameHarness();
        h.save(1,
                ".......",
                ".......",
                ".......",
                ".......",
                ".......",
                ".......",
                "0000..0");
        h.start();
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
        assertTrue(h.view().button_undo.isDisabled());
    }
}
