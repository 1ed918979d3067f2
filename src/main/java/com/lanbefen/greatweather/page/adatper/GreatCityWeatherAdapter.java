/*
 * Feeds a RecyclerView of weather page sections for one city, where each list entry is an integer
 * view type that picks a holder class. setPageData stores the city, page index and fragment
 * manager, replaces the list with a fixed five-entry sequence of types and requests a full rebind.
 * onCreateViewHolder maps each type to a holder, and onBindViewHolder hands that holder the parts
 * of the shared page data it needs, choosing by the holder's runtime class rather than by
 * position. Ad holders are tracked while attached to the window so callers can refresh or pause
 * all of them at once. setPageData must run with non-null data before any bind, since binding
 * reads pageData fields directly.
 */
package com.lanbefen.greatweather.page.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.holder.BaseHolder;
import com.lanbefen.weather.R;
import com.lanbefen.weather.fortydays.holder.Weather40DayMainEntranceHolder;
import com.lanbefen.weather.fortydays.holder.Weather40DayMainEntranceStyle1Holder;
import com.lanbefen.weather.fragment.holder.AirLunarHolder;
import com.lanbefen.weather.fragment.holder.CityLocationHolder;
import com.lanbefen.weather.fragment.holder.HumidityTrendHolderEnjoy;
import com.lanbefen.weather.fragment.holder.PeripheryWeatherHolder;
import com.lanbefen.weather.fragment.holder.TwodayWeatherHolder;
import com.lanbefen.weather.fragment.holder.TwodayWeatherHolderSummer;
import com.lanbefen.weather.fragment.holder.WeatherRankHolder;
import com.lanbefen.weather.holder.AirQualityDay15Holder;
import com.lanbefen.weather.holder.CommonEmptyHolder;
import com.lanbefen.weather.holder.GreatSunHolder;
import com.lanbefen.weather.holder.HomeInsertADHolder;
import com.lanbefen.weather.holder.HomeInsertCusADHolder2;
import com.lanbefen.weather.holder.MurphyNewsHolder;
import com.lanbefen.weather.holder.MurphyNewsHolder2;
import com.lanbefen.weather.holder._15days.Weather15DayHelloWeatherHolder;
import com.lanbefen.weather.holder._15days.Weather15DayHolder;
import com.lanbefen.weather.holder._15days.Weather15DaySummerWeatherHolder;
import com.lanbefen.weather.holder._24hours.Weather24HourHelloWeatherHolder;
import com.lanbefen.weather.holder._24hours.Weather24HourHolder;
import com.lanbefen.weather.holder._24hours.Weather24HourSeeNowWeatherHolder;
import com.lanbefen.weather.holder._24hours.Weather24HourSummerWeatherHolder;
import com.lanbefen.weather.holder._40days.Weather40DaySeeNowWeatherHolder;
import com.lanbefen.weather.holder._40days.Weather40DaySummerWeatherHolder;
import com.lanbefen.weather.holder.lifeindex.WeatherLivingMjHelloWeatherHolder;
import com.lanbefen.weather.holder.lifeindex.WeatherLivingMjHolder;
import com.lanbefen.weather.holder.lifeindex.WeatherLivingMjSummerWeatherHolder;
import com.lanbefen.weather.holder.moon.SunMoonEnjoyWeatherHolder;
import com.lanbefen.weather.holder.moon.SunMoonHelloWeatherHolder;
import com.lanbefen.weather.holder.moon.SunMoonHolder;
import com.lanbefen.weather.holder.moon.SunMoonOftenWeatherHolder;
import com.lanbefen.weather.holder.moon.SunMoonSeeNowWeatherHolder;
import com.lanbefen.weather.holder.moon.SunMoonSummerWeatherHolder;
import com.lanbefen.weather.holder.rainmap.RainMapHelloWeatherHolder;
import com.lanbefen.weather.holder.rainmap.RainMapHolder;
import com.lanbefen.weather.holder.rainmap.RainMapSeeNowWeatherHolder;
import com.lanbefen.weather.holder.rainprobability.RainProbabilityHelloWeatherHolder;
import com.lanbefen.weather.holder.rainprobability.RainProbabilityHolder;
import com.lanbefen.weather.holder.rainprobability.RainProbabilitySeeNowWeatherHolder;
import com.lanbefen.weather.holder.realtime.New2WeatherHeaderHolder;
import com.lanbefen.weather.holder.realtime.RealtimeHelloWeatherHolder;
import com.lanbefen.weather.holder.realtime.RealtimeSeeNowWeatherHolder;
import com.lanbefen.weather.holder.realtime.RealtimeSeeNowWeatherHolder2;
import com.lanbefen.weather.holder.realtime.RealtimeSnowWeatherHolder;
import com.lanbefen.weather.model.bean.ADModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.WeatherCacheManager;
import unnamed.StringDecoder;
import unnamed.EventReporter;
import unnamed.DateConverter;
import unnamed.LiveDataBus;
import unnamed.ServiceManager;
import unnamed.PageConfig;

