/*
 * Drives the new-game confirmation popup. onData routes the view's close, yes and no buttons to
 * click, and onUpdate sets BoardConfig.inputLocked on every call. Close and no only dismiss the
 * popup. Yes also posts 0 on the event bus, and both paths then clear the input lock.
 */
package com.ixrilix.colorlines.ui.popup.presenter;

import popupdata.GamePlayPopupData;
import context.PopupContext;
import messaging.EventBus;
import game.core.TutorialHints;
import config.BoardConfig;

import com.mstar.engine.ui.popup.presenter.PopupPresenter;
import com.ixrilix.colorlines.ui.popup.view.NewGamePopup;

public class NewGamePresenter extends PopupPresenter<NewGamePopup, GamePlayPopupData>
{
	public NewGamePresenter(GamePlayPopupData d, PopupContext c)
	{
		super(d, c);
		timeOpen = 0.0f;
		timeClose = 0.0f;
	}
	
	/* (non-Javadoc)
	 * Handle clicks (its like a MVC controller)
	 * @see com.mstar.engine.ui.popup.presenter.PopupPresenter#click(java.lang.String)
	 */
	@Override
	public void click(String c)
	{
		// Every command containing "button" shows the score hint before the switch, so all three
		// buttons trigger it.
		if(c.contains("button"))
		{
			TutorialHints.showScoreHint();
		}
		
		switch(c)
		{
			// Just close the popup:
			case "button_close":
			case "button_no":
			{
				popupManager.closePopup(NewGamePresenter.class);
				BoardConfig.inputLocked = false;
			}
			break;
			
			// Start a new game:
			case "button_yes":
			{
				popupManager.closePopup(NewGamePresenter.class);
				EventBus.getInstance().send(0);
				BoardConfig.inputLocked = false;
			}
			break;
		}
	}

	@Override
	protected void onData()
	{
		super.onData();
		
		viewer.button_close.addListener(clickListener);
		viewer.button_yes.addListener(clickListener);
		viewer.button_no.addListener(clickListener);
	}
	
	@Override
	public void hide()
	{
		super.hide();
	}

	@Override
	public void onUpdate(float delta)
	{
		// Reasserted on each update, so an unlock made elsewhere is overridden for as long as this
		// popup keeps updating.
		BoardConfig.inputLocked = true;
	}

	@Override
	public void show()
	{
		super.show();
	}
}
