package app.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.screen.BaseScreen;
import game.core.GameAssets;

/**
 * A screen built once from the shared skin and updated before each frame is drawn.
 */
public abstract class StageScreen extends BaseScreen {
    protected Skin skin;

    public abstract void build();

    protected void update(float delta) {
    }

    protected void reset() {
    }

    @Override
    protected void create() {
        skin = GameAssets.instance.skin;
        build();
    }

    @Override
    protected void onShow() {
        reset();
        Gdx.input.setInputProcessor(this);
    }

    @Override
    protected void onHide() {
    }

    @Override
    public void render(float delta) {
        update(delta);
        super.render(delta);
    }
}
