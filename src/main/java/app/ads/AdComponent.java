/*
 * Contract for an ad piece that takes a callback and has a name, an integer order and dispose.
 */
package app.ads;

import app.engine.AdCallback;

public interface AdComponent {
    void attach(AdCallback callback);

    void dispose();

    String getName();

    int getOrder();

    void setOrder(int order);
}
