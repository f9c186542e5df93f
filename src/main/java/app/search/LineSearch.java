package app.search;

import com.badlogic.gdx.utils.Array;

import game.board.GridCell;

/**
 * Finds the lines of five or more balls of one colour in a row, a column or a diagonal.
 */
public class LineSearch {
    private static final int MIN_LINE = 5;
    /** Right, up, up-right and up-left. */
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {-1, 1}};

    /**
     * Each cell of every line once, with its colour as value. Only placed balls (0 to 9) count;
     * empty cells and future balls end a line.
     */
    public Array<GridCell> findMatches(int[][] grid) {
        int rows = grid.length;
        int columns = grid[0].length;
        boolean[][] matched = new boolean[rows][columns];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                int color = grid[y][x];
                if (color < 0 || color >= 10) continue;
                for (int[] d : DIRECTIONS) {
                    // Count only from the first cell of a run, so each run is measured once.
                    int px = x - d[0], py = y - d[1];
                    if (px >= 0 && px < columns && py >= 0 && py < rows && grid[py][px] == color) continue;
                    int length = 0;
                    int cx = x, cy = y;
                    while (cx >= 0 && cx < columns && cy < rows && grid[cy][cx] == color) {
                        length++;
                        cx += d[0];
                        cy += d[1];
                    }
                    for (int i = 0; length >= MIN_LINE && i < length; i++) {
                        matched[y + i * d[1]][x + i * d[0]] = true;
                    }
                }
            }
        }
        Array<GridCell> cells = new Array<>();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (matched[y][x]) {
                    GridCell cell = new GridCell(x, y);
                    cell.value = grid[y][x];
                    cells.add(cell);
                }
            }
        }
        return cells;
    }
}
