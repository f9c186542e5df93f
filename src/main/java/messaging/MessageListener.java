/*
 * Receives EventBus messages for its subscribed types; sendData ignores the returned boolean.
 */
package messaging;

public interface MessageListener {

    boolean handleMessage(Message message);
}
