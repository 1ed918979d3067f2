/*
 * Builds the fixed sequence of sections for an air quality page and creates a holder for each
 * integer view type. setData must run before the list lays out rows, because it stores the
 * fragment manager, page id, tab id and style that onCreateViewHolder reads with !!. It then fills
 * itemTypes and refreshes the list. For most section types, the variant service builds the holder
 * when it returns one, and a local class is used otherwise. Ad holders are bound with an
 * ADModuleBean, and other BaseHolders are bound with the stored page data.
 */
package com.lanbefen.weather.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.wedev.tools.arouter.IModuleVariantService
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import com.lanbefen.weather.holder.AirQuality15ForecastBaseHolder
import com.lanbefen.weather.holder.AirQuality48ForecastBaseHolder
import com.lanbefen.weather.holder.AirQualityBaseHeader
import com.lanbefen.weather.holder.AirQualityForecastHolder
import com.lanbefen.weather.holder.AirQualityRankHolderEnjoy
import com.lanbefen.weather.holder.BaseInsertADHolder
import com.lanbefen.weather.holder.CommonEmptyHolder
import com.lanbefen.weather.holder.HomeInsertCusADHolder2
import com.lanbefen.weather.model.bean.ADModuleBean
import unnamed.AdEnvironment
import unnamed.ServiceManager
import unnamed.StringDecoder
import unnamed.VariantConfig

class EnjoyWeatherAirQualityAdapter(val activityEntrance: String, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds one view type per row, in display order, so its size is the item count.
     */
    private val itemTypes=ArrayList<Int>()
    private var pageData: WPageDataBean?=null
    private var fragmentManager: FragmentManager?=null
    private var pageId: String?=null
    private var tabId: String?=null
    private var style: Int = 0
    /**
     * Fetched once, at construction. When it is null, non-ad holders are never bound and every
     * holder comes from the local classes.
     */
    private val moduleService: IModuleVariantService? = ServiceManager.getInstance().getVariantService()

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemTypes.size > 0) {
            itemTypes[position]
        } else {
            -1
        }
    }

    /**
     * Clears itemTypes before refilling it, so repeated calls replace the rows instead of
     * appending to them.
     */
    fun setData(fragmentManager: FragmentManager, pageData: WPageDataBean, pageId:String,tabId:String,style:Int){
        this.fragmentManager=fragmentManager
        this.pageId=pageId
        this.tabId=tabId
        this.style=style
        this.pageData=pageData
        itemTypes.clear()
        // 30015 is the view type of the inserted ad item
        if (AdEnvironment.getChannel()==StringDecoder.decode("")||AdEnvironment.getChannel()==StringDecoder.decode(""))
        {
            // A matching channel gets header (1), rank (2), an optional ad and forecast (3): 3
            // rows, or 4 with ads enabled.
            itemTypes.add(1)
            itemTypes.add(2)
            if (VariantConfig.isAdEnabled()) {
                itemTypes.add(30015)
            }
            itemTypes.add(3)
        }
        else {
            // Any other channel gets types 4 and 5 in place of 3, with the ad between them: 4
            // rows, or 5 with ads enabled.
            itemTypes.add(1)
            itemTypes.add(2)
            itemTypes.add(4)
            if (VariantConfig.isAdEnabled()) {
                itemTypes.add(30015)
            }
            itemTypes.add(5)
        }

        // Every row may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad holders are checked first. Any other holder is bound only if it is a BaseHolder and
        // moduleService exists.
        if (holder is BaseInsertADHolder<*>){
            val adPosition = if (getItemViewType(position) == 30015) {
                StringDecoder.decode("")
            } else {""}
            val adModuleBean = ADModuleBean().apply { activityEntrance = StringDecoder.decode("") }.apply { this.adPosition = adPosition }.apply { activityId = StringDecoder.decode("") }
            (holder).bindAdData(adModuleBean, activityEntrance)
        }else if (moduleService!=null&&holder is BaseHolder<*>){
                (holder as BaseHolder<WPageDataBean>).bindData(pageData,"")
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?=null
            // Throws NullPointerException for types 1 to 5 if setData has not run yet, because of
            // the !! on the stored fields.
            holder = when (viewType) {
                30015 -> {
                    HomeInsertCusADHolder2.create(parent)
                }

                1 -> {
                    // Falls back to AirQualityBaseHeader when the service is null or returns null.
                    // Type 2 below has no service path.
                    moduleService?.createAirQualityHeaderHolder(context, tabId!!, pageId!!,fragmentManager!!,parent)
                        ?:run { AirQualityBaseHeader(context,tabId!!,pageId!!,fragmentManager!!,parent) }
                }
                2 -> {
                    AirQualityRankHolderEnjoy(context, tabId!!, pageId!!,fragmentManager!!,parent)
                }

                3 -> {
                    moduleService?.createAirQualityForecastHolder(context, tabId!!, pageId!!,fragmentManager!!,parent,style)
                        ?:run { AirQualityForecastHolder(context, tabId!!, pageId!!,fragmentManager!!,parent,style) }
                }

                5 -> {
                    // Style goes to the service here, but the local fallbacks for types 5 and 4
                    // are built without it.
                    moduleService?.createAirQuality15ForecastHolder(context, tabId!!, pageId!!,fragmentManager!!,parent,style)
                        ?:run { AirQuality15ForecastBaseHolder(context, tabId!!, pageId!!,fragmentManager!!,parent) }
                }

                4 -> {
                    moduleService?.createAirQuality48ForecastHolder(context, tabId!!, pageId!!,fragmentManager!!,parent,style)
                        ?:run { AirQuality48ForecastBaseHolder(context, tabId!!, pageId!!,fragmentManager!!,parent) }
                }



                else -> null
            }

        // Unknown types get a blank View holder, so this method never returns null.
        if (holder==null){
            holder=CommonEmptyHolder(View(parent.context))
        }
        return holder
    }

}
