/*
 * Runs the game-over popup. Each update holds the input lock on. In onData, the rewarded-video
 * button starts disabled. It is turned on at once when the reward is unclaimed and the platform
 * listener reports ready. Otherwise a repeating timer runs checkVideoButton until the button is
 * turned on, and hide cancels that timer. Restart closes the popup, sends message 0 and releases
 * the lock.
 */
package com.ixrilix.colorlines.ui.popup.presenter;

import popupdata.GamePlayPopupData;

import context.PopupContext;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Timer;
import com.mstar.engine.ui.popup.presenter.PopupPresenter;
import com.ixrilix.colorlines.ui.popup.view.GameOverPopup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.game.GameScreen;

import messaging.EventBus;

import game.core.TutorialHints;

import app.platform.Platform;

import save.SaveGame;

import config.BoardConfig;

public class GameOverPresenter extends PopupPresenter<GameOverPopup, GamePlayPopupData> {
	/**
	 * This is set only when onData had to start polling, so it may be null; hide checks for that
	 * before cancelling.
	 */
	Timer.Task taskCheckRewardVideo;
	public GameOverPresenter(GamePlayPopupData data, PopupContext context) {
		super(data, context);
		timeOpen = 0f;
		timeClose = 0f;
	}

	/*-----------------------------------------------------------------------------------------------------
	Update
	-----------------------------------------------------------------------------------------------------*/
	@Override
	public void onUpdate(float deltaTime) {
		BoardConfig.inputLocked = true;
	}

	@Override
	protected void onHide() {
		super.onHide();
	}

	@Override
	public void hide() {
		super.hide();

		// Cancelling here stops the repeating check from changing the button after the popup is
		// gone.
		if (taskCheckRewardVideo != null) taskCheckRewardVideo.cancel();
	}

	@Override
	protected void onData() {
		super.onData();

		SaveGame saveGame = (SaveGame) data.saveGame;

		//check if we should show rewards button.
		viewer.button_video.setDisabled(true);
		// The button is locked first, so it stays off when the reward is already claimed.
		viewer.button_video.setTouchable(Touchable.disabled);
		if (!saveGame.rewardClaimed) {
			if (Platform.listener != null && Platform.listener.isReady()) {
				viewer.button_video.setDisabled(false);
				viewer.button_video.setTouchable(Touchable.enabled);
			} else {
				// For example, on desktop the first check runs after 3 s and then every 3 s; on
				// other platforms it runs at once and then every 3 s.
				float delay = 0f;
				//on desktop the first check is delayed by 3 seconds
				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					delay = 3f;
				}
				taskCheckRewardVideo = Timer.schedule(
					new Timer.Task() {
						@Override
						public void run() { //every 3 seconds >>  check if rewarded video is loaded
							checkVideoButton();
						}
					}, delay, 3f);
			}
		}

		viewer.button_video.addListener(clickListener);
		viewer.button_rate.addListener(clickListener);
		viewer.button_restart.addListener(clickListener);
	}

	private void checkVideoButton() {
		// On desktop the button is enabled on the first run without asking the listener, and the
		// task then stops itself.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			viewer.button_video.setDisabled(false);
			viewer.button_video.setTouchable(Touchable.enabled);
			taskCheckRewardVideo.cancel();
		} else if (Platform.listener != null && Platform.listener.isReady()) {
			viewer.button_video.setDisabled(false);
			viewer.button_video.setTouchable(Touchable.enabled);
			taskCheckRewardVideo.cancel();
		} else {
			// The video is not ready yet, so the button stays off and the timer tries again in 3
			// s.
			viewer.button_video.setDisabled(true);
			viewer.button_video.setTouchable(Touchable.disabled);
		}
	}

	@Override
	public void click(String buttonName) {
		if (buttonName.contains("button")) {
			TutorialHints.hideHint();
		}
		switch (buttonName) {
		case "button_restart":
			popupManager.closePopup(GameOverPresenter.class);
			EventBus.getInstance().send(0); // new game
			BoardConfig.inputLocked = false;
			break;
		case "button_video":
			// On desktop this calls showGameOver on the GameScreen popup directly instead of
			// sending message 17.
			if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
				GameScreen dlg = (GameScreen) popupManager.getPopup(GameScreen.class);
				dlg.showGameOver();
			} else {
				EventBus.getInstance().send(17); // rewarded video
			}
			break;
		case "button_rate":
			EventBus.getInstance().send(8); // rate
			break;
		}

	}

	@Override
	public void show() {
		super.show();

		TutorialHints.showLoseHint();
	}
	
}
