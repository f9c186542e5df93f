package messaging;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * Game-wide message bus. send and sendData deliver at once, in subscription order; enqueue holds a
 * message until flush.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final IntMap<Array<MessageListener>> listeners = new IntMap<>();
    private final Array<Message> queue = new Array<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void subscribe(MessageListener listener, int... types) {
        for (int type : types) {
            Array<MessageListener> list = listeners.get(type);
            if (list == null) {
                list = new Array<>();
                listeners.put(type, list);
            }
            list.add(listener);
        }
    }

    public void send(int type) {
        sendData(type, null);
    }

    public void sendData(int type, Object data) {
        Array<MessageListener> list = listeners.get(type);
        if (list == null) return;
        // A copy, so a listener may subscribe while the message is delivered.
        Message message = new Message(type, data);
        for (MessageListener listener : new Array<>(list)) {
            listener.handleMessage(message);
        }
    }

    public void enqueue(int type, Object data) {
        queue.add(new Message(type, data));
    }

    public void flush() {
        while (queue.size > 0) {
            Message message = queue.removeIndex(0);
            sendData(message.type, message.data);
        }
    }
}
