/*
 * Runs the main play screen: the clock, the animated score and best labels, the future-ball
 * preview, and the menus for background, board size and sound. It subscribes to bus messages, and
 * handleMessage sends each one to a private handler. Score changes go through setScore, which
 * passes the value on to setBest. With animation on, they only set target values that onUpdate
 * moves toward over timeScale seconds. arrayScores keeps the points earned on each move so undo
 * can take them back. onData must run first, because it sets saveGame, which almost every method
 * reads.
 */
package com.ixrilix.colorlines.ui.popup.presenter;

import popupdata.GamePlayPopupData;

import context.PopupContext;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Timer;
import com.mstar.engine.ui.popup.presenter.PopupPresenter;
import com.ixrilix.colorlines.ui.popup.view.GamePlayPopup;

import messaging.EventBus;
import messaging.Message;
import messaging.MessageListener;

import game.board.GridCell;
import game.core.Layout;
import game.core.TutorialHints;

import com.badlogic.gdx.math.MathUtils;

import save.SaveGame;

import actors.BallActor;

import config.BoardConfig;

public class GamePlayPresenter extends PopupPresenter<GamePlayPopup, GamePlayPopupData> implements MessageListener {

	/**
	 * This is an undo stack of points per move: addScore pushes the ball count, message 23 pushes
	 * 0, and undo pops the top entry.
	 */
	private final IntArray arrayScores;
	private float gameTime;
	private SaveGame saveGame;
	private int score;
	private float time;
	/**
	 * This is the length of the score animation in seconds; time counts from 0 up to it.
	 */
	private float timeScale = 0.333f;
	private int currentScore;
	private int best;
	private int currentBest;
	private boolean addScore;
	private boolean addBest;
	/**
	 * When true, the next message 12 is skipped instead of adding score.
	 */
	private boolean reward;

	public GamePlayPresenter(GamePlayPopupData data, PopupContext context) {
		super(data, context);
		timeOpen = 0f;
		timeClose = 0f;
		arrayScores = new IntArray();

		EventBus.getInstance().subscribe(this,
			0,
			12,
			21,
			1,
			5,
			2,
			23,
			16,
			25
		);
	}

	/*-----------------------------------------------------------------------------------------------------
	Update
	-----------------------------------------------------------------------------------------------------*/
	@Override
	public void onUpdate(float deltaTime) {
		gameTime += deltaTime;
		saveGame.gameTime = gameTime;

		// For example, gameTime 3725.4 gives min 62, sec floor(5.4) = 5 and hour 1, which shows as
		// "01:02:05".
		int min = MathUtils.floor(gameTime / 60);
		int sec = MathUtils.floor(gameTime - min * 60);
		int hour = MathUtils.floor(min / 60f);

		viewer.label_time.setText(String.format("%02d:%02d:%02d", hour, min % 60, sec));

		//score part
		if (addScore) {

			if (time < timeScale) {

				time += deltaTime;
				// This is linear interpolation: going from 100 to 130 with time half of timeScale
				// gives 115.
				int calc = (int) (currentScore + (score - currentScore) * time / timeScale);

				// The last step can push time past timeScale, so values that overshoot the target
				// are not shown.
				if (calc <= score && score > currentScore || calc >= score && score < currentScore)
					viewer.label_score.setText(String.format("%05d", calc));

				if (addBest) {
					calc = (int) (currentBest + (best - currentBest) * time / timeScale);

					if (calc <= score && score > currentScore || calc >= score && score < currentScore)
						viewer.label_bestScore.setText(String.format("%05d", calc));
				}
			} else {
				// Once the time is used up, the labels snap to their exact targets and the
				// animation stops.
				time = 0;
				viewer.label_score.setText(String.format("%05d", score));
				currentScore = score;
				addScore = false;
				if (addBest) {
					viewer.label_bestScore.setText(String.format("%05d", best));
					currentBest = best;
					addBest = false;
				}
			}
		}


	}

