package app.ads;

import com.ixrilix.colorlines.ui.popup.presenter.GamePlayPresenter;

/**
 * Adds a GamePlayPresenter target, stored as given without a null check.
 */
public abstract class TargetedAdComponent extends BaseAdComponent {
    protected GamePlayPresenter target;

    public TargetedAdComponent(String name, GamePlayPresenter target) {
        super(name);
        this.target = target;
    }
}
