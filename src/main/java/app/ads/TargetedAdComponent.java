package app.ads;

import app.services.GamePresenter;

/**
 * Adds a GamePresenter target, stored as given without a null check.
 */
public abstract class TargetedAdComponent extends BaseAdComponent {
    protected GamePresenter target;

    public TargetedAdComponent(String name, GamePresenter target) {
        super(name);
        this.target = target;
    }
}