	private void newGame() {
		gameTime = 0;
		if (saveGame.score != 0) saveGame.score = 0;
		arrayScores.clear();
		setScore(0, false);
		// A value of -1 never beats a stored best, so this only shows the best for the current
		// mode.
		setBest(-1, false);
		addScore = false;
		addBest = false;
		viewer.setGameBoardSizeByGameMode(saveGame.gameMode, false);
	}

	private void addScore(Array list) {
		// The size is pushed before the score is changed, so undo removes exactly what this move
		// added; for example, 5 balls adds 5 points.
		arrayScores.add(list.size);
		setScore(saveGame.score += list.size, true);
	}

	private void futureBall(Array futureBalls) {
		// Only a list of exactly three cells updates the preview; each cell's value picks a colour
		// from BoardConfig.ballColors for preview ball i.
		if (futureBalls.size == 3) {
			for (int i = 0; i < futureBalls.size; i++) {
				((BallActor) viewer.image_balls.get(i)).setColor((Color) BoardConfig.ballColors.get(((GridCell) futureBalls.get(i)).value));
			}
		}
	}

	private void setGrid(int[][] grid) {
		Array<GridCell> change = new Array<>();

		// cells holding 10 or more carry a future ball (value - 10)
		for (int j = 0; j < grid[0].length; j++) {
			for (int k = 0; k < grid.length; k++) {
				if (grid[k][j] >= 10) {
					GridCell gc = new GridCell(j, k);
					gc.value = grid[k][j] - 10;
					change.add(gc);
				}
			}
		}
		futureBall(change);
	}

	private void undo() {
		// An empty stack does nothing, and zero entries from message 23 are removed without
		// changing the score.
		if (arrayScores.size > 0) {
			int score = arrayScores.pop();
			if (score > 0) {
				setScore(saveGame.score -= score, true);
			}
		}
	}


	private void gameOver() {
		// The game-over popup opens 2 s later and gets the same data object.
		Timer.schedule(
			new Timer.Task() {
				@Override
				public void run() {
					popupManager.showPopup(GameOverPresenter.class, data);
				}
			}, 2f
		);
	}

	@Override
	protected void onData() {
		super.onData();
		saveGame = (SaveGame) data.saveGame;

		if (saveGame.soundOn) viewer.button_sound.setStyle(viewer.skin.get("sound_on", Button.ButtonStyle.class));
		else viewer.button_sound.setStyle(viewer.skin.get("sound_off", Button.ButtonStyle.class));

		viewer.background.setDrawable(viewer.skin, "background_" + saveGame.background);
		float height = Layout.screenHeight;
		// Background 3 fills the screen height; the others keep a 248:408 ratio, so a width of 496
		// gives a height of 816. The next lines pin it to the top of the screen.
		if (saveGame.background != 3) height = Math.round(Layout.screenWidth * 408 / 248f);
		viewer.background.setSize(Layout.screenWidth, height);
		viewer.background.setPosition(0, Layout.screenHeight - viewer.background.getHeight());

		viewer.background_color.setDrawable(viewer.skin, "background_color_" + saveGame.background);
		switch (saveGame.background) {
		case 1:
			viewer.button_bg_green_98.setChecked(true);
			break;
		case 2:
			viewer.button_bg_blue_98.setChecked(true);
			break;
		case 3:
			viewer.button_bg_xp.setChecked(true);
			break;
		}

		viewer.setGameBoardSizeByGameMode(saveGame.gameMode, false);

		setUIGameMode(saveGame.gameMode);

		//set time
		gameTime = saveGame.gameTime;

		//set score
		setScore(saveGame.score, false);
		// Only -1 brings up the stored best here, because setScore has just called setBest with
		// the saved score, which cannot beat it.
		setBest(-1, false);

		viewer.background_color.addListener(clickListener);
		viewer.background.addListener(clickListener);
		viewer.table_main.addListener(clickListener);
		viewer.table_gameBoard.addListener(clickListener);
		viewer.button_minimize.addListener(clickListener);
		viewer.button_close.addListener(clickListener);
		viewer.button_game.addListener(clickListener);
		viewer.button_undo.addListener(clickListener);
		viewer.button_high_scores.addListener(clickListener);
		viewer.button_new.addListener(clickListener);
		viewer.button_small.addListener(clickListener);
		viewer.button_medium.addListener(clickListener);
		viewer.button_big.addListener(clickListener);
		viewer.button_very_big.addListener(clickListener);
		viewer.button_sound.addListener(clickListener);
		viewer.button_background.addListener(clickListener);
		viewer.button_about.addListener(clickListener);
		viewer.button_bg_green_98.addListener(clickListener);
		viewer.button_bg_blue_98.addListener(clickListener);
		viewer.button_bg_xp.addListener(clickListener);
	}

