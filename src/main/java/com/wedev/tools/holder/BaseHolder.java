/*
 * RecyclerView holder base; subclasses fill the card in bindData, whose data may be null, and also
 * receive a string tag.
 */
package com.wedev.tools.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A card of a list, bound with its data. */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(@Nullable T data, String tag);
}
