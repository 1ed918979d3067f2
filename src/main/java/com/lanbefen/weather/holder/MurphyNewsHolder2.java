/*
 * The second news card, sharing MurphyNewsHolder's touch test and refresh unchanged.
 */
package com.lanbefen.weather.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/** The second news card. */
public class MurphyNewsHolder2 extends MurphyNewsHolder {

    public MurphyNewsHolder2(@NonNull View itemView, FragmentManager fragmentManager) {
        super(itemView, fragmentManager);
    }
}
