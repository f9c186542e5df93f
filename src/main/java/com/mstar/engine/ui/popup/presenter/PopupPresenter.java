package com.mstar.engine.ui.popup.presenter;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mstar.engine.ui.mvp.view.BaseView;

import app.presenter.PresenterManager;
import context.PopupContext;
import popupdata.PopupData;

/**
 * Drives one popup view: show hands the data to the view and adds it to the stage, hide takes it
 * away. clickListener passes the name of the clicked actor to click.
 */
public abstract class PopupPresenter<V extends BaseView, D extends PopupData> {
    protected V viewer;
    protected D data;
    protected PresenterManager popupManager;
    protected float timeOpen;
    protected float timeClose;

    protected final ClickListener clickListener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The innermost named actor takes the click; its parents don't see it.
            event.stop();
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            click(event.getListenerActor().getName());
        }
    };

    @SuppressWarnings("unchecked")
    public PopupPresenter(D data, PopupContext context) {
        this.data = data;
        this.viewer = (V) context.view;
        this.popupManager = context.manager;
    }

    protected void onData() {
    }

    public void onUpdate(float delta) {
    }

    public void click(String name) {
    }

    public void show() {
        if (viewer.filterData(data)) {
            viewer.handleData(data);
        }
        onData();
        popupManager.getStage().addActor(viewer);
    }

    public void hide() {
        viewer.remove();
        onHide();
        viewer.clearChildren();
    }

    protected void onHide() {
    }
}
