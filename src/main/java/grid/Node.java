package grid;

/**
 * One cell of a ball's path.
 */
public class Node {
    public final int column;
    public final int row;

    public Node(int column, int row) {
        this.column = column;
        this.row = row;
    }
}
