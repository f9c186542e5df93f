package app.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.IntMap;
import com.ixrilix.colorlines.ui.popup.view.GamePlayPopup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.stage.ScreenManager;
import config.BoardConfig;
import save.SaveGame;
import messaging.EventBus;

/**
 * Runs the real game on libGDX's headless files with a mocked GL, a 480x800 screen, frames driven
 * by the test and the sounds recorded per file.
 */
public class GameHarness {
    public final Map<String, Sound> sounds = new HashMap<>();
    public final BallGame game = new BallGame();
    private final ConcurrentLinkedQueue<Runnable> posted = new ConcurrentLinkedQueue<>();
    private InputProcessor processor;
    /** The board's grid, [row][column] with row 0 at the bottom, as message 2 hands it on. */
    public int[][] grid;

    public GameHarness() throws Exception {
        GdxNativesLoader.load();
        // One bus for the JVM: drop what an earlier game subscribed.
        Field listeners = EventBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((IntMap<?>) listeners.get(EventBus.getInstance())).clear();
        BoardConfig.inputLocked = false;
        EventBus.getInstance().subscribe(m -> {
            grid = (int[][]) m.data;
            return false;
        }, 2);
        Gdx.files = new HeadlessFiles();
        // Every GL object made gets the handle 1.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, i -> i.getMethod().getReturnType() == int.class
                && !i.getMethod().getName().equals("glGetError") ? 1 : RETURNS_DEFAULTS.answer(i));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(Gdx.gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(Gdx.gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(480);
        when(graphics.getHeight()).thenReturn(800);
        when(graphics.getBackBufferWidth()).thenReturn(480);
        when(graphics.getBackBufferHeight()).thenReturn(800);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        when(graphics.getGL20()).thenReturn(Gdx.gl20);
        Gdx.graphics = graphics;
        Gdx.app = mock(Application.class);
        when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
        doAnswer(i -> posted.add(i.getArgument(0))).when(Gdx.app).postRunnable(any());
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newSound(any())).thenAnswer(i -> {
            Sound sound = mock(Sound.class);
            sounds.put(((FileHandle) i.getArgument(0)).name(), sound);
            return sound;
        });
        Gdx.input = new MockInput() {
            @Override
            public void setInputProcessor(InputProcessor p) {
                processor = p;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    public static void deleteSave() {
        new File("data.svg").delete();
    }

    /**
     * Writes a saved game of that board size whose rows are given top row first: '.' empty, a
     * digit a ball of that colour, a letter from 'a' a future ball of colour 0 on.
     */
    public SaveGame save(int gameMode, String... rows) {
        SaveGame saveGame = new SaveGame();
        saveGame.gameMode = gameMode;
        StringBuilder board = new StringBuilder();
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                board.append(c == '.' ? -1 : Character.isDigit(c) ? c - '0' : c - 'a' + 10).append(' ');
            }
        }
        saveGame.board = board.toString();
        saveGame.write("data.svg");
        return saveGame;
    }

    public int count(int from, int to) {
        int n = 0;
        for (int[] row : grid) {
            for (int v : row) if (v >= from && v <= to) n++;
        }
        return n;
    }

    /** Starts the game and runs it until the game screen shows. */
    public GameHarness start() {
        game.create();
        for (int i = 0; i < 600 && !(game.getScreen() instanceof GameScreen); i++) frames(1);
        frames(1);
        return this;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            Runnable runnable;
            while ((runnable = posted.poll()) != null) runnable.run();
            game.render();
        }
    }

    /** Runs frames for about that many seconds of real time, for the libGDX Timer. */
    public void seconds(float seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            frames(1);
            Thread.sleep(10);
        }
    }

    public GameScreen screen() {
        return (GameScreen) ScreenManager.getInstance().getScreen(GameScreen.class);
    }

    public GamePlayPopup view() {
        for (Actor actor : screen().getActors()) {
            if (actor instanceof GamePlayPopup) return (GamePlayPopup) actor;
        }
        return null;
    }

    public <T extends Actor> T find(Class<T> type) {
        for (Actor actor : screen().getActors()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    /** Presses and releases the pointer over the middle of the actor. */
    public void click(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(point);
    }

    /** Presses and releases the pointer over a cell of the board. */
    public void tapCell(int column, int row) {
        Actor board = view().gameActor;
        touch(board.localToStageCoordinates(new Vector2(
                (column + 0.5f) * board.getWidth() / BoardConfig.columns,
                (row + 0.5f) * board.getHeight() / BoardConfig.rows)));
    }

    private void touch(Vector2 stagePoint) {
        Vector2 point = screen().stageToScreenCoordinates(stagePoint);
        processor.touchDown((int) point.x, (int) point.y, 0, 0);
        frames(1);
        processor.touchUp((int) point.x, (int) point.y, 0, 0);
        frames(1);
    }

    public void key(int keycode) {
        processor.keyDown(keycode);
    }
}
