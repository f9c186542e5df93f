/*
 * Keeps the ball entities of an Ashley engine in step with a BallBoard by acting on numbered
 * EventBus messages, and draws them with its own SpriteBatch through a viewport of one world unit
 * per cell. Message 2 hands over the grid and rebuilds every entity from it: values 0 to 9 are
 * placed balls, 10 and up are future balls whose colour is the value minus 10, and negative values
 * are empty. A finished drag arrives as message 13; drop finds a path over that grid, moves the
 * ball on the board and sends message 14 with the path, and message 10 later resolves the turn and
 * saves.
 */
package actors;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.StateComponent;
import com.ixrilix.colorlines.entity.components.TransformAccessor;
import com.ixrilix.colorlines.entity.components.TransformComponent;
import com.ixrilix.colorlines.ui.popup.presenter.GameOverPresenter;
import com.ixrilix.colorlines.ui.popup.view.GamePlayPopup;

import java.util.Arrays;

import app.game.GameScreen;
import app.game.system.BallStateSystem;
import app.game.system.DragInputSystem;
import app.game.system.SpriteRenderSystem;
import app.game.system.TransformSpriteSystem;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import config.BoardConfig;
import game.board.BallBoard;
import game.board.GridCell;
import game.core.TutorialHints;
import grid.Node;
import messaging.EventBus;
import messaging.Message;
import messaging.MessageListener;
import resources.BallResources;
import save.SaveGame;

/**
 * The board over the drawn squares: it owns the BallBoard, the ball entities and their systems,
 * keeps one entity per occupied cell and draws them through a viewport of one unit a cell.
 */
public class GameBoardActor extends Actor implements MessageListener {
    /**
     * The default file for messages 18 and 19 when they carry no name; BallGame reads the same
     * name at start.
     */
    private static final String SAVE_FILE = "data.svg";
    /**
     * Indexed by gameMode - 1, so modes 1 to 4 give square boards of 7 to 13 cells a side, and any
     * other mode throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] BOARD_SIZES = {7, 9, 11, 13};
    /**
     * Straight steps only, so paths never cut diagonally between balls.
     */
    private static final int[][] NEIGHBOURS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    private final BallBoard board = new BallBoard();
    private final Engine engine = new Engine();
    private final TweenManager tweenManager = new TweenManager();
    private final SpriteBatch batch = new SpriteBatch();
    /**
     * Starts at the board size known at construction; relayout resets the world size once the game
     * mode is known.
     */
    private final StretchViewport viewport = new StretchViewport(BoardConfig.columns, BoardConfig.rows);
    private final BallResources balls = new BallResources();
    private final ComponentMapper<StateComponent> states = ComponentMapper.getFor(StateComponent.class);
    private final ComponentMapper<TransformComponent> transforms = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper<SpriteComponent> sprites = ComponentMapper.getFor(SpriteComponent.class);
    /**
     * Set by loadGame, which must run before any message that saves, loads or starts a game.
     */
    private SaveGame saveGame;
    /** The board's own grid, as message 2 last handed it on. */
    private int[][] grid;
    /**
     * The time of the last act, kept for draw, because the engine is updated there.
     */
    private float delta;

    public GameBoardActor() {
        // Needed before BallStateSystem can tween a TransformComponent.
        Tween.registerAccessor(TransformComponent.class, new TransformAccessor());
        // 13 * 13 is the cell count of the largest board in BOARD_SIZES, the upper bound on a
        // path's length.
        Tween.setWaypointsLimit(13 * 13);
        BallStateSystem ballStates = new BallStateSystem(tweenManager, balls);
        EventBus.getInstance().subscribe(ballStates, 0, 2, 14, 19, 24);
        engine.addSystem(new DragInputSystem(viewport));
        engine.addSystem(ballStates);
        engine.addSystem(new TransformSpriteSystem());
        engine.addSystem(new SpriteRenderSystem(batch));
        // The same message types as the cases of handleMessage.
        EventBus.getInstance().subscribe(this, 0, 2, 4, 5, 6, 9, 10, 12, 13, 16, 18, 19, 21);
    }

    public void loadGame(SaveGame saveGame) {
        this.saveGame = saveGame;
        // The size is set before the board starts so the restored or new board uses it.
        setBoardSize();
        // With no saved board, newGame starts one and lays out at once, so relayout runs twice
        // here.
        if (saveGame.board.isEmpty()) {
            newGame();
        } else {
            board.startFromState(saveGame.board);
        }
        relayout();
    }

    private void setBoardSize() {
        BoardConfig.columns = BOARD_SIZES[saveGame.gameMode - 1];
        BoardConfig.rows = BoardConfig.columns;
    }

