/*
 * Hosts gameplay. create builds a PresenterManager bound to this screen and registers the
 * gameplay, high-score, about, new-game and game-over presenters. onShow routes input to this
 * screen and opens the gameplay popup with data built from the skin and the SaveGame. render
 * advances the presenters each frame, then applies the viewport. showGameOver locks board input
 * and opens the game-over popup.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;

import config.BoardConfig;
import messaging.EventBus;
import save.SaveGame;
import app.platform.Platform;
import popupdata.GamePlayPopupData;
import app.presenter.PresenterManager;
import app.presenter.PresenterType;
import app.screen.BaseScreen;
import com.ixrilix.colorlines.ui.popup.presenter.GameOverPresenter;
import com.ixrilix.colorlines.ui.popup.presenter.GamePlayPresenter;
import game.core.GameAssets;

public class GameScreen extends BaseScreen {
    public SaveGame model;
    public PresenterManager presenterManager;

    public GameScreen(SaveGame model){
        this.model = model;
    }

    @Override
    public void show() {
        super.show();
        // Posts event 18 with "data.svg" and flushes the queue at once; pause does the same.
        EventBus.getInstance().enqueue(18, "data.svg");
        EventBus.getInstance().flush();
    }

    @Override
    protected void create() {
        super.create();
        // presenterManager is assigned only here, so onShow, render and showGameOver need create
        // to have run first.
        presenterManager = new PresenterManager();
        presenterManager.attach(this);

        presenterManager.register(PresenterType.GAMEPLAY);
        presenterManager.register(PresenterType.HIGHSCORE);
        presenterManager.register(PresenterType.ABOUT);
        presenterManager.register(PresenterType.NEWGAME);
        presenterManager.register(PresenterType.GAMEOVER);
    }

    @Override
    protected void onShow() {
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The multiplexer holds only this screen, so it alone receives input.
        multiplexer.addProcessor(this);

        Gdx.input.setInputProcessor(multiplexer);

        GamePlayPopupData modal = new GamePlayPopupData(GameAssets.instance.skin, model);
        presenterManager.showPopup(GamePlayPresenter.class,modal);

        // Platform.listener may be null, so each use is guarded; the listener is marked active
        // before its state is checked.
        if(Platform.listener != null){
            Platform.listener.setActive(true);
        }

        if(Platform.listener != null && !Platform.listener.isActive()){
            Platform.listener.hide();
        }
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void render(float delta) {
        // The delta argument is ignored and replaced by the frame time capped at 0.033333 s, so a
        // 0.1 s stall advances the presenters by only about one 30 fps step.
        delta = Math.min(0.033333f, Gdx.graphics.getDeltaTime());
        // Update presenters with the clamped frame time
        presenterManager.update(delta);
        getViewport().apply();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void pause() {
        super.pause();
        EventBus.getInstance().enqueue(18, "data.svg");
        EventBus.getInstance().flush();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dispose() {
        super.dispose();
    }


    public void showGameOver(){
        // Board input is locked before the game-over popup opens, and event 16 is sent afterwards.
        BoardConfig.inputLocked = true;
        presenterManager.showPopup(GameOverPresenter.class);
        EventBus.getInstance().send(16);
    }
}
