/*
 * Builds the game-over panel from the skin in GamePlayPopupData. It has a header with a title and
 * a close button that starts disabled, a framed block with the game-over image above a large video
 * button, and a row with rate and restart buttons. Sizes are multiples of Layout.scale, and the
 * panel is centred and then raised by 20 scaled units. The button fields stay null until
 * handleData has run buildUI.
 */
package com.ixrilix.colorlines.ui.popup.view;

import popupdata.GamePlayPopupData;
import popupdata.PopupData;
import game.core.Layout;
import buttons.SkinButton;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.mstar.engine.ui.mvp.view.BaseView;

public class GameOverPopup extends BaseView
{
	public SkinButton button_rate;
	public SkinButton button_restart;
	public SkinButton button_video;
	public SkinButton button_close;
	
	public Skin skin;
	
	public Table table_main;
	public Table table_header;
	public Table table_info;
	public Table table_buttons;
	
	private void buildUI()
	{	
		table_main = new Table();
		// This uses the same width rule as the other panels: 260 scaled units, cut to 72% of the
		// screen past 90% of it, and floored at 197.2 scaled units. For example, scale 2 and
		// screen 400 give 520 > 360, so 288, which is below 394.4 and becomes 394.
		float mainTableWidth = Layout.scale * 260.0f;
		if(mainTableWidth > Layout.screenWidth * 0.9f)
			mainTableWidth = Math.round(Layout.screenWidth * 0.72f);
		if(mainTableWidth < (Layout.scale * 197.20001f))
			mainTableWidth = Math.round(Layout.scale * 197.20001f);
		
		// The panel is 220 scaled units tall so it can hold the 130-unit info block with the video
		// button plus the header and button row.
		table_main.setSize(mainTableWidth, Layout.scale * 220.0f);
		table_main.setPosition(Math.round(Layout.centerX - table_main.getWidth() / 2), Math.round((Layout.centerY - table_main.getHeight() / 2)) + Layout.scale * 20.0f);
		table_main.setBackground(skin.getDrawable("image_panel_bg"));
		table_main.pad(0);
		
		table_header = new Table();
		table_header.setBackground(skin.getDrawable("image_header_gradient"));
		table_header.pad(0);
		
		Image gameOverTitle = new Image(skin.getDrawable("image_gameover_title"));
		gameOverTitle.setSize(Layout.scale*60, Layout.scale*9);
		
		button_close = new SkinButton(skin, "close");
		button_close.setName("button_close");
		button_close.invalidate();
		button_close.setSize(Layout.scale*16, Layout.scale*14);
		// Starts disabled, and nothing in this class enables it again.
		button_close.setDisabled(true);
		
		table_header.add(gameOverTitle).size(Layout.scale*60, Layout.scale*9).padLeft(Layout.scale*4).padBottom(Layout.scale*1).expandX().fillX().left();
		table_header.add(button_close).size(Layout.scale*16, Layout.scale*14).pad(Layout.scale*2);
		
		table_info = new Table();
		table_info.setBackground(skin.getDrawable("image_panel_frame"));
		table_info.pad(0);
		
		Image gameOverImage  = new Image(skin, "image_gameover");
		gameOverImage.setSize(Layout.scale*52, Layout.scale*9);
		
		button_video = new SkinButton(skin, "video");
		button_video.setName("button_video");
		button_video.invalidate();
		button_video.setSize(Layout.scale*111, Layout.scale*47);
		
		// The image cell expands and gets 15 scaled units above and below, which separates it from
		// the video button on the next row.
		table_info.add(gameOverImage).size(Layout.scale*52, Layout.scale*9).center().expand().fill().padTop(Layout.scale*15).padBottom(Layout.scale*15);
		table_info.row();
		table_info.add(button_video).size(Layout.scale*111, Layout.scale*47).padBottom(Layout.scale*15);
		
		table_buttons = new Table();
		table_buttons.pad(0);
		
		button_rate = new SkinButton(skin, "rate");
		button_rate.setName("button_rate");
		button_rate.invalidate();
		button_rate.setSize(Layout.scale*68, Layout.scale*22);
		
		button_restart = new SkinButton(skin, "restart");
		button_restart.setName("button_restart");
		button_restart.invalidate();
		button_restart.setSize(Layout.scale*68, Layout.scale*22);
		
		table_buttons.add(button_rate).size(Layout.scale*68, Layout.scale*22).padLeft(Layout.scale*20);
		table_buttons.add(button_restart).size(Layout.scale*68, Layout.scale*22).expandX().fillX().padRight(Layout.scale*20).right();
		
		table_main.add(table_header).expand().fill().top().height(Layout.scale * 18).pad(Layout.scale*4, Layout.scale*4, 0, Layout.scale*4);
		table_main.row();
		table_main.add(table_info).size(table_main.getWidth()*0.82f, Layout.scale*130).expand().fill().padBottom(Layout.scale*10);
		table_main.row();
		table_main.add(table_buttons).padBottom(Layout.scale*15).expandX().fillX();
		
		addActor(table_main);
		
		// Runs after addActor, so the layout pass sees every table already in place.
		validate();
	}

	@Override
	public void clearChildren()
	{
		super.clearChildren();
	}

	@Override
	public void handleData(PopupData d)
	{
		GamePlayPopupData data = (GamePlayPopupData) d;
		skin = data.skin;
		
		buildUI();
	}

	@Override
	public boolean filterData(PopupData d)
	{
		// Must match the cast in handleData, because any other PopupData type would throw
		// ClassCastException there.
		return (d instanceof GamePlayPopupData);
	}

}