	private void setUIGameMode(int gameMode) {
		switch (gameMode) {
		case 1:
			viewer.button_small.setChecked(true);
			break;
		case 2:
			viewer.button_medium.setChecked(true);
			break;
		case 3:
			viewer.button_big.setChecked(true);
			break;
		case 4:
			viewer.button_very_big.setChecked(true);
			break;
		}
	}

	private void setTextBest(int bestScore, boolean needAnimation) {
		if (needAnimation == false) {
			// Without animation, currentBest is set to the value shown so a later animation starts
			// from it.
			viewer.label_bestScore.setText(String.format("%05d", currentBest = bestScore));
		} else {
			best = bestScore;
			addBest = true;
		}
	}

	/**
	 * The stored best for the current mode changes only when score is higher than it; -1 only
	 * shows the stored value again. A mode outside 1 to 4 does nothing.
	 */
	private void setBest(int score, boolean needAnimation) {
		int newScorePoints;
		switch (saveGame.gameMode) {
		case 1:
			if (saveGame.bestSmall < score) {
				newScorePoints = saveGame.bestSmall = score;
				setTextBest(newScorePoints, needAnimation);
			} else {
				if (score == -1) setTextBest(saveGame.bestSmall, needAnimation);
			}
			break;
		case 2:
			if (saveGame.bestMedium < score) {
				newScorePoints = saveGame.bestMedium = score;
				setTextBest(newScorePoints, needAnimation);
			} else {
				if (score == -1) setTextBest(saveGame.bestMedium, needAnimation);
			}
			break;
		case 3:
			if (saveGame.bestBig < score) {
				newScorePoints = saveGame.bestBig = score;
				setTextBest(newScorePoints, needAnimation);
			} else {
				if (score == -1) setTextBest(saveGame.bestBig, needAnimation);
			}
			break;
		case 4:
			if (saveGame.bestVeryBig < score) {
				newScorePoints = saveGame.bestVeryBig = score;
				setTextBest(newScorePoints, needAnimation);
			} else {
				if (score == -1) setTextBest(saveGame.bestVeryBig, needAnimation);
			}
			break;
		}
	}

	private void setScore(int score, boolean needAnimation) {
		// The cap keeps the score within the five digits of the %05d format.
		if (score > 99999) score = 99999;
		int newScorePoints;
		String formattedPoints;
		if (needAnimation == false) {
			newScorePoints = currentScore = score;
			formattedPoints = String.format("%05d", newScorePoints);
			viewer.label_score.setText(formattedPoints);
		} else {
			// A target equal to the value already shown is written at once, with no animation.
			if (score != currentScore) {
				this.score = score;
				addScore = true;
			} else {
				currentScore = score;
				viewer.label_score.setText(String.format("%05d", score));
			}
		}

		// The capped score also goes to setBest, so a new record is saved and shown in the same
		// call.
		setBest(score, needAnimation);

	}

