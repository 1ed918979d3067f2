/*
 * RecyclerView adapter that shows each place's label in a view inflated from the layout chosen by
 * the subclass. A click reports the holder's current position and the place's name to the
 * listener, if one is set.
 */
package com.lanbefen.weather.citymanager.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.database.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

/** A list of places, one text each; a tap hands on the position and the place's name. */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String content);
    }

    private final int layoutId;
    protected List<CityInfo> cities = new ArrayList<>();
    private OnItemClickListener listener;

    protected CityListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<CityInfo> data) {
        // Copies the list, so later changes to the caller's list don't show; every call redraws
        // the whole list.
        cities = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses may show other text, but a click still reports getName__cn, not the label.
     */
    protected String label(CityInfo city) {
        return city.getName__cn();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract. The layout's root
        // must be a TextView, since binding casts it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityInfo city = cities.get(position);
        ((TextView) holder.itemView).setText(label(city));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so after moves it may differ from the bound
                // one, and it is NO_POSITION (-1) if the item was removed.
                listener.onItemClick(holder.getAdapterPosition(), city.getName__cn());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
