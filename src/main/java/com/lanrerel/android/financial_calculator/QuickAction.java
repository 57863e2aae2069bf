package com.lanrerel.android.financial_calculator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small popup menu anchored to a view (FinMath's menu button). The items are laid out in code,
 * in the order added, each as its icon beside its title. A tap on an item reports it to
 * the OnActionItemClickListener and closes the popup; every close is reported to the
 * OnDismissListener.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final int orientation;
    private final float density;
    private final List<ActionItem> items = new ArrayList<ActionItem>();
    private final PopupWindow window;
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;

    /**
     * @param orientation LinearLayout's values: 0 (HORIZONTAL) puts the items in a row, 1
     *                    (VERTICAL, FinMath's choice) in a list
     */
    public QuickAction(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        this.density = context.getResources().getDisplayMetrics().density;

        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background, so a touch outside or Back closes it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Builds the item views afresh and shows the popup below anchor (above it when there is no
     * room below).
     */
    public void show(View anchor) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(orientation);
        int padding = dp(4);
        container.setPadding(padding, padding, padding, padding);

        for (int i = 0; i < items.size(); i++) {
            container.addView(makeItemView(items.get(i), i));
        }

        window.setContentView(container);
        window.showAsDropDown(anchor);
    }

    private View makeItemView(final ActionItem item, final int pos) {
        TextView view = new TextView(context);
        view.setText(item.getTitle());
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setPadding(dp(12), dp(8), dp(12), dp(8));
        view.setCompoundDrawablePadding(dp(8));
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.setBounds(0, 0, dp(32), dp(32));
        }
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawables(icon, null, null, null);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(QuickAction.this, pos, item.getActionId());
                }
                window.dismiss();
            }
        });
        return view;
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

}
