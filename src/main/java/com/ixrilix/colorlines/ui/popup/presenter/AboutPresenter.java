/*
 * Runs the about popup. Each update holds the shared input lock on. The close button closes the
 * popup and releases the lock, and share and rate post bus messages.
 */
package com.ixrilix.colorlines.ui.popup.presenter;

import popupdata.GamePlayPopupData;

import context.PopupContext;

import com.mstar.engine.ui.popup.presenter.PopupPresenter;
import com.ixrilix.colorlines.ui.popup.view.AboutPopup;

import messaging.EventBus;

import game.core.TutorialHints;

import config.BoardConfig;

public class AboutPresenter extends PopupPresenter<AboutPopup, GamePlayPopupData> {
	
	public AboutPresenter(GamePlayPopupData data, PopupContext context) {
		super(data, context);
		timeOpen = 0f;
		timeClose = 0f;
	}

	/*-----------------------------------------------------------------------------------------------------
	Update
	-----------------------------------------------------------------------------------------------------*/
	@Override
	public void onUpdate(float deltaTime) {
		// This is set again on every update, so the lock stays on for as long as this popup is
		// being updated.
		BoardConfig.inputLocked = true;
	}

	@Override
	protected void onData() {
		super.onData();
		viewer.button_close.addListener(clickListener);
		viewer.button_share.addListener(clickListener);
		viewer.button_rate.addListener(clickListener); 
	}


	@Override
	public void click(String buttonName) {

		// Every button name contains "button", so any button press hides the tutorial hint before
		// the switch handles it.
		if (buttonName.contains("button")) {
			TutorialHints.hideHint();
		}

		switch (buttonName) {
		case "button_share":
			EventBus.getInstance().send(7); // share
			break;
		case "button_rate":
			EventBus.getInstance().send(8); // rate
			break;
		case "button_close":
			popupManager.closePopup(AboutPresenter.class);
			// Only the close button clears the lock; share and rate leave input locked.
			BoardConfig.inputLocked = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}

}
