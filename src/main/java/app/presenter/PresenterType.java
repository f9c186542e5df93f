/*
 * Pairs each popup presenter class with a factory for its view and one for the presenter itself.
 * PresenterManager registers each entry under its presenter class; on showPopup it makes a new
 * view, wraps it in a PopupContext and passes that with the data to the presenter factory. Each
 * factory casts the data to GamePlayPopupData, so showing a popup with another kind of PopupData
 * throws ClassCastException.
 */
package app.presenter;

import com.ixrilix.colorlines.ui.popup.presenter.AboutPresenter;
import com.ixrilix.colorlines.ui.popup.presenter.GameOverPresenter;
import com.ixrilix.colorlines.ui.popup.presenter.GamePlayPresenter;
import com.ixrilix.colorlines.ui.popup.presenter.HighScorePresenter;
import com.ixrilix.colorlines.ui.popup.presenter.NewGamePresenter;
import com.ixrilix.colorlines.ui.popup.view.AboutPopup;
import com.ixrilix.colorlines.ui.popup.view.GameOverPopup;
import com.ixrilix.colorlines.ui.popup.view.GamePlayPopup;
import com.ixrilix.colorlines.ui.popup.view.HighScorePopup;
import com.ixrilix.colorlines.ui.popup.view.NewGamePopup;
import com.mstar.engine.ui.mvp.view.BaseView;
import com.mstar.engine.ui.popup.presenter.PopupPresenter;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import context.PopupContext;
import popupdata.GamePlayPopupData;
import popupdata.PopupData;

/**
 * The popups of the game screen: each presenter class with the view it drives.
 */
public enum PresenterType {
    GAMEPLAY(GamePlayPresenter.class, GamePlayPopup::new,
            (d, c) -> new GamePlayPresenter((GamePlayPopupData) d, c)),
    HIGHSCORE(HighScorePresenter.class, HighScorePopup::new,
            (d, c) -> new HighScorePresenter((GamePlayPopupData) d, c)),
    ABOUT(AboutPresenter.class, AboutPopup::new,
            (d, c) -> new AboutPresenter((GamePlayPopupData) d, c)),
    NEWGAME(NewGamePresenter.class, NewGamePopup::new,
            (d, c) -> new NewGamePresenter((GamePlayPopupData) d, c)),
    GAMEOVER(GameOverPresenter.class, GameOverPopup::new,
            (d, c) -> new GameOverPresenter((GamePlayPopupData) d, c));

    /**
     * The key under which PresenterManager registers, finds and closes the popup.
     */
    final Class<?> presenterClass;
    /**
     * Called for a fresh view each time the popup is shown.
     */
    final Supplier<BaseView> view;
    /**
     * Takes the popup data and the context that holds the manager and the new view.
     */
    final BiFunction<PopupData, PopupContext, PopupPresenter<?, ?>> presenter;

    PresenterType(Class<?> presenterClass, Supplier<BaseView> view,
            BiFunction<PopupData, PopupContext, PopupPresenter<?, ?>> presenter) {
        this.presenterClass = presenterClass;
        this.view = view;
        this.presenter = presenter;
    }
}
