/*
 * Grid position with a free value slot. index() numbers the cells row by row, so x=2, y=3 with 9
 * columns gives 9*3+2=29.
 */
package game.board;

import config.BoardConfig;

public class GridCell {
    public int value;
    public int x, y;

    public GridCell(int px, int py){
        super();
        this.x = px;
        this.y = py;
    }

    @Override
    public String toString() {
        return String.format("(%d,%d) ", x, y);
    }

    public int index() {
        return BoardConfig.columns * y + x;
    }
}
