/*
 * Base for ad pieces: the name is fixed at construction, the order can be set, and attach stores
 * the callback before calling onAttached, so subclasses can already use callback inside that hook.
 */
package app.ads;

import app.engine.AdCallback;

public abstract class BaseAdComponent implements AdComponent {
    private String name;
    /**
     * Stays 0 until setOrder is called.
     */
    private int order;
    protected AdCallback callback;

    public BaseAdComponent(String name) {
        this.name = name;
    }

    @Override
    public void attach(AdCallback callback) {
        this.callback = callback;
        onAttached();
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void dispose() {
        // Optional override
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    // Called after a callback has been attached
    public abstract void onAttached();
}
