/*
 * Tests of line matching on a 7×7 grid and of BallBoard's start, undo and move rules. setUp sets
 * the board size and subscribes to the EventBus, keeping each published grid in the grid field,
 * which count and the assertions read. In these grids -1 is empty, 0–9 a ball's colour and 10–19 a
 * future ball whose colour is the value less 10.
 */
package game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import app.search.LineSearch;
import config.BoardConfig;
import messaging.EventBus;

public class BoardRulesTest {
    private int[][] grid;

    @Before
    public void setUp() {
        // Both dimensions must be 7 before any board is built, matching the 7×7 arrays and the
        // 49-token states.
        BoardConfig.columns = BoardConfig.rows = 7;
        EventBus.getInstance().subscribe(m -> {
            grid = (int[][]) m.data;
            return false;
        }, 2);
    }

    private static int[][] empty() {
        int[][] g = new int[7][7];
        for (int[] row : g) java.util.Arrays.fill(row, -1);
        return g;
    }

    private int count(int from, int to) {
        int n = 0;
        for (int[] row : grid) for (int v : row) if (v >= from && v <= to) n++;
        return n;
    }

    @Test
    public void linesOfFiveInEveryDirectionCountEachCellOnce() {
        int[][] g = empty();
        for (int i = 0; i < 5; i++) {
            g[0][i] = 1;       // a row
            g[i][0] = 1;       // a column through the row's first cell
            g[i + 1][i + 1] = 2; // a diagonal
            g[i + 2][5 - i] = 3; // the other diagonal
        }
        // The row and column share cell (0,0), so together they give 5 + 5 − 1 = 9 cells; each
        // diagonal adds 5, and each cell is counted once.
        assertEquals(9 + 5 + 5, new LineSearch().findMatches(g).size);
    }

    @Test
    public void fourInARowFuturesAndGapsMakeNoLine() {
        int[][] g = empty();
        for (int i = 0; i < 4; i++) g[0][i] = 1;
        // The fifth cell holds 11, a future, so the row stops at four; row 2 has a gap at column
        // 2, leaving runs of 2 and 3.
        g[0][4] = 11;
        g[2][0] = g[2][1] = g[2][3] = g[2][4] = g[2][5] = 4;
        assertEquals(0, new LineSearch().findMatches(g).size);
    }

    @Test
    public void aBadStateStartsANewGameAndUndoStopsAtTheFirstState() {
        BallBoard board = new BallBoard();
        board.startFromState("1 2 3");
        // Three tokens are not a full 49-cell state, so a new game begins with five balls and
        // three futures.
        assertEquals(5, count(0, 9));
        assertEquals(3, count(10, 19));

        String first = board.serialize(true);
        assertNull(board.undo());
        board.clearCenter();
        board.serialize(true);
        // clearCenter made the cleared board the base, so there is still nothing to undo.
        assertNull(board.undo());
        // A serialized state has one token per cell, 7 × 7 = 49.
        assertEquals(49, first.split(" ").length);
    }

    @Test
    public void aBallMovedOntoAFutureBallPlacesThatColourElsewhere() {
        BallBoard board = new BallBoard();
        StringBuilder state = new StringBuilder("0 13 ");
        for (int i = 2; i < 49; i++) state.append("-1 ");
        board.startFromState(state.toString());
        // Token 0 is the top left cell: row 6.
        assertEquals(13, grid[6][1]);
        board.moveBall(0, 6, 1, 6);
        board.resolveTurn(true);
        // The mover's colour 0 now sits where the future 13 was.
        assertEquals(0, grid[6][1]);
        // The mover, colour 3 placed elsewhere, and three new futures.
        assertEquals(2, count(0, 9));
        assertEquals(3, count(10, 19));
    }
}
