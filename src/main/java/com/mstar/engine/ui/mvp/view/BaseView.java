package com.mstar.engine.ui.mvp.view;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import popupdata.PopupData;

/**
 * A popup's view. It builds itself from the data that its filterData accepts.
 */
public abstract class BaseView extends WidgetGroup {

    public abstract void handleData(PopupData data);

    public abstract boolean filterData(PopupData data);
}
