/*
 * Combines a Stage and a Screen over a ScreenViewport. show runs create the first time only, then
 * onShow each time; render acts then draws, and resize updates the viewport.
 */
package app.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * A screen that is its own stage, one unit a pixel. create runs once, before the first onShow.
 */
public abstract class BaseScreen extends Stage implements Screen {
    /**
     * Set before create runs, so create happens only once for the screen's life.
     */
    private boolean created;

    public BaseScreen() {
        super(new ScreenViewport());
    }

    protected void create() {
    }

    protected abstract void onShow();

    protected abstract void onHide();

    @Override
    public void show() {
        if (!created) {
            created = true;
            create();
        }
        onShow();
    }

    @Override
    public void hide() {
        onHide();
    }

    @Override
    public void render(float delta) {
        act(delta);
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // Centring the camera keeps stage (0, 0) at the window's lower-left corner after each
        // resize.
        getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
