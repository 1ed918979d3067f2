/*
 * Grid variant of CityListAdapter that can also set each cell's selected state from its place's
 * seleted flag.
 */
package com.lanbefen.weather.citymanager.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.weather.R;

import java.util.List;

/** The hot cities' grid; with markSelected, the selected ones show selected. */
public class CityHotAdapter extends CityListAdapter {

    private boolean markSelected;

    public CityHotAdapter() {
        super(R.layout.item_city_grid);
    }

    public void setCities(List<CityInfo> list, boolean markSelected) {
        this.markSelected = markSelected;
        setData(list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind, true or false, because a recycled cell may still carry an earlier
        // place's state.
        holder.itemView.setSelected(markSelected && cities.get(position).isSeleted());
    }
}