	@Override
	public void click(String buttonName) {

		// Clicks are ignored while a popup holds the input lock.
		if (BoardConfig.inputLocked) return;

		if (buttonName.contains("button")) {
			TutorialHints.hideHint();
		}

		// Any click that is not on a game-menu or background-menu entry closes the game menu.
		if (!buttonName.equals("button_game") && !buttonName.equals("button_background") && !buttonName.equals("button_bg_green_98") &&
			!buttonName.equals("button_bg_blue_98") && !buttonName.equals("button_bg_xp") && !buttonName.equals("button_small") &&
			!buttonName.equals("button_medium") && !buttonName.equals("button_big") && !buttonName.equals("button_very_big") &&
			!buttonName.equals("button_sound")) {
			viewer.table_game_menu.setVisible(false);
			// The listener was added to gameActor when the game menu was opened; it is removed
			// here so the next click does not go to it again.
			if (viewer.gameActor.getListeners().size != 0) viewer.gameActor.removeListener(clickListener);
		}

		if (!buttonName.equals("button_background")) {
			viewer.table_background_menu.setVisible(false);
		}

		switch (buttonName) {
		case "button_bg_blue_98":
			setBackground(2);
			break;
		case "button_undo":
			EventBus.getInstance().send(21); // undo
			break;
		case "button_bg_green_98":
			setBackground(1);
			break;
		case "button_bg_xp":
			setBackground(3);
			break;
		case "button_about":
			popupManager.showPopup(AboutPresenter.class, data);
			break;
		case "button_sound":
			saveGame.soundOn = !saveGame.soundOn;
			if (saveGame.soundOn) viewer.button_sound.setStyle(viewer.skin.get("sound_on", Button.ButtonStyle.class));
			else viewer.button_sound.setStyle(viewer.skin.get("sound_off", Button.ButtonStyle.class));

			EventBus.getInstance().send(18);
			EventBus.getInstance().flush();
			break;
		case "button_background":
			viewer.table_background_menu.setVisible(!viewer.table_background_menu.isVisible());
			break;
		case "button_game":
			viewer.table_game_menu.setVisible(!viewer.table_game_menu.isVisible());
			viewer.gameActor.addListener(clickListener);
			setUIGameMode(saveGame.gameMode);
			break;
		case "button_new":
			// The checked index starts at 0, so adding 1 gives a mode of 1 to 4; it is saved
			// before the new-game popup opens.
			saveGame.gameMode = viewer.buttonGroup_gamemode.getCheckedIndex() + 1;
			popupManager.showPopup(NewGamePresenter.class, data);
			break;
		case "button_high_scores":
			popupManager.showPopup(HighScorePresenter.class, data);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.type) {
		case 0:
			newGame();
			break;
		case 12:
			// After message 16, the next message 12 is skipped once and the flag is cleared.
			if (reward) {
				reward = false;
			} else {
				addScore((Array) msg.data);
			}
			break;
		case 16:
			arrayScores.clear();
			reward = true;
			break;
		case 1:
			gameOver();
			break;
		case 2:
			setGrid((int[][]) msg.data);
			break;
		case 5:
			futureBall((Array) msg.data);
			break;
		case 21:
			undo();
			break;
		case 23:
			arrayScores.add(0);
			break;
		case 25:
			undoButtonChange((Boolean) msg.data);
			break;
		}
		// This always returns false, whatever the message type.
		return false;
	}

	private void undoButtonChange(boolean isOn) {
		// A true payload disables the undo button, and false enables it.
		viewer.button_undo.setDisabled(isOn);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}

	private void setBackground(int background) {
		viewer.background.setDrawable(viewer.skin, "background_" + background);
		viewer.background_color.setDrawable(viewer.skin, "background_color_" + background);
		saveGame.background = background;
		float height = Layout.screenHeight;
		if (background != 3) height = Math.round(Layout.screenWidth * 408 / 248f);
		viewer.background.setSize(Layout.screenWidth, height);
		viewer.background.setPosition(0, Layout.screenHeight - viewer.background.getHeight());

		// click has already hidden this menu because the name was not button_background, so it is
		// shown again to keep the menu open after a choice.
		viewer.table_background_menu.setVisible(true);

		EventBus.getInstance().send(18);
		EventBus.getInstance().flush();
	}

}
