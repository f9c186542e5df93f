/*
 * Drives the best-scores popup. onData writes the four best scores from the save data into the
 * view's labels as five-digit text and routes the view's three buttons to click. onUpdate sets
 * BoardConfig.inputLocked on every call. Ok and close dismiss the popup and clear that lock, and
 * share posts 7 on the event bus.
 */
package com.ixrilix.colorlines.ui.popup.presenter;

import popupdata.GamePlayPopupData;
import context.PopupContext;
import messaging.EventBus;
import game.core.TutorialHints;
import save.SaveGame;
import config.BoardConfig;

import com.mstar.engine.ui.popup.presenter.PopupPresenter;
import com.ixrilix.colorlines.ui.popup.view.HighScorePopup;

public class HighScorePresenter extends PopupPresenter<HighScorePopup, GamePlayPopupData>
{
	public HighScorePresenter(GamePlayPopupData d, PopupContext c)
	{
		super(d, c);
		timeOpen = 0.0f;
		timeClose = 0.0f;
	}
	
	private SaveGame saveGame;
	
	/* (non-Javadoc)
	 * Handle clicks (its like a MVC controller)
	 * @see com.mstar.engine.ui.popup.presenter.PopupPresenter#click(java.lang.String)
	 */
	@Override
	public void click(String c)
	{
		// Any command containing "button" shows the score hint before the switch runs, so ok,
		// close and share all trigger it.
		if(c.contains("button"))
		{
			TutorialHints.showScoreHint();
		}
		switch(c)
		{
			// These 2 do the same:
			case "button_ok":
			case "button_close":
			{
				popupManager.closePopup(HighScorePresenter.class);
				// onUpdate sets this flag back to true on each call, so the unlock holds only once
				// onUpdate stops running for this popup.
				BoardConfig.inputLocked = false;
			}
			break;
			
			case "button_share":
			{
				EventBus.getInstance().send(7);
			}
			break;
		}
	}

	@Override
	protected void onData()
	{
		super.onData();
		
		saveGame = data.saveGame;
		
		// %05d pads to five digits, so 42 becomes "00042". A value above 99999 prints in full,
		// e.g. 123456 stays "123456".
		String smallText = String.format("%05d", saveGame.bestSmall);
		viewer.score_small.setText(smallText);
		String mediumText = String.format("%05d", saveGame.bestMedium);
		viewer.score_medium.setText(mediumText);
		String bigText = String.format("%05d", saveGame.bestBig);
		viewer.score_big.setText(bigText);
		String veryBigText = String.format("%05d", saveGame.bestVeryBig);
		viewer.score_very_big.setText(veryBigText);
		
		viewer.button_share.addListener(clickListener);
		viewer.button_close.addListener(clickListener);
		viewer.button_ok.addListener(clickListener);
	}
	
	@Override
	public void hide()
	{
		super.hide();
	}

	@Override
	public void onUpdate(float delta)
	{
		BoardConfig.inputLocked = true;
	}

	@Override
	public void show()
	{
		super.show();
	}
}