/**
 * Holds one city's page state in public fields that the create and bind methods read at call time,
 * so changing them directly without a notify call leaves rows already on screen showing the old
 * values.
 */
public class GreatCityWeatherAdapter extends RecyclerView.Adapter {
    /**
     * Passed to the holders that need it at creation: the header, the humidity and variant
     * holders, and the periphery and rank holders.
     */
    public Context context;
    /**
     * Forwarded unchanged to every ad holder's bindAd.
     */
    public String activityEntrance;
    public FragmentManager fragmentManager;
    /**
     * Shared source for every bind; it is replaced only when setPageData receives a non-null bean.
     */
    public WPageDataBean pageData;
    /**
     * Ordered view types, one per row: its size is the item count and index i gives row i's type.
     * It is public and mutable, so any outside change needs a notify call before the list shows
     * it.
     */
    public List<Integer> itemTypes = new ArrayList<>();
    public String cityName;
    public String cityCode;
    /**
     * Ad holders currently attached to the window, keyed by their layout position at attach time.
     * An entry is added in onViewAttachedToWindow and removed by the same key on detach; a second
     * holder attached at the same position replaces the earlier entry.
     */
    public final Map<Integer, HomeInsertADHolder> adHolders = new HashMap<>();
    /**
     * Index of this page, passed to the rain map and header binds and to holders built by the
     * variant service.
     */
    public int pageIndex;
    /**
     * Looked up once in the constructor and may be null; when it is, the variant paths for types
     * 34 and 35 and the generic BaseHolder bind are all skipped.
     */
    public IModuleVariantService variantService;

    /**
     * Read once when the adapter is built, before the constructor body runs, and compared only
     * when creating type 35, so a later channel change does not affect this adapter.
     */
    public final String channelType = WeatherCacheManager.getInstance().getChannelType();

    /**
     * Only stores context and entrance and looks up the variant service; city, page data and
     * fragment manager stay unset until setPageData, so holders created before that receive null
     * for them.
     */
    public GreatCityWeatherAdapter(String activityEntrance, Context context) {
        this.context = context;
        this.activityEntrance = activityEntrance;
        variantService = ServiceManager.getInstance().getVariantService();
    }

