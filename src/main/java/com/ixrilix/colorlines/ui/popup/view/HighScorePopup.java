/*
 * Builds the best-scores panel from the skin in MenuPopupData. It has a header with a title and
 * close button, a framed block listing four size names each beside a right-aligned score label,
 * and a row with share and ok buttons. The score labels start as "00000" and are public so a
 * presenter can overwrite their text, and the buttons carry the names that presenter's click
 * switches on. Every field stays null until handleData runs buildUI.
 */
package com.ixrilix.colorlines.ui.popup.view;

import popupdata.MenuPopupData;
import popupdata.PopupData;
import game.core.Layout;
import buttons.SkinButton;
import labels.ScoreLabel;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.mstar.engine.ui.mvp.view.BaseView;

public class HighScorePopup extends BaseView
{
	public ScoreLabel score_small;
	public ScoreLabel score_medium;
	public ScoreLabel score_big;
	public ScoreLabel score_very_big;
	
	public SkinButton button_share;
	public SkinButton button_ok;
	public SkinButton button_close;
	
	public Skin skin;
	
	public Table table_bests;
	public Table table_results;
	public Table table_main;
	public Table table_header;
	public Table table_buttons;
	
	private void buildUI()
	{
		// This follows the width rule of the other panels but is floored at 208.08 scaled units.
		// For example, scale 1 and screen 240 give 260 > 216, so round(172.8) = 173, which is then
		// raised to round(208.08) = 208.
		float mainTableWidth = Layout.scale * 260.0f;
		if(mainTableWidth > Layout.screenWidth * 0.9f)
			mainTableWidth = Math.round(Layout.screenWidth * 0.72f);
		if(mainTableWidth < (Layout.scale * 208.08f))
			mainTableWidth = Math.round(Layout.scale * 208.08f);
		table_main = new Table();
		table_main.setSize(mainTableWidth, Layout.scale * 230.0f);
		// The panel is centred and raised by 30 scaled units, which is 10 more than the About and
		// game-over panels.
		table_main.setPosition(Math.round(Layout.centerX - table_main.getWidth() / 2), Math.round((Layout.centerY - table_main.getHeight() / 2)) + Layout.scale * 30.0f);
		table_main.setBackground(skin.getDrawable("image_panel_bg"));
		table_main.pad(0);
		
		table_header = new Table();
		table_header.setBackground(skin.getDrawable("image_header_gradient"));
		table_header.pad(0);
		
		Image highScoresTitle = new Image(skin.getDrawable("image_high_scores_title"));
		highScoresTitle.setSize(Layout.scale*66, Layout.scale*11);
		
		button_close = new SkinButton(skin, "close");
		button_close.setName("button_close");
		button_close.invalidate();
		button_close.setSize(Layout.scale*16, Layout.scale*14);

		table_header.add(highScoresTitle).size(Layout.scale*66, Layout.scale*11).padLeft(Layout.scale*4).padTop(Layout.scale*1).expandX().fillX().left();
		table_header.add(button_close).size(Layout.scale*16, Layout.scale*14).pad(Layout.scale*2);
		
		table_bests = new Table();
		table_bests.setBackground(skin.getDrawable("image_panel_frame"));
		table_bests.pad(0);
		
		Image bestResultsTitle  = new Image(skin, "image_best_results");
		bestResultsTitle.setSize(Layout.scale*62, Layout.scale*11);
		
		table_results = new Table();
		table_results.pad(0);
		
		Image small = new Image(skin, "image_small");
		small.setSize(Layout.scale*51, Layout.scale*11);
		// The five-digit placeholder matches the width of the presenter's %05d text and uses the
		// "text_digits" style.
		score_small = new ScoreLabel("00000", skin, "text_digits");
		score_small.setFontScale(Layout.scale * 1.0f);
		// Right alignment lines the digits up against each cell's right edge across all four rows.
		score_small.setAlignment(Align.right);
		
		Image medium = new Image(skin, "image_medium");
		medium.setSize(Layout.scale*63, Layout.scale*11);
		score_medium = new ScoreLabel("00000", skin, "text_digits");
		score_medium.setFontScale(Layout.scale * 1.0f);
		score_medium.setAlignment(Align.right);
		
		Image big = new Image(skin, "image_big");
		big.setSize(Layout.scale*52, Layout.scale*12);
		score_big = new ScoreLabel("00000", skin, "text_digits");
		score_big.setFontScale(Layout.scale * 1.0f);
		score_big.setAlignment(Align.right);
		
		Image veryBig = new Image(skin, "image_very_big");
		veryBig.setSize(Layout.scale*78, Layout.scale*12);
		score_very_big = new ScoreLabel("00000", skin, "text_digits");
		score_very_big.setFontScale(Layout.scale * 1.0f);
		score_very_big.setAlignment(Align.right);
		
		// These paddings are shared by the rows: leftPad indents the names, rightPad keeps the
		// scores off the right side, and topPad separates rows but is not applied to the first
		// row.
		float leftPad = 19 * Layout.scale;
		float topPad = 13 * Layout.scale;
		float rightPad = 24 * Layout.scale;
		
		// Each row puts an expanding, left-aligned name image in the first column and a fixed
		// 50-unit-wide score label in the second, so the labels form one column at the right.
		table_results.add(small).size(Layout.scale*51, Layout.scale*11).expandX().fillX().left().padLeft(leftPad).padBottom(Layout.scale*1);
		table_results.add(score_small).size(Layout.scale*50, Layout.scale*11).padRight(rightPad).padBottom( Layout.scale*1);
		table_results.row();
		table_results.add(medium).size(Layout.scale*63, Layout.scale*11).expandX().fillX().left().padLeft(leftPad).padTop(topPad).padBottom(Layout.scale*1);
		table_results.add(score_medium).size(Layout.scale*50, Layout.scale*11).padRight(rightPad).padTop(topPad).padBottom(Layout.scale*1);
		table_results.row();
		table_results.add(big).size(Layout.scale*52, Layout.scale*12).expandX().fillX().left().padLeft(leftPad).padTop(topPad);
		table_results.add(score_big).size(Layout.scale*50, Layout.scale*12).padRight(rightPad).padTop(topPad);
		table_results.row();
		table_results.add(veryBig).size(Layout.scale*78, Layout.scale*12).expandX().fillX().left().padLeft(leftPad).padTop(topPad);
		table_results.add(score_very_big).size(Layout.scale*50, Layout.scale*12).padRight(rightPad).padTop(topPad);
		
		// Negative top padding pulls the title 5 scaled units up into the space above its cell.
		table_bests.add(bestResultsTitle).size(Layout.scale*62, Layout.scale*11).padTop(Layout.scale*-5).padLeft(Layout.scale*7).expandX().fillX().left();
		table_bests.row();
		// The results table fills the rest of the frame below the title.
		table_bests.add(table_results).expand().fill();
		
		table_buttons = new Table();
		table_buttons.pad(0);
		
		button_share = new SkinButton(skin, "share");
		button_share.setName("button_share");
		button_share.invalidate();
		button_share.setSize(Layout.scale*68, Layout.scale*22);
		
		button_ok = new SkinButton(skin, "ok");
		button_ok.setName("button_ok");
		button_ok.invalidate();
		button_ok.setSize(Layout.scale*68, Layout.scale*22);
		
		table_buttons.add(button_share).size(Layout.scale*68, Layout.scale*22).padLeft(Layout.scale*20);
		table_buttons.add(button_ok).size(Layout.scale*68, Layout.scale*22).expandX().fillX().padRight(Layout.scale*20).right();
		
		table_main.add(table_header).expand().fill().top().height(Layout.scale * 18).pad(Layout.scale*4, Layout.scale*4, 0, Layout.scale*4);
		table_main.row();
		// At the full 260-unit panel width, this block is 213.2 by 130 scaled units.
		table_main.add(table_bests).size(table_main.getWidth()*0.82f, Layout.scale*130).expand().fill().padBottom(Layout.scale*10);
		table_main.row();
		table_main.add(table_buttons).padBottom(Layout.scale*15).expandX().fillX();
		
		addActor(table_main);
	}

	@Override
	public void clearChildren()
	{
		super.clearChildren();
	}

	@Override
	public void handleData(PopupData d)
	{
		MenuPopupData data = (MenuPopupData) d;
		skin = data.skin;
		
		buildUI();
	}

	@Override
	public boolean filterData(PopupData d)
	{
		// Pairs with the cast in handleData, which throws ClassCastException for any other
		// PopupData type.
		return (d instanceof MenuPopupData);
	}

}
