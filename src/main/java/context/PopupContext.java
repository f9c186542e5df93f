package context;

import com.mstar.engine.ui.mvp.view.BaseView;

import app.presenter.PresenterManager;

/**
 * What a presenter is made with: the manager that shows it and the view it drives.
 */
public class PopupContext {
    public final PresenterManager manager;
    public final BaseView view;

    public PopupContext(PresenterManager manager, BaseView view) {
        this.manager = manager;
        this.view = view;
    }
}
