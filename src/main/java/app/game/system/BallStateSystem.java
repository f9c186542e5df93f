/*
 * Animates the balls on the board by turning each ball's numeric state into tweens on one shared
 * TweenManager, and reacts to event-bus messages. processEntity acts on any ball whose state is
 * neither 2 nor 9, starts the matching tween and then sets the state to 9, so each request is
 * handled once; some tween callbacks later set it back to 2 or remove the entity. A type 14
 * message passes in a DragPath, and animateMove tweens the ball along it while spawning, then
 * removing, entities on the path nodes. A type 24 message sets clearPending, and update waits
 * until no tween is running before it unlocks input and sends follow-up events.
 */
package app.game.system;

import com.badlogic.gdx.utils.Array;
import com.ixrilix.colorlines.entity.components.SpriteComponent;
import com.ixrilix.colorlines.entity.components.StateComponent;
import com.ixrilix.colorlines.entity.components.TransformComponent;

import com.badlogic.ashley.systems.IteratingSystem;

import messaging.EventBus;
import messaging.Message;
import messaging.MessageListener;

import game.core.TutorialHints;

import resources.BallResources;

import grid.Node;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

import config.BoardConfig;


import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;

public class BallStateSystem extends IteratingSystem implements MessageListener {
    /**
     * Set by message 24 and cleared in update only once the tween manager reports no running
     * tweens, so the input unlock waits for every animation to end.
     */
    private boolean clearPending;

    private final BallResources board;
    /**
     * Every tween here starts on this manager, and killTarget, killAll and getRunningTweensCount
     * all query it, so a tween started on another manager would not hold back the unlock in
     * update.
     */
    private final TweenManager stage;
    /**
     * Entities spawned along the current move path, kept so animateMove can schedule their
     * removal; cleared when the move tween completes.
     */
    private final Array activeBalls;

    private final ComponentMapper stateMapper = ComponentMapper.getFor(StateComponent.class);
    private final ComponentMapper transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper spriteMapper = ComponentMapper.getFor(SpriteComponent.class);

