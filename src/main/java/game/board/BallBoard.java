/*
 * Keeps the ball grid as grid[y][x] and runs each turn. moveBall moves a ball, and resolveTurn
 * asks LineSearch for matched cells; it either clears those cells or places new balls. Future
 * balls are stored as colour plus 10 and become placed balls when removeMatches subtracts the 10.
 * Every change is announced through numbered EventBus messages, and several of them send the
 * shared removedCells list as their payload. serialize writes the grid as space-separated numbers
 * with the rows in reverse array order, the undo history stores these strings, and loadState
 * parses them back.
 */
package game.board;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import app.search.LineSearch;
import com.badlogic.gdx.math.MathUtils;

import config.BoardConfig;
import messaging.EventBus;

/**
 * Game board holding the ball grid. A cell holds -1 when empty, a colour index
 * for a placed ball, or the colour index plus 10 for a future ball.
 * Also keeps the serialized board states used for undo.
 */
public class BallBoard implements Disposable {
    private final LineSearch matchFinder = new LineSearch();
    /**
     * Scratch list that most methods clear and refill before sending it as an event payload, so
     * its contents are only valid until the next such call.
     */
    private final Array removedCells = new Array();
    /**
     * Serialized board strings, oldest first, limited to 20 entries by pushHistory.
     */
    private final Array moveHistory = new Array();
    private int[][] grid;
    /**
     * Colour of a future ball that moveBall moved a ball onto, or -1 when there is none.
     */
    private int movingBallColor = -1;
    private boolean gameOver;

    private void restoreRemoved() {
        // Empties the cells currently listed in removedCells, then reports that same list with
        // event 12.
        clearRemoved();
        EventBus.getInstance().sendData(12, removedCells);
    }

    private void pushHistory(String move) {
        // A state equal to the newest entry is skipped, so calling serialize(true) twice without a
        // change adds only one entry.
        if (moveHistory.size > 0 && move.equals(moveHistory.peek())) {
            return;
        }
        // keep at most 20 states
        if (moveHistory.size == 20) {
            // At 20 entries the oldest is removed before the new one is added, so the history
            // stays at 20.
            moveHistory.removeValue(moveHistory.first(), true);
        }
        moveHistory.add(move);
        // Event 25 sends FALSE once there is an earlier state to return to. reset, startFromState
        // and clearCenter send TRUE, and undo sends TRUE when it is back to a single entry.
        if (moveHistory.size > 1) {
            EventBus.getInstance().sendData(25, Boolean.FALSE);
        }
    }

