/*
 * Builds a centered confirmation popup for starting a new game once handleData receives a
 * NewGamePopupData. filterData accepts only that data type. handleData stores the skin before
 * calling buildUI, which reads every drawable from it, so buildUI must not run first. The main
 * table stacks three rows: a header with the title image and close button, an info row with the
 * prompt image, and a row with the yes and no buttons.
 */
package com.ixrilix.colorlines.ui.popup.view;

import static game.core.Layout.centerX;
import static game.core.Layout.centerY;
import static game.core.Layout.scale;
import static game.core.Layout.screenWidth;

import popupdata.NewGamePopupData;
import popupdata.PopupData;
import buttons.SkinButton;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.mstar.engine.ui.mvp.view.BaseView;

public class NewGamePopup extends BaseView {

  public Skin skin;

  public Table table_main;
  public Table table_header;
  public Table table_info;
  public Table table_buttons;
  public SkinButton button_close;
  public SkinButton button_yes;
  public SkinButton button_no;

  private void buildUI() {
    table_main = new Table();
    float width = scale * 260;
    // Width starts at 260 scaled units, then is clamped. For example, with scale 2 and screenWidth
    // 500, 520 exceeds 450, so width becomes round(360) = 360. The minimum check below then raises
    // it to round(394.4) = 394, so the lower bound wins whenever both limits apply.
    if (width > 0.9f * screenWidth) {
      // handle for not wide enough layouts
      width = Math.round(0.72f * screenWidth);
    }
    if (width < scale * 197.2f) {
      width = Math.round(scale * 197.2f);
    }
    table_main.setSize(width, scale * 160);
    // Centers the table on centerX and centerY, then adds 20 scaled units to y, which moves it
    // upward in libGDX's y-up coordinates.
    table_main.setPosition(Math.round(centerX - (table_main.getWidth() / 2.0f)), Math.round(centerY - (table_main.getHeight() / 2.0f)) + 20.0f * scale);
    table_main.setBackground(skin.getDrawable("image_panel_bg"));
    table_main.pad(0.0f);

    // header
    table_header = new Table();
    table_header.setBackground(skin.getDrawable("image_header_gradient"));
    table_header.pad(0.0f);

    // title text
    Image image_title = new Image(skin.getDrawable("image_newgame_title"));
    image_title.setSize(57.0f * scale, 9.0f * scale);

    button_close = new SkinButton(skin, "close");
    button_close.setName("button_close");
    button_close.invalidate();
    button_close.setSize(16.0f * scale, 14.0f * scale);

    // The title cell expands and fills to the left, which pushes the close button to the right
    // edge of the header.
    table_header.add(image_title).size(57.0f * scale, 9.0f * scale).padLeft(4.0f * scale).padBottom(1.0f * scale).expandX().fillX().left();
    table_header.add(button_close).size(16.0f * scale, 14.0f * scale).pad(2.0f * scale);

    table_info = new Table();
    table_info.pad(0.0f);

    // table with information about starting a new game
    Image infoImage = new Image(skin, "image_ask_restart");
    infoImage.setSize(116.0f * scale, 49.0f * scale);
    table_info.add(infoImage).size(116.0f * scale, 49.0f * scale);

    table_buttons = new Table();
    table_buttons.pad(0.0f);

    button_yes = new SkinButton(skin, "yes");
    button_yes.setName("button_yes");
    button_yes.invalidate();
    button_yes.setSize(68.0f * scale, 22.0f * scale);

    button_no = new SkinButton(skin, "no");
    button_no.setName("button_no");
    button_no.invalidate();
    button_no.setSize(68.0f * scale, 22.0f * scale);

    table_buttons.add(button_yes).size(68.0f * scale, 22.0f * scale).padLeft(20.0f * scale);
    // Only the no cell expands, so the yes button stays at the left padding and the no button is
    // pushed to the right edge.
    table_buttons.add(button_no).size(68.0f * scale, 22.0f * scale).expandX().fillX().padRight(20.0f * scale).right();

    // add everything else to main table
    table_main.add(table_header).expand().fill().top().height(18.0f * scale).pad(4.0f * scale, 4.0f * scale, 0.0f, 4.0f * scale);
    table_main.row();
    // Reads table_main.getWidth(), so this depends on setSize having already been called above.
    table_main.add(table_info).size(table_main.getWidth() * 0.82f, 80.0f * scale).expand().fill().padBottom(5.0f * scale);
    table_main.row();
    table_main.add(table_buttons).padBottom(15.0f * scale).expandX().fillX();

    // add main table to ui
    this.addActor(table_main);
  }

  @Override
  public boolean filterData(PopupData data) {
    // A null argument fails instanceof, so this returns false.
    if (data instanceof NewGamePopupData) {
      return true;
    }
    return false;
  }

  @Override
  public void handleData(PopupData data) {
    // The cast is unchecked, so any other PopupData type throws ClassCastException.
    skin = ((NewGamePopupData)data).skin;
    buildUI();
  }

  @Override
  public void clearChildren() {
    super.clearChildren();
  }
}