    public BallStateSystem(TweenManager stage, BallResources ball) {
        // Only entities that have all three components reach processEntity, so the mapper lookups
        // there find each component.
        super(Family.all(StateComponent.class, TransformComponent.class, SpriteComponent.class).get());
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
            // Recorded so the timed removal loop in animateMove can delete this entity again.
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

        // State 6 has an empty case in processEntity, so no scale tween starts for the moving
        // ball; processEntity then sets it to 9 like any other handled state.
        state.state = 6;
        // The move time grows with the length of the path
        final Array path = dragPath.path;
        // Kills tweens still running on this transform, such as the endless ones from state 3, so
        // they do not fight the move tween, and restores scale 1.
        resetTransform(transform);
        // Duration grows by 0.075 s per node: a path of 8 nodes takes 8 × 0.075 = 0.6 s.
        final Tween action = Tween.to(transform, 1, path.size * 0.075f)
                .ease(Quad.INOUT)
                .path(TweenPaths.linear);

        // peek returns the last node, which is the destination; the path needs at least one node,
        // because libGDX Array.peek throws on an empty array.
        final Node last = (Node)path.peek();
        action.target(last.column, last.row);

        // Spawn additional balls as the original ball moves along the path
        for (Object element : path) {
            Node node = (Node)element;
            action.waypoint(node.column, node.row);
            // Each node on the path gets a spawned entity, in path order, so the order of
            // activeBalls matches the order in which the ball passes the nodes.
            spawnBall(node.column, node.row);
        }

        spawnBall(last.column, last.row);

        // Runs when the move tween completes, and commits the ball to its destination cell.
        action.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                transform.positionY = last.row;
                state.state = 2;
                // Cell index is column + columns × row; with 9 columns, cell (2, 3) gives 2 + 27 =
                // 29, the same id DragInputSystem matches touches against.
                state.id = last.column + BoardConfig.columns * last.row;

                // Smaller ids get larger zIndex values; with a 9 × 9 board, id 29 gives 81 − 29 =
                // 52, and SpriteRenderSystem draws in ascending zIndex order, so lower rows draw
                // on top.
                sprite.zIndex = BoardConfig.columns * BoardConfig.rows - state.id;

                EventBus.getInstance().sendData(3, last);
                EventBus.getInstance().sendData(10, dragPath);
                // Each removal tween already holds its own entity, so clearing the list here does
                // not cancel removals that are still pending.
                BallStateSystem.this.activeBalls.clear();

                TutorialHints.hideHint();
            }
        }).setUserData(8);

        // Must start before the removals are scheduled, so the move and the trail removal share
        // the same clock on stage.
        action.start(stage);

        // Remove the spawned balls one after another
        int index = 0;
        // Removal i fires after i × 0.075 s, the same time per node as the move, so the spawned
        // entities vanish roughly as the ball passes them: the first at 0 s, the second at 0.075
        // s.
        for (Object element : activeBalls) {
            final Entity ball = (Entity)element;
            Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    BallStateSystem.this.getEngine().removeEntity(ball);
                }
            }).delay(index++ * 0.075f).start(stage);
        }

        TutorialHints.showFrameHint();
    }

    /**
     * Sends the follow-up message once all actions have finished
     */
    private void onMovesFinished() {
        EventBus.getInstance().send(18);
        EventBus.getInstance().flush();
    }

    /**
     * Resets a ball's position and scale
     * @param transform The Transform component of the entity
     */
    private void resetTransform(final TransformComponent transform) {
        // Stops every tween on this transform, keeps x and snaps y back to positionY, the stored
        // resting row, which undoes the 0.25 upward offset that state 3 animates.
        stage.killTarget(transform);
        transform.position.set(transform.position.x, transform.positionY);
        transform.scale.set(1.0f, 1.0f);
    }

    /**
     * Runs on every game tick
     * @param delta The time since the lastUpdate
     */
    @Override
    public void update(float delta) {
        // Runs processEntity for each ball first, so tweens started this frame count as running in
        // the check below.
        super.update(delta);

        // Both parts are needed: without the running-tween check, input would unlock while balls
        // are still moving or shrinking.
        if (this.clearPending && this.stage.getRunningTweensCount() == 0) {
            EventBus.getInstance().send(10);
            // "Unlock" the input that was set before the animation start
            BoardConfig.inputLocked = false;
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

        // States 2 and 9 mean the ball is at rest; any other state is handled once here and then
        // set to 9.
        if (state.state != 2 && state.state != 9) {
            final TransformComponent transform = (TransformComponent)transformMapper.get(ball);

            switch (state.state) {
                case 5: {
                    // Despite its name, this is the tween duration in seconds; the target scale is
                    // (1, 1).
                    float scale = 0.35f;

                    Tween.to(transform, 3, scale)
                            .target(1.0f, 1.0f)
                            .delay(0.0f)
                            .ease(Quad.OUT)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    // Clears isFuture, which DragInputSystem requires before it
                                    // lets the ball be selected.
                                    state.isFuture = false;

                                    // The entity may already be gone
                                    SpriteComponent sprite = (SpriteComponent)BallStateSystem.this.spriteMapper.get(ball);
                                    // A null sprite skips both the zIndex update and the event.
                                    if (sprite == null) {
                                        return;
                                    }

                                    sprite.zIndex = BoardConfig.columns * BoardConfig.rows - state.id;
                                    EventBus.getInstance().sendData(3, transform);
                                }
                            }).
                            setUserData(8).
                            start(stage);

                    break;
                }
                case 6:
                    break;
                case 1: {
                    // Future balls tween to half size and others to full size, both over 0.35 s;
                    // the callback then marks the ball as resting (state 2).
                    float targetScale = 0.5f;
                    if (!state.isFuture) {
                        targetScale = 1.0f;
                    }

                    Tween.to(transform, 3, 0.35f)
                            .target(targetScale, targetScale)
                            .delay(0.0f)
                            .ease(Quad.OUT)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    state.state = 2;
                                }
                            }).
                            setUserData(8).
                            start(stage);

                    break;
                }
                case 7: {
                    float scale = 0.5f;

                    // Shrinks to zero over 0.5 s, then removes the entity and unlocks input in the
                    // callback.
                    Tween.to(transform, 3, scale)
                            .target(0.0f, 0.0f)
                            .delay(0.0f)
                            .ease(Quad.IN)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    BallStateSystem.this.getEngine().removeEntity(ball);
                                    BoardConfig.inputLocked = false;
                                }
                            }).
                            setUserData(8).
                            start(stage);

                    break;
                }
                case 3:
                    TutorialHints.showSelectHint();

                    // Starts two endless tweens (repeat −1): a 0.25 rise over 0.2 s and a parallel
                    // squash-and-restore of the scale; they run until they are killed, for example
                    // by resetTransform when the ball reaches state 4.
                    Tween.to(transform, 1, 0.2f)
                            .target(transform.position.x, transform.position.y + 0.25f)
                            .delay(0.0f)
                            .path(TweenPaths.linear)
                            .repeat(-1, 0.0f)
                            .start(stage);

                    Timeline bounce = Timeline.createParallel()
                            .push(Tween.to(transform, 3, 0.2f)
                                    .target(1.1f, 0.9f)
                                    .delay(0.0f)
                                    .path(TweenPaths.linear))
                            .push(Tween.to(transform, 3, 0.2f)
                                    .target(1.0f, 1.0f)
                                    .delay(0.0f)
                                    .path(TweenPaths.linear))
                            .repeat(-1, 0.0f);
                    bounce.start(stage);

                    break;
                case 4:
                    // Returns the ball to its rest position and scale; the state set here is
                    // overwritten to 9 after the switch.
                    state.state = 2;
                    resetTransform(transform);
                    break;
                case 8:
                    // Removes the entity at once, with no animation.
                    getEngine().removeEntity(ball);
                    break;
            }
            // Marks the ball as handled so the tween for this state is not started again on the
            // next frame; a callback may later set state 2.
            state.state = 9;
        }
    }

    /**
     * Handles game events
     */
    @Override
    public boolean handleMessage(Message message) {
        // Every branch returns false.
        switch (message.type) {
            case 0:
            case 2:
            case 19:
                // Kills every tween on the stage, so a pending clear in update sees zero running
                // tweens on the next frame.
                this.stage.killAll();
                return false;
            case 14:
                this.animateMove((DragInputSystem.DragPath)message.data);
                return false;
            case 24:
                this.clearPending = true;
                return false;
            default:
                return false;
        }
    }

}
