/*
 * Turns touches into choosing a ball and a drop cell, and maps a few key presses to event-bus
 * messages. The input listener is added to the InputMultiplexer that must already be Gdx's input
 * processor, or the cast in the constructor fails. touchDown records the screen point while input
 * is unlocked; processEntity then converts it to a board cell for each entity on the frame. A ball
 * in that cell is selected (state 3), and the one selected before it is set to state 4; any other
 * cell is kept as the drop target. touchUp fills the shared DragPath and sends message 13.
 */
package app.game.system;

import com.badlogic.gdx.utils.Array;
import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.StateComponent;
import com.ixrilix.colorlines.entity.components.TransformComponent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;

import com.badlogic.ashley.systems.IteratingSystem;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import messaging.EventBus;

import com.badlogic.gdx.utils.viewport.Viewport;

import config.BoardConfig;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;

public class DragInputSystem extends IteratingSystem {
    private boolean dragging;
    private int touchY;
    private int touchX;
    private Vector2 gridPoint;
    /**
     * True once a drop cell has been recorded while a ball is selected; touchUp consumes it.
     */
    private boolean hasPendingDrop;
    private Entity draggedEntity;
    /**
     * Set by skipNextRelease and consumed by the next drop.
     */
    private boolean skipRelease;
    private DragPath dragPath;
    private Viewport viewport;

    private final ComponentMapper transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper stateMapper = ComponentMapper.getFor(StateComponent.class);

    private Vector3 touchPoint = new Vector3();

    public DragInputSystem(Viewport viewport) {
        super(Family.all(TransformComponent.class, SpriteComponent.class).get());

        this.viewport = viewport;
        this.dragPath = new DragPath();
        this.gridPoint = new Vector2();

        ((InputMultiplexer)Gdx.input.getInputProcessor()).addProcessor(this.inputListener);
    }

    /**
     * Runs on every frame
     * @param entity The ball
     * @param delta The time since the lastUpdate
     */
    @Override
    protected void processEntity(Entity entity, float delta) {
        if (dragging) {
            // Converts the stored screen point into world units within the viewport's screen area,
            // where one unit is one cell.
            viewport.getCamera().unproject(touchPoint.set(this.touchX, this.touchY, 0.0f), viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());

            int x = MathUtils.floor(touchPoint.x);
            // Flooring maps a point to its cell: world (3.7, offsetY + 2.2) becomes column 3, row
            // 2.
            int y = MathUtils.floor(touchPoint.y - BoardConfig.offsetY);

            // Touches outside the board leave both the selection and the drop cell unchanged.
            if (x >= 0 && x < BoardConfig.columns && y >= 0 && y < BoardConfig.rows) {
                StateComponent state = (StateComponent)this.stateMapper.get(entity);
                // The ball matches when its id equals x + y × columns, the formula BallStateSystem
                // uses; future balls, balls already in state 3 and the ball already dragged are
                // skipped.
                if (!state.isFuture && state.state != 3 && !entity.equals(draggedEntity) && state.id == x + y * BoardConfig.columns) {
                    state.state = 3;

                    if (draggedEntity != null) {
                        StateComponent stateComp = (StateComponent)stateMapper.get(draggedEntity);
                        if (stateComp != null) {
                            stateComp.state = 4;
                        }
                    }

                    this.draggedEntity = entity;
                    this.hasPendingDrop = false;
                    // Ends this touch, so the touch that selected the ball does not also count as
                    // a drop.
                    this.dragging = false;
                } else {
                    // Runs for each entity that does not match, so the last touched cell is kept,
                    // and a drop is only pending while a ball is selected.
                    gridPoint.set(x, y);
                    if (draggedEntity != null) {
                        this.hasPendingDrop = true;
                    }
                }
            }
        }
    }

    /**
     * When drag ends, makes calculations for drag drop and handle some events
     */
    private final InputAdapter inputListener = new InputAdapter() {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (!BoardConfig.inputLocked) {
                dragging = true;
                touchX = screenX;
                touchY = screenY;
            }

            return super.touchDown(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // Stops further cell lookups in processEntity until the next touchDown.
            dragging = false;

            if (hasPendingDrop) {
                hasPendingDrop = false;

                TransformComponent transform = (TransformComponent)transformMapper.get(draggedEntity);
                if (transform != null) {
                    // A drop within 0.1 of the ball's own cell does nothing and keeps the ball
                    // selected.
                    if (gridPoint.dst(transform.position.x, transform.positionY) < 0.1f) {
                        return super.touchUp(screenX, screenY, pointer, button);
                    }

                    // One DragPath is reused for every drop, so a receiver that keeps it sees it
                    // overwritten by the next drop.
                    dragPath.from.set(transform.position.x, transform.positionY);
                    dragPath.to.set(gridPoint);
                    dragPath.entity = draggedEntity;

                    EventBus.getInstance().sendData(13, dragPath);

                    // With skipRelease set, the ball is sent to state 4 and input stays unlocked;
                    // otherwise input stays locked until BallStateSystem unlocks it.
                    if (skipRelease) {
                        StateComponent state = (StateComponent)stateMapper.get(draggedEntity);
                        state.state = 4;
                        skipRelease = false;
                    } else {
                        BoardConfig.inputLocked = true;
                    }

                    // Clears the selection, so the next touch has to pick a ball again.
                    draggedEntity = null;
                }
            }

            return super.touchUp(screenX, screenY, pointer, button);
        }

        @Override
        public boolean keyDown(int keycode) {
            // Key presses are ignored while input is locked.
            if (BoardConfig.inputLocked) {
                return super.keyDown(keycode);
            }

            if (keycode == 42) {
                EventBus.getInstance().send(0);
            } else if (keycode == 35) {
                EventBus.getInstance().send(1);
            } else if (keycode == 47) {
                EventBus.getInstance().sendData(18, "data.svg");
            } else if (keycode == 40) {
                EventBus.getInstance().sendData(19, "data.svg");
            } else if (keycode == 49) {
                EventBus.getInstance().send(21);
            }

            return super.keyDown(keycode);
        }
    };

    /**
     * Makes the next drop reset the dragged ball's state instead of locking the input
     */
    public void skipNextRelease() {
        // Affects only the next drop that reaches the send in touchUp; drops onto the ball's own
        // cell leave the flag set.
        skipRelease = true;
    }

    /**
     * Being an inner class, each DragPath needs an enclosing DragInputSystem instance.
     */
    public class DragPath {
        public Entity entity;
        public Array path;
        public Vector2 from = new Vector2();
        public Vector2 to = new Vector2();
    }
}
