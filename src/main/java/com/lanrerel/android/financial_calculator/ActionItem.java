package com.lanrerel.android.financial_calculator;

import android.graphics.drawable.Drawable;

/**
 * One entry of the QuickAction menu: the id handed back on a tap, and the title and icon shown.
 */
public class ActionItem {

    private final int actionId;
    private final String title;
    private final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

}
