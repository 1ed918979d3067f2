/*
 * Shows one row inflated from adapter_realtime_rain_list for each entry in items. setList copies
 * the given list into items and then redraws every row.
 */
package com.lanbefen.weather.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.wedev.tools.bean.WForecast24HourBean
import com.lanbefen.weather.R

class RealtimeRainListAdapter : RecyclerView.Adapter<RealtimeRainListAdapter.viewHolder>() {
    /**
     * Owned by the adapter. setList copies entries into it, so later changes to the caller's list
     * don't change the rows.
     */
    private var items = ArrayList<WForecast24HourBean>()
    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        init {
            val startProgressbar = itemView.findViewById<ProgressBar>(R.id.start_up_progressBar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_realtime_rain_list,parent,false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int  =items.size

    override fun onBindViewHolder(holder: viewHolder, position: Int) {

    }

    fun setList(list: List<WForecast24HourBean>) {
        // Clearing first means an empty list leaves no rows.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }


}
