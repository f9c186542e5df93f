package app.game.system;

import com.badlogic.gdx.utils.Array;
import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.StateComponent;
import com.ixrilix.colorlines.entity.components.TransformComponent;

import iterating.EntitySystem;

import messaging.EventBus;
import messaging.Message;
import messaging.MessageListener;

import game.core.TutorialHints;

import resources.BallResources;

import grid.Node;

import tween.Action;
import tween.ActionCallback;
import tween.ActionEvent;
import tween.ActionManager;
import tween.Easings;
import tween.ParallelAction;

import config.BoardConfig;

import easing.Interpolation;
import easing.Interpolation2;

import ecs.ComponentMapper;
import ecs.Entity;
import ecs.EntityFamily;

/**
 * Drives ball animations from each entity's state code and from bus messages, and unlocks input
 * once all queued actions finish.
 */
public class BallStateSystem extends EntitySystem implements MessageListener {
    /**
     * Set by message 24; update() acts on it only once the action manager is empty.
     */
    private boolean clearPending;

    private final BallResources board;
    private final ActionManager stage;
    /**
     * Balls spawned along the current move path; cleared when the move completes.
     */
    private final Array activeBalls;

    private final ComponentMapper stateMapper = ComponentMapper.forClass(StateComponent.class);
    private final ComponentMapper transformMapper = ComponentMapper.forClass(TransformComponent.class);
    private final ComponentMapper spriteMapper = ComponentMapper.forClass(SpriteComponent.class);

    public BallStateSystem(ActionManager stage, BallResources ball) {
        super(EntityFamily.all(StateComponent.class, TransformComponent.class, SpriteComponent.class).build());
        this.stage = stage;
        this.board = ball;
        this.activeBalls = new Array();
    }

    /**
     * Spawns a ball at the specified coordinates
     *
     * @param column The x coordinate of the ball
     * @param row The y coordinate of the ball
     */
    private void spawnBall(int column, int row) {
        try {
            Entity ball = board.createBall(column, row);
            getEngine().addEntity(ball);
            activeBalls.add(ball);
        } catch (Exception e) {
            // Nothing happens, but gotta catch the exception
        }
    }

    /**
     * Moves a ball along the path
     * @param dragPath The entity + coordinates information of the ball on the path
     */
    private void animateMove(final DragInputSystem.DragPath dragPath) {
        final TransformComponent transform = (TransformComponent)transformMapper.get(dragPath.entity);
        final StateComponent state = (StateComponent)this.stateMapper.get(dragPath.entity);
        final SpriteComponent sprite = (SpriteComponent)this.spriteMapper.get(dragPath.entity);

        // 6 starts no animation in processEntity, which only turns it into 9, so this move alone
        // drives the ball until it ends.
        state.state = 6;
        // The move time grows with the length of the path
        final Array path = dragPath.path;
        // Starts the move from the resting y and scale 1.
        resetTransform(transform);
        // Duration is 0.075 per unit of path.c; 8 gives 0.6.
        final Action action = Action.create(transform, 1, path.c * 0.075f)
                .setEasing(Easings.standard)
                .setInterpolation(Interpolation2.linear);

        // This node is both the move's end point and the ball's new cell.
        final Node last = (Node)path.k();
        action.to(last.column, last.row);

        // Spawn additional balls as the original ball moves along the path
        for (Object element : path) {
            Node node = (Node)element;
            action.via(node.column, node.row);
            spawnBall(node.column, node.row);
        }

        spawnBall(last.column, last.row);

        action.onComplete(new ActionCallback() {
            @Override
            public void onAction(int type, ActionEvent event) {
                // positionY holds the resting row that resetTransform and the drag input read
                // back.
                transform.positionY = last.row;
                state.state = 2;
                // Cell id is column + columns * row; with 9 columns, column 2 row 3 gives 29.
                state.id = last.column + BoardConfig.columns * last.row;

                // Higher ids get lower zIndex and draw first; on a 9 by 9 board id 29 gives 52.
                sprite.zIndex = BoardConfig.columns * BoardConfig.rows - state.id;

                EventBus.getInstance().sendMessageWithData(3, last);
                EventBus.getInstance().sendMessageWithData(10, dragPath);
                // The removals of these balls were already scheduled when the move started.
                BallStateSystem.this.activeBalls.clear();

                TutorialHints.hideHint();
            }
        }).setTag(8);

        action.addTo(stage);

        // Remove the spawned balls one after another
        int index = 0;
        for (Object element : activeBalls) {
            final Entity ball = (Entity)element;
            Action.run(new ActionCallback() {
                @Override
                public void onAction(int type, ActionEvent event) {
                    BallStateSystem.this.getEngine().removeEntity(ball);
                }
            }).delay(index++ * 0.075f).addTo(stage);
        }

        TutorialHints.showFrameHint();
    }

    /**
     * Sends the follow-up message once all actions have finished
     */
    private void onMovesFinished() {
        EventBus.getInstance().sendMessage(18);
        EventBus.getInstance().flush();
    }

    /**
     * Resets a ball's position and scale
     * @param transform The Transform component of the entity
     */
    private void resetTransform(final TransformComponent transform) {
        stage.reset(transform);
        // Only y is restored, from positionY; x stays as it is.
        transform.position.set(transform.position.x, transform.positionY);
        transform.scale.set(1.0f, 1.0f);
    }