    @Override
    public int getItemCount() {
        // Row count follows itemTypes, so it is zero until setPageData runs with non-null data.
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row i maps to itemTypes[i]. The -1 for an empty list matches no type in
        // onCreateViewHolder and would yield an empty holder.
        if (itemTypes.size() > 0) {
            return itemTypes.get(position);
        }
        return -1;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attach and detach form a pair: an ad holder is refreshed for the current city and
        // registered here, then paused and unregistered on detach; two-day holders get matching
        // onAttached and onDetached calls.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof HomeInsertADHolder) {

            HomeInsertADHolder adHolder = (HomeInsertADHolder) holder;
            // Uses cityName as it stands now, so a holder re-attached after setPageData changed
            // the city refreshes for the new one.
            adHolder.refresh(cityName);
            // Registering after the refresh lets refreshAdHolders and pauseAdHolders reach this
            // holder until it detaches.
            adHolders.put(holder.getLayoutPosition(), adHolder);
        }
        if (holder instanceof TwodayWeatherHolder) {
            ((TwodayWeatherHolder) holder).onAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull @NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof HomeInsertADHolder) {

            ((HomeInsertADHolder) holder).pause();
            // Removal uses the layout position at detach time, so it clears this holder's entry
            // only when that position equals the one used on attach.
            adHolders.remove(holder.getLayoutPosition());
        }
        if (holder instanceof TwodayWeatherHolder) {
            ((TwodayWeatherHolder) holder).onDetached();
        }
    }

    /**
     * Re-runs refresh on every registered ad holder with the current cityName, which reaches ads
     * still on screen without a rebind. Null values are skipped and an empty map does nothing.
     */
    public void refreshAdHolders() {
        for (Map.Entry<Integer, HomeInsertADHolder> entry : adHolders.entrySet()) {
            HomeInsertADHolder adHolder = entry.getValue();
            if (adHolder != null) {
                adHolder.refresh(cityName);
            }
        }
    }

    /**
     * Pauses all registered ad holders but keeps them in the map, so a later refreshAdHolders
     * still reaches the same holders.
     */
    public void pauseAdHolders() {
        for (Map.Entry<Integer, HomeInsertADHolder> entry : adHolders.entrySet()) {
            HomeInsertADHolder adHolder = entry.getValue();
            if (adHolder != null) {
                adHolder.pause();
            }
        }
    }

    /**
     * City, code, index and fragment manager are stored first, even when weatherPageBean is null.
     * In that case the method returns early, keeping the previous pageData and list and sending no
     * notify, so rows on screen keep old data while new holders and ad refreshes already use the
     * new city.
     */
    public void setPageData(FragmentManager fragmentManager, WPageDataBean weatherPageBean, String cityName, String cityCode, int pageIndex) {
        this.fragmentManager = fragmentManager;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.pageIndex = pageIndex;
        if (weatherPageBean == null) {
            return;
        }
        this.pageData = weatherPageBean;
        // Clearing before adding stops the list from growing across repeated calls; every non-null
        // call leaves exactly five entries.
        this.itemTypes.clear();
        PageConfig.INSTANCE.init();

        // The sequence 0, 31, 1, 3, 4 gives, through onCreateViewHolder, the header, rain map,
        // 24-hour, 15-day and living-index holders in that row order.
        this.itemTypes.add(0);
        this.itemTypes.add(31);
        this.itemTypes.add(1);
        this.itemTypes.add(3);
        this.itemTypes.add(4);
        // One full refresh after all five adds; RecyclerView then re-reads getItemCount and
        // rebinds each visible row from the new pageData.
        notifyDataSetChanged();
        // Posted only after the adapter already holds the new list and data.
        LiveDataBus.post(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's runtime class, not by position or view type, except inside
        // the ad branch. The first matching instanceof wins, so if one holder type extends another
        // listed earlier, reordering branches changes which setters run. Holders matching no
        // branch, such as CommonEmptyHolder, stay unbound unless a variant service exists and they
        // are a BaseHolder.
        if (holder instanceof CityLocationHolder) {
            CityLocationHolder locationHolder = (CityLocationHolder) holder;
            // Location rows need only the city code and name.
            locationHolder.setCityInfo(cityCode, cityName);
        } else if (holder instanceof RainMapHolder) {
            ((RainMapHolder) holder).bindData(cityCode, cityName, pageIndex, pageData);
        } else if (holder instanceof RainMapSeeNowWeatherHolder) {
            ((RainMapSeeNowWeatherHolder) holder).bindData(cityCode, cityName, pageIndex, pageData);
        } else if (holder instanceof RainMapHelloWeatherHolder) {
            ((RainMapHelloWeatherHolder) holder).bindData(cityCode, cityName, pageIndex, pageData);
        } else if (holder instanceof New2WeatherHeaderHolder) {
            New2WeatherHeaderHolder header2Holder = (New2WeatherHeaderHolder) holder;
            // Both setters run before refreshViews, and bindPageData runs last. The fragment
            // manager passed here is the one from the latest setPageData, which can differ from
            // the one the constructor captured in onCreateViewHolder.
            header2Holder.setRealTimeWeather(pageData.realTimeWeather, cityName, cityCode);
            header2Holder.setEarlyWarnings(fragmentManager, pageData.earlyWarningWeathers);
            header2Holder.refreshViews();
            header2Holder.bindPageData(cityCode, cityName, pageIndex, pageData);


        } else if (holder instanceof RealtimeSnowWeatherHolder) {
            RealtimeSnowWeatherHolder snowWeatherHolder = (RealtimeSnowWeatherHolder) holder;
            // Same order as the header, but without a fragment manager and without bindPageData.
            snowWeatherHolder.setRealTimeWeather(pageData.realTimeWeather, cityName, cityCode);
            snowWeatherHolder.setEarlyWarnings(pageData.earlyWarningWeathers);
            snowWeatherHolder.refreshViews();


        } else if (holder instanceof RealtimeSeeNowWeatherHolder) {
            RealtimeSeeNowWeatherHolder seeNowWeatherHolder = (RealtimeSeeNowWeatherHolder) holder;
            // This variant and the Hello variant below also take the 15-day list; the second
            // SeeNow variant takes only the realtime data.
            seeNowWeatherHolder.setRealTimeWeather(pageData.realTimeWeather, cityName, cityCode);
            seeNowWeatherHolder.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers());

        } else if (holder instanceof RealtimeSeeNowWeatherHolder2) {
            RealtimeSeeNowWeatherHolder2 seeNowWeatherHolder2 = (RealtimeSeeNowWeatherHolder2) holder;
            seeNowWeatherHolder2.setRealTimeWeather(pageData.realTimeWeather, cityName, cityCode);

        } else if (holder instanceof RealtimeHelloWeatherHolder) {
            RealtimeHelloWeatherHolder helloWeatherHolder = (RealtimeHelloWeatherHolder) holder;
            helloWeatherHolder.setRealTimeWeather(pageData.realTimeWeather, cityName, cityCode);
            helloWeatherHolder.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers());

            // 24小时 holder
        } else if (holder instanceof Weather24HourHolder) {
            Weather24HourHolder hourHolder = (Weather24HourHolder) holder;
            // Sunrise and sunset come from the realtime record rather than the hourly list, so
            // realTimeWeather must be set for any 24-hour row; the first two variants then also
            // receive the realtime record itself.
            hourHolder.setForecast24Hours(cityCode,pageData.forecast24HourWeather.getForecast24HourWeathers(),pageData.realTimeWeather.getSunriseTime(),pageData.realTimeWeather.getSunsetTime());
            hourHolder.setRealTimeWeather(pageData.realTimeWeather,cityName,cityCode);
        } else if (holder instanceof Weather24HourSummerWeatherHolder) {
            Weather24HourSummerWeatherHolder hourHolder2 = (Weather24HourSummerWeatherHolder) holder;
            hourHolder2.setForecast24Hours(cityCode,pageData.forecast24HourWeather.getForecast24HourWeathers(),pageData.realTimeWeather.getSunriseTime(),pageData.realTimeWeather.getSunsetTime());
            hourHolder2.setRealTimeWeather(pageData.realTimeWeather,cityName,cityCode);

        } else if (holder instanceof Weather24HourHelloWeatherHolder) {
            Weather24HourHelloWeatherHolder helloWeatherHolder = (Weather24HourHelloWeatherHolder) holder;
            helloWeatherHolder.setForecast24Hours(cityCode, pageData.forecast24HourWeather.forecast24HourWeathers, pageData.realTimeWeather.getSunriseTime(), pageData.realTimeWeather.getSunsetTime());

        } else if (holder instanceof Weather24HourSeeNowWeatherHolder) {
            Weather24HourSeeNowWeatherHolder seeNowWeatherHolder = (Weather24HourSeeNowWeatherHolder) holder;
            seeNowWeatherHolder.setForecast24Hours(cityCode, pageData.forecast24HourWeather.forecast24HourWeathers, pageData.realTimeWeather.getSunriseTime(), pageData.realTimeWeather.getSunsetTime());

            // 15天 holder
        } else if (holder instanceof Weather15DayHolder) {
            Weather15DayHolder dayHolder = (Weather15DayHolder) holder;
            // Each 15-day variant gets the same list plus city name and code.
            dayHolder.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers(), cityName, cityCode);
        } else if (holder instanceof Weather15DaySummerWeatherHolder) {
            Weather15DaySummerWeatherHolder dayHolder = (Weather15DaySummerWeatherHolder) holder;
            dayHolder.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers(), cityName, cityCode);
        } else if (holder instanceof Weather15DayHelloWeatherHolder) {
            Weather15DayHelloWeatherHolder weather15DayHelloWeatherHolder = (Weather15DayHelloWeatherHolder) holder;
            weather15DayHelloWeatherHolder.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers(), cityName, cityCode);

            // 生活指数 holder
        } else if (holder instanceof WeatherLivingMjHolder) {
            WeatherLivingMjHolder mjHolder = (WeatherLivingMjHolder) holder;
            // City info is set before weather data, in the same order for all three living-index
            // variants.
            mjHolder.setCityInfo(cityCode, cityName);
            mjHolder.setWeatherData(pageData.forecast15DayWeathers.getForecast15DayWeathers(), pageData.realTimeWeather);
        } else if (holder instanceof WeatherLivingMjSummerWeatherHolder) {
            WeatherLivingMjSummerWeatherHolder mjHolder = (WeatherLivingMjSummerWeatherHolder) holder;
            mjHolder.setCityInfo(cityCode, cityName);
            mjHolder.setWeatherData(pageData.forecast15DayWeathers.getForecast15DayWeathers(), pageData.realTimeWeather);
        } else if (holder instanceof WeatherLivingMjHelloWeatherHolder) {
            WeatherLivingMjHelloWeatherHolder weatherLivingMjHelloWeatherHolder = (WeatherLivingMjHelloWeatherHolder) holder;
            weatherLivingMjHelloWeatherHolder.setCityInfo(cityCode, cityName);
            weatherLivingMjHelloWeatherHolder.setWeatherData(pageData.forecast15DayWeathers.getForecast15DayWeathers(), pageData.realTimeWeather);
        } else if (holder instanceof MurphyNewsHolder) {
            ((MurphyNewsHolder) holder).refresh();
            // The event is reported on every bind, so rebinding the same row, for example after
            // notifyDataSetChanged, reports it again.
            EventReporter.reportEvent(StringDecoder.decode(""));
        } else if (holder instanceof MurphyNewsHolder2) {
            ((MurphyNewsHolder2) holder).refresh();
            EventReporter.reportEvent(StringDecoder.decode(""));
        } else {

            // Ad holders and the remaining types sit in this nested chain, reached only when none
            // of the branches above matched.
            if (holder instanceof HomeInsertADHolder) {
                String adPositionId = "";
                // Here the view type, not the holder class, picks the ad position: 22, 23 and 28
                // each assign adPositionId in their own branch, while any other type, including
                // 24, which onCreateViewHolder also maps to this holder, keeps the initial value.
                int itemViewType = getItemViewType(position);
                if (itemViewType == 22) {
                    adPositionId = StringDecoder.decode("");
                } else if (itemViewType == 23) {
                    adPositionId = StringDecoder.decode("");
                } else if (itemViewType == 28) {
                    adPositionId = StringDecoder.decode("");
                }
                // A fresh bean is built on each bind, so no values from an earlier bind of this
                // holder carry over through it.
                ADModuleBean adModuleBean = new ADModuleBean();
                adModuleBean.adPosition = adPositionId;
                adModuleBean.activityId = StringDecoder.decode("");
                ((HomeInsertADHolder) holder).bindAd(adModuleBean, activityEntrance);
            } else if (holder instanceof HomeInsertCusADHolder2) {
                // Unlike HomeInsertADHolder, this variant never varies the position by view type,
                // so types 40 and 41 bind the same way.
                ADModuleBean adModuleBean = new ADModuleBean();
                adModuleBean.adPosition = "";
                adModuleBean.activityId = StringDecoder.decode("");
                ((HomeInsertCusADHolder2) holder).bindAd(adModuleBean, activityEntrance);
            } else if (holder instanceof AirQualityDay15Holder) {
                ((AirQualityDay15Holder) holder).setData(pageData.forecast15DayWeathers, "");
            } else if (holder instanceof TwodayWeatherHolder) {
                TwodayWeatherHolder twodayHolder = (TwodayWeatherHolder) holder;
                // Reminders are set after the forecast list, in the same order for both two-day
                // variants.
                twodayHolder.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers());
                twodayHolder.setReminders(pageData.weatherReminders);
            } else if (holder instanceof TwodayWeatherHolderSummer) {
                TwodayWeatherHolderSummer twodayWeatherHolderSummer = (TwodayWeatherHolderSummer) holder;
                twodayWeatherHolderSummer.setForecast15Days(pageData.forecast15DayWeathers.getForecast15DayWeathers());
                twodayWeatherHolderSummer.setReminders(pageData.weatherReminders);
            }
            // 40天 holder
            else if (holder instanceof Weather40DayMainEntranceHolder) {
                Weather40DayMainEntranceHolder weather40DayHolder = (Weather40DayMainEntranceHolder) holder;
                // The 40-day entries take only name and code, name first, the reverse of the
                // CityLocationHolder call.
                weather40DayHolder.setCityInfo(cityName, cityCode);
            } else if (holder instanceof Weather40DayMainEntranceStyle1Holder) {
                Weather40DayMainEntranceStyle1Holder weather40DayStyle1Holder = (Weather40DayMainEntranceStyle1Holder) holder;
                weather40DayStyle1Holder.setCityInfo(cityName, cityCode);
            } else if (holder instanceof Weather40DaySeeNowWeatherHolder) {
                Weather40DaySeeNowWeatherHolder weather40DayHolder2 = (Weather40DaySeeNowWeatherHolder) holder;
                weather40DayHolder2.setCityInfo(cityName, cityCode);
            } else if (holder instanceof Weather40DaySummerWeatherHolder) {
                Weather40DaySummerWeatherHolder weather40DaySummerWeatherHolder = (Weather40DaySummerWeatherHolder) holder;
                weather40DaySummerWeatherHolder.setCityInfo(cityName, cityCode);
            } else if (holder instanceof GreatSunHolder) {
                GreatSunHolder sunHolder = (GreatSunHolder) holder;
                // Takes only the realtime record; the sun-moon variants below also take the city
                // code, and the summer one also takes the whole 15-day wrapper.
                sunHolder.setRealTimeWeather(pageData.realTimeWeather);
            } else if (holder instanceof SunMoonHolder) {
                SunMoonHolder sunMoonHolder = (SunMoonHolder) holder;
                sunMoonHolder.setRealTimeWeather(pageData.realTimeWeather, cityCode);
            } else if (holder instanceof SunMoonSummerWeatherHolder) {
                SunMoonSummerWeatherHolder sunMoonSummerWeatherHolder = (SunMoonSummerWeatherHolder) holder;
                sunMoonSummerWeatherHolder.setRealTimeWeather(pageData.realTimeWeather, cityCode, pageData.forecast15DayWeathers);
            } else if (holder instanceof SunMoonEnjoyWeatherHolder) {
                SunMoonEnjoyWeatherHolder sunMoonHolder = (SunMoonEnjoyWeatherHolder) holder;
                sunMoonHolder.setRealTimeWeather(pageData.realTimeWeather, cityCode);
            } else if (holder instanceof SunMoonSeeNowWeatherHolder) {
                SunMoonSeeNowWeatherHolder sunMoonSeeNowWeatherHolder = (SunMoonSeeNowWeatherHolder) holder;
                sunMoonSeeNowWeatherHolder.setRealTimeWeather(pageData.realTimeWeather, cityCode);
            } else if (holder instanceof SunMoonHelloWeatherHolder) {
                SunMoonHelloWeatherHolder sunMoonHelloWeatherHolder = (SunMoonHelloWeatherHolder) holder;
                sunMoonHelloWeatherHolder.setRealTimeWeather(pageData.realTimeWeather, cityCode);
            } else if (holder instanceof SunMoonOftenWeatherHolder) {
                SunMoonOftenWeatherHolder sunHolder = (SunMoonOftenWeatherHolder) holder;
                sunHolder.setRealTimeWeather(pageData.realTimeWeather, cityCode);
            } else if (holder instanceof RainProbabilityHolder) {
                RainProbabilityHolder probabilityHolder = (RainProbabilityHolder) holder;
                probabilityHolder.setCityInfo(cityName, cityCode);
                // Rain-probability holders get the whole 24-hour wrapper rather than its inner
                // list.
                probabilityHolder.setForecast24Hours(pageData.forecast24HourWeather);
            } else if (holder instanceof RainProbabilitySeeNowWeatherHolder) {
                RainProbabilitySeeNowWeatherHolder probabilityHolder2 = (RainProbabilitySeeNowWeatherHolder) holder;
                probabilityHolder2.setCityInfo(cityName, cityCode);
                probabilityHolder2.setForecast24Hours(pageData.forecast24HourWeather);
            } else if (holder instanceof RainProbabilityHelloWeatherHolder) {
                RainProbabilityHelloWeatherHolder probabilityHolder3 = (RainProbabilityHelloWeatherHolder) holder;
                probabilityHolder3.setCityInfo(cityName, cityCode);
                probabilityHolder3.setForecast24Hours(pageData.forecast24HourWeather);
            } else if (holder instanceof AirLunarHolder) {
                // Reads the second entry of the 15-day list, so that list needs at least two
                // items; its date is turned into milliseconds by DateConverter before being passed
                // on.
                long date = DateConverter.toMillis(pageData.forecast15DayWeathers.getForecast15DayWeathers().get(1).getDate());
                AirLunarHolder airLunarHolder = (AirLunarHolder) holder;
                airLunarHolder.setDate(date);

            } else if (holder instanceof HumidityTrendHolderEnjoy) {
                HumidityTrendHolderEnjoy weatherTrendHolderEnjoy = (HumidityTrendHolderEnjoy) holder;
                // Gets the whole page data with an empty second argument, like the generic
                // BaseHolder case below.
                weatherTrendHolderEnjoy.bindData(pageData, "");
            } else if (variantService != null) {
                if (holder instanceof BaseHolder) {
                    BaseHolder baseHolder = (BaseHolder) holder;
                    baseHolder.bindData(pageData, "");
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated without attaching to parent, since RecyclerView attaches them
        // itself. Holders built from the adapter's fields capture fragmentManager, cityCode,
        // cityName and pageIndex at creation time, so those built before setPageData get nulls and
        // zero. Unknown types, and types whose variant or channel path yields nothing, become a
        // CommonEmptyHolder on a bare View, so the method never returns null.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // The header captures fragmentManager and context here; onBindViewHolder passes
            // fragmentManager again when setting warnings.
            holder = new New2WeatherHeaderHolder(inflater.inflate(R.layout.weather_header_holder_layout_new2, parent, false), fragmentManager, context);
        } else if (viewType == 1) {
            holder = new Weather24HourHolder(inflater.inflate(R.layout.weather_24hour_holder_layout, parent, false));
        } else if (viewType == 3) {
            holder = new Weather15DayHolder(inflater.inflate(R.layout.weather_15day_holder_layout, parent, false));
        } else if (viewType == 4) {
            holder = new WeatherLivingMjHolder(inflater.inflate(R.layout.weather_living_holder_layout_mj, parent, false));
        } else if (viewType == 6) {
            // Types 6 and 61 share one layout but build different holder classes, which
            // onBindViewHolder binds in separate branches.
            holder = new MurphyNewsHolder(inflater.inflate(R.layout.murphy_news_holder_layout, parent, false), fragmentManager);
        } else if (viewType == 16) {
            holder = new GreatSunHolder(inflater.inflate(R.layout.great_weather_sun2, parent, false));
        } else if (viewType == 61) {
            holder = new MurphyNewsHolder2(inflater.inflate(R.layout.murphy_news_holder_layout, parent, false), fragmentManager);
        } else if (viewType == 8) {
            holder = new AirQualityDay15Holder(inflater.inflate(R.layout.weather_air_quality_item_day15_holder, parent, false));
        } else if (viewType == 9) {
            holder = new TwodayWeatherHolder(inflater.inflate(R.layout.weather_two_day, parent, false));
        } else if (viewType == 11) {
            holder = new CityLocationHolder(inflater.inflate(R.layout.city_location_holder_layout, parent, false));
        } else if (viewType == 12) {
            holder = new Weather40DayMainEntranceStyle1Holder(inflater.inflate(R.layout.weather_40day_style1_holder_layout, parent, false));
        } else if (viewType == 40 || viewType == 41) {
            // Ad types use the holders' own create factories instead of inflating a layout here.
            holder = HomeInsertCusADHolder2.create(parent);
        } else if (viewType == 22 || viewType == 23 || viewType == 24) {
            holder = HomeInsertADHolder.create(parent);
        } else if (viewType == 31) {
            holder = new RainMapHolder(inflater.inflate(R.layout.holder_rain_map, parent, false));
        } else if (viewType == 32) {
            holder = new SunMoonHolder(inflater.inflate(R.layout.holder_sun_moon, parent, false));
        } else if (viewType == 33) {
            holder = new RainProbabilityHolder(inflater.inflate(R.layout.holder_rain_probability, parent, false));
        } else if (viewType == 34) {
            // Without a variant service, type 34 leaves holder null and ends up as an empty view.
            if (variantService != null) {
                holder = variantService.createCustomHolder(context, cityCode, cityName, fragmentManager, parent, pageIndex);
            }
        } else if (viewType == 35) {
            // Type 35 picks its holder by the channel read at construction: a match builds
            // HumidityTrendHolderEnjoy directly, otherwise the variant service builds it, or
            // holder stays null when there is no service.
            if (channelType.equals(StringDecoder.decode(""))) {
                holder = new HumidityTrendHolderEnjoy(context, cityCode, cityName, fragmentManager, parent, pageIndex);
            } else {
                if (variantService != null) {
                    holder = variantService.createHumidityTrendHolder(context, cityCode, cityName, fragmentManager, parent, pageIndex);
                }
            }
        } else if (viewType == 36) {
            holder = new AirLunarHolder(inflater.inflate(R.layout.air_lunar_holder_layout, parent, false));
        } else if (viewType == 37) {
            // Types 37 and 38 build their own views from context and parent.
            holder = new PeripheryWeatherHolder(context, parent);
        } else if (viewType == 38) {
            holder = new WeatherRankHolder(context, parent);
        } else {
            // Covers every type not listed above, including the -1 that getItemViewType returns
            // for an empty list.
            holder = new CommonEmptyHolder(new View(parent.getContext()));
        }

        // Types whose holder could not be created fall back to an empty view
        if (holder == null) {
            holder = new CommonEmptyHolder(new View(parent.getContext()));
        }

        return holder;
    }

}
