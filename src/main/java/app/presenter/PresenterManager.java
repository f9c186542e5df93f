package app.presenter;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.mstar.engine.ui.popup.presenter.PopupPresenter;

import context.PopupContext;
import popupdata.PopupData;

/**
 * Shows and closes the registered popups of one screen, and updates and draws them each frame.
 */
public class PresenterManager {
    private Stage screen;
    private final ObjectMap<Class<?>, PresenterType> registered = new ObjectMap<>();
    /** Shown presenters, in the order they were shown. */
    private final Array<PopupPresenter<?, ?>> shown = new Array<>();
    private PopupData lastData;

    public void attach(Stage screen) {
        this.screen = screen;
    }

    public Stage getStage() {
        return screen;
    }

    public void register(PresenterType type) {
        registered.put(type.presenterClass, type);
    }

    /** Shows the presenter of that class with the data; one already shown stays as it is. */
    public void showPopup(Class<?> presenterClass, PopupData data) {
        lastData = data;
        if (getPopup(presenterClass) != null) return;
        PresenterType type = registered.get(presenterClass);
        PopupPresenter<?, ?> presenter = type.presenter.apply(data, new PopupContext(this, type.view.get()));
        shown.add(presenter);
        presenter.show();
    }

    public void showPopup(Class<?> presenterClass) {
        showPopup(presenterClass, lastData);
    }

    public void closePopup(Class<?> presenterClass) {
        Object presenter = getPopup(presenterClass);
        if (presenter instanceof PopupPresenter && shown.removeValue((PopupPresenter<?, ?>) presenter, true)) {
            ((PopupPresenter<?, ?>) presenter).hide();
        }
    }

    /** The shown presenter of that class, or the attached screen when it is of that class. */
    public Object getPopup(Class<?> type) {
        for (PopupPresenter<?, ?> presenter : shown) {
            if (type.isInstance(presenter)) return presenter;
        }
        return type.isInstance(screen) ? screen : null;
    }

    public void update(float delta) {
        for (PopupPresenter<?, ?> presenter : new Array<>(shown)) {
            presenter.onUpdate(delta);
        }
        screen.act(delta);
        screen.draw();
    }
}