    /**
     * Runs on every game tick
     * @param delta The time since the lastUpdate
     */
    @Override
    public void update(float delta) {
        super.update(delta);

        // Both a clear request and an empty action manager are needed, so input unlocks only after
        // every animation ends.
        if (this.clearPending && this.stage.getActionCount() == 0) {
            EventBus.getInstance().sendMessage(10);
            // "Unlock" the input that was set before the animation start
            BoardConfig.inputLocked = false;
            // Cleared so the unlock and the messages happen once per request.
            clearPending = false;

            this.onMovesFinished();
        }
    }

    /**
     * Runs on every frame
     * @param ball The ball
     * @param delta The time since the lastUpdate
     */
    @Override
    protected void processEntity(final Entity ball, float delta) {
        final StateComponent state = (StateComponent)stateMapper.get(ball);

        // 2 and 9 are resting states; any other state is handled once here and then set to 9
        // below.
        if (state.state != 2 && state.state != 9) {
            final TransformComponent transform = (TransformComponent)transformMapper.get(ball);

            switch (state.state) {
                case 5: {
                    // Scales to 1 over 0.35; on completion the ball is no longer a future ball.
                    float scale = 0.35f;

                    Action.create(transform, 3, scale)
                            .to(1.0f, 1.0f)
                            .delay(0.0f)
                            .setInterpolation(Interpolation.fadeIn)
                            .onComplete(new ActionCallback() {
                                @Override
                                public void onAction(int type, ActionEvent event) {
                                    state.isFuture = false;

                                    // The entity may already be gone
                                    SpriteComponent sprite = (SpriteComponent)BallStateSystem.this.spriteMapper.get(ball);
                                    if (sprite == null) {
                                        return;
                                    }

                                    sprite.zIndex = BoardConfig.columns * BoardConfig.rows - state.id;
                                    EventBus.getInstance().sendMessageWithData(3, transform);
                                }
                            }).
                            setTag(8).
                            addTo(stage);

                    break;
                }
                case 6:
                    break;
                case 1: {
                    // Future balls settle at half size, others at full size, over 0.35.
                    float targetScale = 0.5f;
                    if (!state.isFuture) {
                        targetScale = 1.0f;
                    }

                    Action.create(transform, 3, 0.35f)
                            .to(targetScale, targetScale)
                            .delay(0.0f)
                            .setInterpolation(Interpolation.fadeIn)
                            .onComplete(new ActionCallback() {
                                @Override
                                public void onAction(int type, ActionEvent event) {
                                    // Sets 2 when the scale ends, replacing the 9 written after
                                    // the switch.
                                    state.state = 2;
                                }
                            }).
                            setTag(8).
                            addTo(stage);

                    break;
                }
                case 7: {
                    // Shrinks to zero over 0.5, then removes the ball and unlocks input.
                    float scale = 0.5f;

                    Action.create(transform, 3, scale)
                            .to(0.0f, 0.0f)
                            .delay(0.0f)
                            .setInterpolation(Interpolation.fadeOut)
                            .onComplete(new ActionCallback() {
                                @Override
                                public void onAction(int type, ActionEvent event) {
                                    BallStateSystem.this.getEngine().removeEntity(ball);
                                    BoardConfig.inputLocked = false;
                                }
                            }).
                            setTag(8).
                            addTo(stage);

                    break;
                }
                case 3:
                    TutorialHints.showSelectHint();

                    // Selected ball: a repeating 0.25 upward move over 0.2 plus a squash to 1.1 by
                    // 0.9 and back.
                    Action.create(transform, 1, 0.2f)
                            .to(transform.position.x, transform.position.y + 0.25f)
                            .delay(0.0f)
                            .setInterpolation(Interpolation2.linear)
                            .repeat(-1, 0.0f)
                            .addTo(stage);

                    ParallelAction bounce = ParallelAction.create()
                            .add(Action.create(transform, 3, 0.2f)
                                    .to(1.1f, 0.9f)
                                    .delay(0.0f)
                                    .setInterpolation(Interpolation2.linear))
                            .add(Action.create(transform, 3, 0.2f)
                                    .to(1.0f, 1.0f)
                                    .delay(0.0f)
                                    .setInterpolation(Interpolation2.linear))
                            .repeat(-1, 0.0f);
                    bounce.addTo(stage);

                    break;
                case 4:
                    state.state = 2;
                    // Returns the ball to its resting y and scale 1 after the select animation.
                    resetTransform(transform);
                    break;
                case 8:
                    // Removed at once, with no animation.
                    getEngine().removeEntity(ball);
                    break;
            }
            // Marking every handled state as 9 makes each change run once; only callbacks or other
            // systems move it on.
            state.state = 9;
        }
    }

    /**
     * Handles game events
     */
    @Override
    public boolean handleMessage(Message message) {
        // Every message returns false.
        switch (message.what) {
            case 0:
            case 2:
            case 19:
                // Messages 0, 2 and 19 stop all running actions.
                this.stage.stop();
                return false;
            case 14:
                this.animateMove((DragInputSystem.DragPath)message.obj);
                return false;
            case 24:
                // Only flags the request; update() does the work once actions end.
                this.clearPending = true;
                return false;
            default:
                return false;
        }
    }

}
