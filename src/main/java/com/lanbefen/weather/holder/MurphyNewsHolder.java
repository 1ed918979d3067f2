/*
 * News card whose isTouchInside tells whether a screen touch lands on the card's visible area.
 */
package com.lanbefen.weather.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/** The news card at the foot of a city page. */
public class MurphyNewsHolder extends RecyclerView.ViewHolder {

    public MurphyNewsHolder(@NonNull View itemView, FragmentManager fragmentManager) {
        super(itemView);
    }

    public void refresh() {
    }

    public boolean isTouchInside(float rawX, float rawY) {
        Rect rect = new Rect();
        // Raw coordinates are screen-relative, matching getGlobalVisibleRect; a card wholly off
        // screen returns false before the contains test.
        return itemView.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY);
    }
}
