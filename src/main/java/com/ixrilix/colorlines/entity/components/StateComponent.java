package com.ixrilix.colorlines.entity.components;

import com.badlogic.ashley.core.Component;

/**
 * state is the code BallStateSystem acts on (1 appear, 2 resting, 3 selected, 4 deselected,
 * 5 grow from future, 6 moving, 7 vanish, 8 remove, 9 handled); id is the cell, column + row *
 * columns.
 */
public class StateComponent implements Component {
    public int state;
    public int id;
    public boolean isFuture;
}
