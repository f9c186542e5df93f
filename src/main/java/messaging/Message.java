package messaging;

/**
 * One bus message: its type and the optional data that came with it.
 */
public class Message {
    public final int type;
    public final Object data;

    public Message(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