    private void removeMatches() {
        removedCells.clear();
        int v;
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid[0].length; x++) {
                v = grid[y][x];
                // A value of 10 or more is a future ball; subtracting 10 makes it a placed ball of
                // the same colour, for example 13 becomes 3.
                if (v >= 10) {
                    grid[y][x] = v - 10;
                    removedCells.add(new GridCell(x, y));
                }
            }
        }
        EventBus.getInstance().send(6);
    }

    private void clearRemoved() {
        for (Object item : removedCells) {
            GridCell cell = (GridCell) item;
            grid[cell.y][cell.x] = -1;
        }
    }

    private Array findEmptyCells() {
        Array list = new Array();
        for (int x = 0; x < grid[0].length; x++) {
            for (int y = 0; y < grid.length; y++) {
                if (grid[y][x] == -1) {
                    list.add(new GridCell(x, y));
                }
            }
        }
        return list;
    }

    private void reset() {
        movingBallColor = -1;
        gameOver = false;
        for (int x = 0; x < grid[0].length; x++) {
            for (int y = 0; y < grid.length; y++) {
                grid[y][x] = -1;
            }
        }
        EventBus.getInstance().sendData(2, grid);
        spawnBalls(5, SpawnType.NEW_BALL, false);
        spawnBalls(3, SpawnType.FUTURE_BALL, false);
        moveHistory.clear();
        EventBus.getInstance().sendData(25, Boolean.TRUE);
    }

    private void spawnBalls(int n, SpawnType ballType, boolean useMovingBallColor) {
        removedCells.clear();
        Array equeue = findEmptyCells();
        // If there are fewer empty cells than n, the game ends and no ball is placed. For example,
        // with 2 empty cells and n=3, event 1 is sent and the method returns.
        if (equeue.size < n) {
            gameOver = true;
            EventBus.getInstance().send(1);
            return;
        }
        int i = 0;
        GridCell target;
        while (i < n) {
            // Picks a random cell among those still empty; removing the chosen cell below stops it
            // from being picked twice.
            target = (GridCell) equeue.get(MathUtils.random.nextInt(equeue.size));
            if (!useMovingBallColor) {
                // nextInt(k) returns 0 to k-1, so with exactly 7 columns the last palette colour
                // is never used.
                if (BoardConfig.columns != 7) {
                    target.value = MathUtils.random.nextInt(BoardConfig.palette.colorCount);
                } else {
                    target.value = MathUtils.random.nextInt(BoardConfig.palette.colorCount - 1);
                }
            } else {
                target.value = movingBallColor;
            }
            if (ballType == SpawnType.NEW_BALL) {
                grid[target.y][target.x] = target.value;
            } else if (ballType == SpawnType.FUTURE_BALL) {
                grid[target.y][target.x] = target.value + 10;
            }
            equeue.removeValue(target, true);
            // removedCells now collects the new cells for the event sent after the loop.
            removedCells.add(target);
            i++;
        }

        if (ballType == SpawnType.NEW_BALL) {
            EventBus.getInstance().sendData(4, removedCells);
        } else if (ballType == SpawnType.FUTURE_BALL) {
            EventBus.getInstance().sendData(5, removedCells);
        }
    }

    private void advanceTurn() {
        removeMatches();
        spawnBalls(3, SpawnType.FUTURE_BALL, false);
    }

    private void loadState(String stateString) {
        String[] tokens = stateString.split(" ");
        // serialize ends with a space, but split drops trailing empty strings, so a 9x9 board
        // gives exactly 81 tokens. Any other count, for example 80, resets to a new board.
        if (tokens.length <= 0 || tokens.length != grid.length * grid[0].length) {
            reset();
            return;
        }
        for (int x = 0; x < grid[0].length; x++) {
            for (int y = 0; y < grid.length; y++) {
                // Reads the rows in reverse, matching serialize, so a string loads back into the
                // same grid. parseInt throws on a token that is not a number.
                grid[grid.length - y - 1][x] = Integer.parseInt(tokens[(y * grid[0].length) + x]);
            }
        }
        EventBus.getInstance().sendData(2, grid);
    }

    @Override
    public void dispose() {
        removedCells.clear();
        moveHistory.clear();
    }

    public boolean moveBall(int fromX, int fromY, int toX, int toY) {
        // Moving onto a future ball records its colour before the moved ball overwrites it.
        if (grid[toY][toX] >= 10) {
            movingBallColor = grid[toY][toX] - 10;
        }
        grid[toY][toX] = grid[fromY][fromX];
        grid[fromY][fromX] = -1;
        // Returns true while a displaced colour is pending, whether it was recorded by this move
        // or by an earlier one that has not been cleared.
        return movingBallColor != -1;
    }

    /**
     * When isFullTurn is false, the method only checks for lines. It returns true when matches
     * were found; those cells are cleared, and movingBallColor is not reset in that case.
     */
    public boolean resolveTurn(boolean isFullTurn) {
        removedCells.clear();
        removedCells.addAll(matchFinder.findMatches(grid));
        // A full turn with no line puts any displaced colour back as a placed ball on a random
        // empty cell. It then turns the futures into placed balls and adds three new futures.
        // Event 24 is sent only if the board did not fill up.
        if (isFullTurn && removedCells.size == 0) {
            if (movingBallColor != -1) {
                spawnBalls(1, SpawnType.NEW_BALL, true);
            }
            advanceTurn();
            if (!gameOver) {
                EventBus.getInstance().send(24);
            }
        } else if (removedCells.size > 0) {
            restoreRemoved();
            return true;
        }
        if (!isFullTurn) {
            EventBus.getInstance().send(23);
        }
        movingBallColor = -1;
        return false;
    }

    /**
     * The first history entry is never popped, so undo cannot go past the starting board. It
     * returns null when the history is empty or the previous state already matches the current
     * grid.
     */
    public String undo() {
        if (moveHistory.size > 0) {
            if (moveHistory.size != 1) {
                moveHistory.pop();
            }
            String lastMove = (String) moveHistory.peek();
            if (!(lastMove == null || lastMove.equals(serialize(false)))) {
                loadState(lastMove);
                if (moveHistory.size == 1) {
                    EventBus.getInstance().sendData(25, Boolean.TRUE);
                }
                return lastMove;
            }
        }
        return null;
    }

    public void initBoard(int width, int height, boolean reset) {
        // A new int array is all zeros, which reads as colour 0 in every cell until reset or
        // loadState fills it.
        this.grid = new int[height][width];
        if (reset) {
            reset();
        }
    }

    public void startFromState(String s) {
        gameOver = false;
        moveHistory.clear();
        EventBus.getInstance().sendData(25, Boolean.TRUE);
        // The given state becomes the bottom of the undo history.
        moveHistory.add(s);
        initBoard(BoardConfig.columns, BoardConfig.rows, false);
        loadState(s);
    }

    public void markFuture(int x, int y) {
        if (movingBallColor != -1) {
            grid[y][x] = movingBallColor + 10;
            movingBallColor = -1;
        }
    }

    public void clearCenter() {
        gameOver = false;
        removedCells.clear();
        // Clears an inner block and leaves a border offset cells wide. For example, on a 9x9 grid
        // floor(9/5)=1, so rows and columns 1 to 7 are emptied.
        int offset = MathUtils.floor(BoardConfig.columns / 5.0F);
        for (int y = offset; y < grid.length - offset; y++) {
            for (int x = offset; x < grid[0].length - offset; x++) {
                grid[y][x] = -1;
                removedCells.add(new GridCell(x, y));
            }
        }
        EventBus.getInstance().sendData(12, removedCells);
        moveHistory.clear();
        spawnBalls(3, SpawnType.FUTURE_BALL, false);
        EventBus.getInstance().sendData(25, Boolean.TRUE);
    }

    public String serialize(boolean pushBackstack) {
        String s = "";
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid[0].length; x++) {
                s = s + Integer.toString(grid[grid.length - y - 1][x]) + " ";
            }
        }
        if (pushBackstack) {
            pushHistory(s);
        }
        return s;
    }

    private enum SpawnType {
        NEW_BALL,
        FUTURE_BALL
    }
}