    private void newGame() {
        setBoardSize();
        // A new game can earn the reward of message 16 again.
        saveGame.rewardClaimed = false;
        board.initBoard(BoardConfig.columns, BoardConfig.rows, true);
        relayout();
    }

    /** Fits the viewport to where the actor now stands, one world unit a cell. */
    private void relayout() {
        // Stage coordinates are handed on as screen bounds, so they line up only while the stage
        // maps one unit to one pixel.
        Vector2 corner = localToStageCoordinates(new Vector2());
        viewport.setWorldSize(BoardConfig.columns, BoardConfig.rows);
        viewport.setScreenBounds(Math.round(corner.x), Math.round(corner.y),
                Math.round(getWidth()), Math.round(getHeight()));
        // Centring the camera puts world (0, 0) at the actor's lower-left corner, so cell (x, y)
        // spans x to x + 1 and y to y + 1, which drop's floor relies on.
        viewport.apply(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.delta = delta;
        // Ball tweens advance here, in step with the stage.
        tweenManager.update(delta);
    }

    @Override
    public void draw(Batch stageBatch, float parentAlpha) {
        // Only one batch may be drawing at a time, so the stage's batch is ended before this
        // actor's own batch begins.
        stageBatch.end();
        viewport.apply();
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        // Every system runs here, input and state as well as rendering, so balls change only while
        // the actor is drawn.
        engine.update(delta);
        batch.end();
        // Restores the stage's viewport before the stage's batch resumes.
        getStage().getViewport().apply();
        stageBatch.begin();
    }

    /**
     * Builds a ball entity for one cell: on a 9-wide, 9-high board, cell (4, 2) gets id 4 + 2 * 9
     * = 22 and zIndex 81 - 22 = 59, so the higher the id, the lower the zIndex.
     */
    private Entity addBall(int column, int row, int color, boolean future, int state) {
        Entity ball = balls.createBall(column, row);
        StateComponent stateComponent = states.get(ball);
        stateComponent.id = column + row * BoardConfig.columns;
        stateComponent.isFuture = future;
        stateComponent.state = state;
        SpriteComponent sprite = sprites.get(ball);
        sprite.sprite.setColor(BoardConfig.ballColors.get(color));
        sprite.zIndex = BoardConfig.columns * BoardConfig.rows - stateComponent.id;
        // A new ball grows from nothing (state 1); a loaded one stands at its size at once.
        float scale = state == 1 ? 0f : future ? 0.5f : 1f;
        transforms.get(ball).scale.set(scale, scale);
        engine.addEntity(ball);
        return ball;
    }

    /**
     * Sets the state on every entity of that cell and kind; with no match it does nothing.
     */
    private void setState(int column, int row, boolean future, int state) {
        int id = column + row * BoardConfig.columns;
        for (Entity ball : engine.getEntities()) {
            StateComponent stateComponent = states.get(ball);
            if (stateComponent.id == id && stateComponent.isFuture == future) {
                stateComponent.state = state;
            }
        }
    }

    /** The shortest path through empty cells and future balls, four neighbours; null if none. */
    private Array<Node> findPath(int fromX, int fromY, int toX, int toY) {
        // A breadth-first search: previous holds -2 for unvisited cells, -1 for the start, and
        // otherwise the cell each was reached from.
        int columns = grid[0].length;
        int[] previous = new int[columns * grid.length];
        Arrays.fill(previous, -2);
        int start = fromX + fromY * columns;
        int target = toX + toY * columns;
        previous[start] = -1;
        IntArray queue = new IntArray();
        queue.add(start);
        // Stops as soon as the target is reached, so the first path found is one of the shortest.
        for (int i = 0; i < queue.size && previous[target] == -2; i++) {
            int cell = queue.get(i);
            for (int[] d : NEIGHBOURS) {
                int x = cell % columns + d[0];
                int y = cell / columns + d[1];
                // Placed balls (0 to 9) block the way, while empty cells and future balls let it
                // through; the start is already marked visited, so its own ball is never tested.
                if (x < 0 || y < 0 || x >= columns || y >= grid.length
                        || previous[x + y * columns] != -2 || (grid[y][x] >= 0 && grid[y][x] < 10)) {
                    continue;
                }
                previous[x + y * columns] = cell;
                queue.add(x + y * columns);
            }
        }
        // A target that holds a placed ball is never entered, so it always yields null.
        if (previous[target] == -2) return null;
        Array<Node> path = new Array<>();
        // Walks back from the target and prepends each cell: from (0, 0) to (2, 0) along an open
        // row, the path is (1, 0), (2, 0), without the start. If start and target are the same
        // cell, the path is empty, not null.
        for (int cell = target; cell != start; cell = previous[cell]) {
            path.insert(0, new Node(cell % columns, cell / columns));
        }
        return path;
    }

    private void drop(DragInputSystem.DragPath dragPath) {
        // Flooring maps world units to cells, since each cell is one unit wide.
        int fromX = MathUtils.floor(dragPath.from.x), fromY = MathUtils.floor(dragPath.from.y);
        int toX = MathUtils.floor(dragPath.to.x), toY = MathUtils.floor(dragPath.to.y);
        Array<Node> path = findPath(fromX, fromY, toX, toY);
        if (path == null) {
            TutorialHints.showTopHint();
            // State 4 sends the dragged ball back as deselected.
            states.get(dragPath.entity).state = 4;
            // DragInputSystem locks the input once this message returns.
            Gdx.app.postRunnable(() -> BoardConfig.inputLocked = false);
            return;
        }
        // A future ball under the target gives way; the board keeps its colour.
        setState(toX, toY, true, 8);
        // The board takes the move before the animation begins; message 14 only animates it.
        board.moveBall(fromX, fromY, toX, toY);
        dragPath.path = path;
        EventBus.getInstance().sendData(14, dragPath);
    }

    private void moveEnded(DragInputSystem.DragPath dragPath) {
        // Only a true result, which the message 10 from a drag asks for, adds a future ball at the
        // target and saves.
        if (board.resolveTurn(true)) {
            int x = MathUtils.floor(dragPath.to.x), y = MathUtils.floor(dragPath.to.y);
            board.markFuture(x, y);
            // Adds a ball only when the cell now holds a future value, using its colour value
            // minus 10.
            if (grid[y][x] >= 10) addBall(x, y, grid[y][x] - 10, true, 1);
            save(SAVE_FILE);
        }
    }

    private void save(String fileName) {
        // The board is serialized into saveGame just before the write, so the file holds the
        // current board.
        saveGame.board = board.serialize(true);
        saveGame.write(fileName);
    }

    private void load(String fileName) {
        saveGame.read(fileName);
        setBoardSize();
        board.startFromState(saveGame.board);
        // Only a GamePlayPopup parent is resized to the loaded game mode.
        if (getParent() instanceof GamePlayPopup) {
            ((GamePlayPopup) getParent()).setGameBoardSizeByGameMode(saveGame.gameMode, false);
        }
        relayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message message) {
        switch (message.type) {
            case 0:
                // A new game is saved at once, so a restart does not bring back the old board.
                newGame();
                save(SAVE_FILE);
                break;
            case 2:
                grid = (int[][]) message.data;
                // All entities are rebuilt from the grid in state 2, at full size or, for future
                // balls, at half size.
                engine.removeAllEntities();
                for (int y = 0; y < grid.length; y++) {
                    for (int x = 0; x < grid[0].length; x++) {
                        // The remainder by 10 gives the colour of both placed and future balls.
                        if (grid[y][x] >= 0) addBall(x, y, grid[y][x] % 10, grid[y][x] >= 10, 2);
                    }
                }
                break;
            case 4:
            case 5:
                for (GridCell cell : (Array<GridCell>) message.data) {
                    // Type 4 adds placed balls and type 5 adds future balls; both grow in from
                    // zero size.
                    addBall(cell.x, cell.y, cell.value, message.type == 5, 1);
                }
                break;
            case 6:
                for (Entity ball : engine.getEntities()) {
                    // State 5 grows each future ball to full size.
                    if (states.get(ball).isFuture) states.get(ball).state = 5;
                }
                break;
            case 9:
                relayout();
                break;
            case 10:
                if (message.data instanceof DragInputSystem.DragPath) {
                    moveEnded((DragInputSystem.DragPath) message.data);
                } else {
                    // Any other data resolves the turn without placing a future ball or saving.
                    board.resolveTurn(false);
                }
                break;
            case 12:
                for (GridCell cell : (Array<GridCell>) message.data) {
                    // Both the placed and the future ball of each matched cell are set to vanish.
                    setState(cell.x, cell.y, false, 7);
                    setState(cell.x, cell.y, true, 7);
                }
                TutorialHints.showMoveHint();
                break;
            case 13:
                drop((DragInputSystem.DragPath) message.data);
                break;
            case 16:
                // The reward clears the centre, is marked claimed until the next new game, and is
                // saved before the game-over popup closes and input unlocks.
                board.clearCenter();
                saveGame.rewardClaimed = true;
                save(SAVE_FILE);
                ((GameScreen) getStage()).presenterManager.closePopup(GameOverPresenter.class);
                BoardConfig.inputLocked = false;
                break;
            case 18:
                save(message.data == null ? SAVE_FILE : (String) message.data);
                break;
            case 19:
                load(message.data == null ? SAVE_FILE : (String) message.data);
                break;
            case 21:
                board.undo();
                break;
        }
        // Returns false for every message type.
        return false;
    }
}
