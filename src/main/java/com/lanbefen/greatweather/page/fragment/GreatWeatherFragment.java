/*
 * Shows one swipeable weather page per saved city, with a title bar above for the selected city,
 * location status, page dots and floating ads. onFirstVisible finds the views, binds clicks and
 * subscribes to bus channels, then asks the view model for the city list. locationCallback stores
 * that list in the static cityList, and setupPages builds a GreatCityWeatherFragment for each
 * city. loadRunnable retries every 50 ms until the list and the pages both exist, then installs
 * the adapter. Page selection updates the static currentCityIndex, the dots and the status-bar
 * theme. Public hooks such as updateCityInfo and onChildScrollStateChanged let other code update
 * the title or allow and block swiping.
 */
package com.lanbefen.greatweather.page.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wedev.tools.arouter.IModuleSeenowService;
import com.wedev.tools.fragment.BaseFragment;
import com.wedev.tools.fragment.OubinBaseFragment;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.R;
import com.lanbefen.weather.ViewModelFactory;
import com.lanbefen.weather.adapter.MainSectionsPagerAdapter;
import com.lanbefen.weather.model.bean.CityInfoBean;
import com.lanbefen.weather.view.FloatAdView;
import com.lanbefen.weather.view.FloatAdView2;
import com.lanbefen.weather.view.viewpager.CustomNoScrollViewPager;
import com.lanbefen.weather.viewmodel.WeatherViewModel;
import com.cyridor.yun.common.base.common.ad.XYAdPath;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LocationHolder;
import unnamed.DeleteCityEvent;
import unnamed.WeatherDataFetcher;
import unnamed.AddClickCallback;
import unnamed.UserInfoHolder;
import unnamed.DeviceIdHelper;
import unnamed.LaunchStatusEvent;
import unnamed.ShowHomeGuideEvent;
import unnamed.LocationHelper;
import unnamed.StringDecoder;
import unnamed.RefreshStateEvent;
import unnamed.UpdateTvLocationEvent;
import unnamed.AdEnvironment;
import unnamed.EventReporter;
import unnamed.CityChangedEvent;
import unnamed.RxUtils;
import unnamed.WeatherResourceUtils;
import unnamed.LiveDataBus;
import unnamed.CityListCallback;
import unnamed.CityRepository;
import unnamed.ServiceManager;
import unnamed.LocationStorage;
import unnamed.DialogHelper;
import unnamed.EventTracker;
import unnamed.NetworkState;
import unnamed.RouteHelper;
import unnamed.FeatureFlags;
import unnamed.LiveDataBus2;
import unnamed.UiHandler;
import unnamed.ScrollState;
import unnamed.VoiceManager;
import unnamed.AppConfig;
import unnamed.PrivacyChecker;
import unnamed.InsertScreenCloseEvent;

/**
 * The route path lets ARouter build and look up this fragment by that string.
 */
@Route(path = "/page/fragment/GreatWeatherFragment")
public class GreatWeatherFragment extends OubinBaseFragment {

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Pager holding the city pages. lockBottom, onChildScrollStateChanged, onChildTouchEnd and
     * onScrollChanged turn its swiping on and off through setNoScroll.
     */
    public CustomNoScrollViewPager fragmentContainer;
    /**
     * Snapshot of fragmentMap's values taken by setupPages. loadRunnable does nothing but
     * reschedule while this is null, and its size sets the number of dots.
     */
    public ArrayList<Fragment> fragments;
    public MainSectionsPagerAdapter pagerAdapter;
    /**
     * Keys are the city name plus the list index, so two cities with the same name, e.g. "X0" and
     * "X1", stay separate entries. LinkedHashMap keeps the city list order.
     */
    public LinkedHashMap<String, Fragment> fragmentMap;
    /**
     * Last page index handled by onPageSelected. It tells which page is left and which is entered
     * when the selection changes.
     */
    public int currentPosition = 0; // 初始索引为0（第一个页面）
    public WeatherViewModel weatherViewModel;
    /**
     * Static, so every instance and later re-creations see the same list. locationCallback
     * replaces it as a whole. Index 0 is treated as the located city: its province and names are
     * saved as the location, and only page 0 shows the location icon.
     */
    public static List<CityInfoBean> cityList = new ArrayList<>();
    /**
     * Static selected page. It is set by page selection, moved to the last city when locatedFlag
     * is set, and reset to 0 in onLocationUpdated. loadRunnable returns the pager to it after
     * every rebuild.
     */
    public static int currentCityIndex = 0;
    /**
     * currentCityCode is the key into AppConfig.themeMap that picks status-bar darkness. Only
     * updateCityInfo changes it, so during a swipe it still names the last city reported there.
     */
    public String currentCityName = "", currentCityCode = "";
    /**
     * Set when a city code arrives that the current list does not hold. The next list load then
     * selects the last city and clears the flag.
     */
    public Boolean locatedFlag = false;
    public RelativeLayout rlWelfare, rlTitleLayout, rlNotLocationLayout, rlBack;
    public View viewTitleBg, viewAdd, viewSettingIcon;
    public FrameLayout flWallpaperLayout;
    public FrameLayout flCityLocation;
    public LinearLayout llIndicator;
    public TextView tvLocation, tvWeatherTemp, tvWeatherLocation, tvWeatherNews, tvWeatherTempNews;
    public View ivLocation;
    public ImageView ivWeatherIcon, ivWeatherIconNews, ivLoading;
    public FloatAdView floatAdView1;
    public FloatAdView floatAdView2;
    public FloatAdView2 floatAdView3;

    public LinearLayout llCityName, backButtonNews;
    public TextView tvCityName;


    /**
     * Key of the icon loaded last. updateCityInfo skips reloading icons and title colour when the
     * new key matches this one and the theme is unchanged.
     */
    public String weatherIconKey;

    public RotateAnimation locationRotateAnim;

    public TextView tvAndroidId;

    public boolean isFirstLoad = true;
    public RelativeLayout flCalendar;
    /**
     * Raised when a city list comes back empty and cleared when one has entries. getLaunchStatus
     * reads it to decide whether to navigate.
     */
    public boolean needRefreshLocation = false;

    /**
     * 0 moves the city bar up by lowering topMargin, 1 moves it down. animateHeader flips it at
     * each bound.
     */
    public int scrollDirection;
    /**
     * Measured after layout in initViews. It stays 0 until then, so an earlier animateHeader step
     * moves nothing.
     */
    public int headerHeight;

    /**
     * Street plus street number of the last resolved location. It is shown in the city-name row on
     * page 0, and when it is empty setLocationTime hides the update time.
     */
    public String locationStreet = "";
    public LottieAnimationView lottiePositioning;
    public TextView tvUpdateTime, tvNotLocationTips;

    /**
     * Holds the last argument to setStatusBarDark inside its matching environment. True selects
     * the white dot and loading drawables, false the grey or black ones.
     */
    public boolean isLightTheme = true;

    /**
     * Optional hook run on each accepted tap on the city location bar.
     */
    public AddClickCallback onAddClick;
    public int insertScreenCount = 0;

    /**
     * Main-looper handler for message 101, which runs one animateHeader step. It returns early
     * once detached, and onDestroy clears it and sets it to null.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isDetached()) {
                return;
            }
            if (msg.what == 101) {
                animateHeader();
            }
        }
    };

    public GreatWeatherFragment() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment;
    }

    @Override
    public void onFirstVisible() {
        isFirstLoad = true;
        initViews();
        bindClickListeners();
        initFloatAds();
        observeViewModels();
        // 加载城市数据
        weatherViewModel.loadCities(locationCallback);

    }



    @Override
    public void onVisible() {
        super.onVisible();
        if (getActivity() != null && getActivity().getWindow() != null) {
            BarUtils.setStatusBarLightMode(getActivity(),AppConfig.backVisible);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (getActivity() != null && getActivity().getWindow() != null) {
            BarUtils.setStatusBarLightMode(getActivity(),false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            LiveDataBus.post(StringDecoder.decode(""), "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveDataBus.post(StringDecoder.decode(""), "");
    }

    public void refreshFloatAd() {
        floatAdView3.update();
    }

    public void refreshFloatAd2() {
        floatAdView3.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHomeGuide(ShowHomeGuideEvent event) {
        if (event.getType() == 6) {
            showHomeGuide();
        }
    }

    public final void showHomeGuide() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseInsertScreenAD(InsertScreenCloseEvent event) {
        AppConfig.insertScreenCloseCount++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLocation(RefreshStateEvent event) {
        if (event.isLoading()) {
            showLocationLoading();
        } else {
            showLocatingState(event.isSuccess());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLaunchStatus(LaunchStatusEvent event) {
        hasLaunched = true;
        if (needRefreshLocation) {
            ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTvLocation(UpdateTvLocationEvent event) {
        event.getText();
        throw null;
    }


    /**
     * 初始化view
     */
    public void initViews() {
        // 初始化ViewModel
        weatherViewModel = createViewModel(getActivity());

        viewAdd = rootView.findViewById(R.id.view_add);
        rlTitleLayout = rootView.findViewById(R.id.rl_title_layout);
        flWallpaperLayout = rootView.findViewById(R.id.fl_wallpaper_layout);
        FrameLayout flEffectLayout = rootView.findViewById(R.id.fl_effect_layout);
        ImageView ivImageBg = rootView.findViewById(R.id.iv_weather_image_bg);
        LottieAnimationView lottieView = rootView.findViewById(R.id.weather_lottie_view);
        viewTitleBg = rootView.findViewById(R.id.view_title_bg);
        ImageView viewWelfare = rootView.findViewById(R.id.view_welfare);
        rlWelfare = rootView.findViewById(R.id.rl_welfare);
        viewSettingIcon = rootView.findViewById(R.id.view_setting_icon);
        rlWelfare.setVisibility(View.GONE);
        flCityLocation = rootView.findViewById(R.id.fl_city_location);
        tvLocation = rootView.findViewById(R.id.tv_location);
        ivLocation = rootView.findViewById(R.id.iv_location);
        llIndicator = rootView.findViewById(R.id.ll_indicator);
        llIndicator.setVisibility(View.VISIBLE);
        ivWeatherIcon = rootView.findViewById(R.id.iv_weather_icon);
        tvWeatherLocation = rootView.findViewById(R.id.tv_weather_location);
        tvWeatherTemp = rootView.findViewById(R.id.tv_weather_temp);
        ivWeatherIconNews = rootView.findViewById(R.id.iv_weather_icon_news);
        tvWeatherNews = rootView.findViewById(R.id.tv_weather_news);
        tvWeatherTempNews = rootView.findViewById(R.id.tv_weather_temp_news);
        fragmentContainer = rootView.findViewById(R.id.fragment_container);

        floatAdView1 = rootView.findViewById(R.id.floatAdview1);
        floatAdView2 = rootView.findViewById(R.id.floatAdview2);
        floatAdView3 = rootView.findViewById(R.id.floatAdview3);

        llCityName = rootView.findViewById(R.id.ll_cityName);
        lottiePositioning = rootView.findViewById(R.id.lottie_positioning_successful);
        ivLoading = rootView.findViewById(R.id.iv_loading);
        tvCityName = rootView.findViewById(R.id.tv_cityName);
        tvUpdateTime = rootView.findViewById(R.id.tv_updateTime);
        tvNotLocationTips = rootView.findViewById(R.id.tv_not_location_tips);
        tvCityName.setSelected(true);
        tvAndroidId = rootView.findViewById(R.id.tv_AndroidId);
        // The device id is read only after privacy consent. The text is the app name with one
        // substring removed, followed by the id's last 8 characters. For "0123456789abcdef" the
        // suffix is "89abcdef". Shorter ids are appended whole, and a null id is appended as the
        // word null.
        if (PrivacyChecker.isAgreed()) {
            String androidId = DeviceIdHelper.getAndroidId(getActivity());
            if (androidId == null || androidId.length() < 8) {
                tvAndroidId.setText(AppUtils.getAppName().replace(StringDecoder.decode(""), "") + androidId);
            } else {
                tvAndroidId.setText(AppUtils.getAppName().replace(StringDecoder.decode(""), "") + androidId.substring(androidId.length() - 8));
            }
        }

        // The wallpaper starts opaque and the title background transparent. onScrollChanged later
        // raises the title's alpha as the page scrolls.
        flWallpaperLayout.setAlpha(1f);
        viewTitleBg.setAlpha(0f);

        // Posted so the height is read after the first layout pass. Reading it now would give 0.
        flCityLocation.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = flCityLocation.getHeight();
            }
        });

        initViewPager();

        adjustTitleLayout();


        backButtonNews = rootView.findViewById(R.id.back_button_news);
        rlBack = rootView.findViewById(R.id.rl_back);

        // Has to come after rlBack is found, because it posts a runnable on rlBack.
        adjustTitleHeight();

        rlNotLocationLayout = rootView.findViewById(R.id.rl_not_location_layout);
        rlNotLocationLayout.setVisibility(View.GONE);

        flCalendar = rootView.findViewById(R.id.fl_calendar);
        flCalendar.setVisibility(View.GONE);
        // The robot view appears only when the service exists and returns a view. It then replaces
        // whatever the placeholder holds.
        IModuleSeenowService robotService = ServiceManager.getInstance().getRobotService();
        if (null != robotService) {
            FrameLayout frameLayout = rootView.findViewById(R.id.weather_robot_view);
            View robotView = robotService.createRobotView(frameLayout);
            if (null != robotView) {
                frameLayout.removeAllViews();
                frameLayout.addView(robotView);
            }
        }

        // Starts polling. loadRunnable keeps rescheduling itself every 50 ms until
        // locationCallback supplies cities and pages.
        postLoad(50);
    }

    /**
     * After layout, grows the back bar by the status-bar height so its content sits below the
     * status bar. Every call adds the height again, so it runs once per view creation.
     */
    public void adjustTitleHeight() {
        rlBack.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = BarUtils.getStatusBarHeight();
                ViewGroup.LayoutParams layoutParams = rlBack.getLayoutParams();
                layoutParams.height = layoutParams.height + statusBarHeight;
                rlBack.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Installs the page-change listener only when the pager exists. fragmentMap starts empty here
     * and is replaced by setupPages.
     */
    public final void initViewPager() {
        prepareViews();
        if (fragmentContainer == null) {
            return;
        }

        fragmentMap = new LinkedHashMap<>();
        // 监听页面切换
        fragmentContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (fragmentMap == null) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                int newPosition = fragmentContainer.getCurrentItem();
                if (newPosition != currentPosition) {
                    Fragment oldFragment = getPageItem(currentPosition);
                    if (oldFragment instanceof BaseFragment) {
                        ((BaseFragment) oldFragment).onPageLeave();
                    }
                    currentPosition = newPosition;
                    currentCityIndex = position;

                    Fragment currentFragment = getPageItem(currentPosition);
                    if (currentFragment instanceof BaseFragment) {
                        ((BaseFragment) currentFragment).onPageEnter();
                    }

                    refreshIndicator(newPosition);
                }
                // The position must be inside cityList. The adapter is built from the same list,
                // so the two stay in step.
                EventBus.getDefault().post(new CityChangedEvent(cityList.get(position).getCitycode()));

                // The cast holds because setupPages puts only GreatCityWeatherFragment pages in
                // the pager. Before the adapter exists, getPageItem returns null and the call is
                // skipped.
                GreatCityWeatherFragment fragment = (GreatCityWeatherFragment) getPageItem(position);
                if (null != fragment) {
                    fragment.onCityPageSelected(position);
                }

                // The location icon belongs to the located city at index 0 and is hidden on every
                // other page.
                if (position == 0) {
                    ivLocation.setVisibility(View.VISIBLE);
                } else {
                    ivLocation.setVisibility(View.GONE);
                }
                // Above half opacity the title background decides the status bar and forces dark.
                // Otherwise the city theme decides. Comparing with Boolean.TRUE treats a city
                // missing from themeMap as not dark.
                if (viewTitleBg.getAlpha() > 0.5) {
                    setStatusBarDark(true);
                } else {
                    setStatusBarDark(AppConfig.themeMap.get(currentCityCode) == Boolean.TRUE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same status-bar padding as adjustTitleHeight but for the title bar, and like it this adds
     * the height again on each call.
     */
    public void adjustTitleLayout() {
        rlTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = BarUtils.getStatusBarHeight();
                ViewGroup.LayoutParams layoutParams = rlTitleLayout.getLayoutParams();
                layoutParams.height = layoutParams.height + statusBarHeight;
                rlTitleLayout.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Only the third float view is initialised with the activity. showFloatAds drives the other
     * two.
     */
    public void initFloatAds() {
        floatAdView3.init(getActivity());
    }

    /**
     * Passes the fixed slot numbers 1 and 2 so each view knows its position. A view that was not
     * found is skipped.
     */
    public void showFloatAds(int state, int index) {
        if (floatAdView1 != null) {
            floatAdView1.showAd(state, 1);
        }
        if (floatAdView2 != null) {
            floatAdView2.showAd(state, 2);
        }
    }

    // 逐步移动城市栏，越过边界后停在边界并反转方向
    public final void animateHeader() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flCityLocation.getLayoutParams();
        if (scrollDirection != 1) {
            layoutParams.topMargin -= headerHeight / 10;
        } else {
            layoutParams.topMargin += headerHeight / 10;
        }
        int topMargin = layoutParams.topMargin;
        if (topMargin >= -headerHeight && topMargin <= 0) {
            flCityLocation.setLayoutParams(layoutParams);
            handler.sendEmptyMessageDelayed(101, 10L);
            return;
        }
        handler.removeMessages(101);
        scrollDirection = scrollDirection == 0 ? 1 : 0;
        layoutParams.topMargin = scrollDirection != 0 ? -headerHeight : 0;
        flCityLocation.setLayoutParams(layoutParams);
    }

    /**
     * Clears the dots first. One or zero cities therefore leave no dots. The right margin is 1.6
     * times the dot size, so a 10 px dot gets a 16 px gap. The current dot is opaque and the
     * others translucent, in white or grey by isLightTheme.
     */
    public final void setIndicatorDots(int total, int current) {
        llIndicator.removeAllViews();
        if (total <= 1) {
            return;
        }
        int dotSize = getResources().getDimensionPixelSize(R.dimen.cpt_5dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
        lp.rightMargin = (int) (dotSize * 1.6);

        Context context = getContext();
        if (null == context) {
            return;
        }
        for (int i = 0; i < total; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(i == current ? (isLightTheme ? R.drawable.corner_12_solid_ffffff : R.drawable.corner_12_solid_ff666666)
                    : (isLightTheme ? R.drawable.corner_12_solid_66ffffff : R.drawable.corner_12_solid_66666666));
            llIndicator.addView(dot, lp);
        }
    }

    /**
     * An index past the existing dots means they are missing or stale, so they are rebuilt from
     * the size of cityList. Otherwise only the backgrounds are restyled in place.
     */
    public final void refreshIndicator(int index) {
        if (index >= llIndicator.getChildCount()) {
            setIndicatorDots(cityList.size(), index);
            return;
        }
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            View dot = llIndicator.getChildAt(i);
            dot.setBackgroundResource(i == index ? (isLightTheme ? R.drawable.corner_12_solid_ffffff : R.drawable.corner_12_solid_ff666666)
                    : (isLightTheme ? R.drawable.corner_12_solid_66ffffff : R.drawable.corner_12_solid_66666666));
        }
    }


    /**
     * Removing before posting merges repeated calls into one pending run, timed by the latest
     * delay.
     */
    public final void postLoad(long delay) {
        handler.removeCallbacks(loadRunnable);
        handler.postDelayed(loadRunnable, delay);
    }

    /**
     * Each successful run builds a fresh adapter on the child fragment manager with a copy of
     * fragments. It then puts back currentCityIndex without animation and rebuilds the dots.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (cityList == null || cityList.size() == 0 || fragments == null) {
                postLoad(50);
                return;
            }

            pagerAdapter = new MainSectionsPagerAdapter(getChildFragmentManager());
            pagerAdapter.setFragments(new ArrayList<>(fragments));
            fragmentContainer.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            fragmentContainer.setCurrentItem(currentCityIndex, false);
            setIndicatorDots(fragments.size(), currentCityIndex);
        }
    };


    /**
     * Set once a LaunchStatusEvent arrives. It decides whether an empty city list navigates at
     * once or waits for that event.
     */
    public boolean hasLaunched = false;
    /**
     * Set by one reload channel and consumed after the next list load, which releases voice
     * playback and posts a null value to another channel.
     */
    public boolean pendingNavigate = false;
    /**
     * Results are dropped when the fragment is no longer added. A non-empty list saves its first
     * city as the location, with district name as city and name as district. It then swaps
     * cityList and rebuilds the pages. An empty list raises needRefreshLocation instead.
     */
    public final CityListCallback locationCallback = new CityListCallback() {
        @Override
        public void onCityListLoaded(@NonNull List<CityInfoBean> cityInfoList) {
            if (!isAdded()) {
                return;
            }
            if (cityInfoList.size() > 0) {
                LocationModel locationModel = new LocationModel();
                locationModel.setProvince(cityInfoList.get(0).getProvince());
                locationModel.setCity(cityInfoList.get(0).getDistrictcn());
                locationModel.setDistrict(cityInfoList.get(0).getNamecn());
                weatherViewModel.saveLocation(locationModel, StringDecoder.decode(""), StringDecoder.decode(""));
                needRefreshLocation = false;

                cityList = cityInfoList;
                if (locatedFlag) {
                    // The city that triggered locatedFlag is expected at the end of the reloaded
                    // list, so the last index is selected.
                    currentCityIndex = cityList.size() - 1;
                    locatedFlag = false;
                }
                setupPages(cityInfoList);
                if (pendingNavigate) {
                    VoiceManager.getInstance().release();
                    pendingNavigate = false;
                    LiveDataBus2.getInstance().getLiveData(StringDecoder.decode("")).postValue(null);
                }

                // Fetches status for the first city with no callback only when both the checked
                // permission and the network connection are missing.
                if (!PermissionUtils.isGranted(StringDecoder.decode(""))
                        && !NetworkState.instance.isConnected()) {
                    WeatherDataFetcher.getInstance().fetchStatus(cityList.get(0).getCitycode(), null);
                }
            } else {
                needRefreshLocation = true;
                if (hasLaunched) {
                    DialogHelper.show(UserInfoHolder.getInstance().getContext(),StringDecoder.decode(""));
                    ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).navigation();
                }
            }
        }
    };


    /**
     * Returns when checkLocationPermission reports location unavailable. Otherwise it spins the
     * loading icon around its centre, one turn every 2 seconds, with no end.
     */
    public final void showLocationLoading() {
        boolean locationUnavailable = checkLocationPermission();

        if (locationUnavailable) {
            return;
        }
        locationRotateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        locationRotateAnim.setInterpolator(new LinearInterpolator());
        locationRotateAnim.setDuration(2000);
        locationRotateAnim.setRepeatCount(Animation.INFINITE);

        llCityName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.setImageResource(isLightTheme ? R.drawable.ic_loading : R.drawable.ic_loading_black);
        ivLoading.startAnimation(locationRotateAnim);
        tvCityName.setText(StringDecoder.decode(""));
    }

    /**
     * On page 0 it shows the street. On other pages it hides the whole city-name row.
     */
    private void refreshCityNameText() {
        if (currentCityIndex == 0) {
            tvCityName.setText(locationStreet);
            ivLoading.setVisibility(View.GONE);
            lottiePositioning.setVisibility(View.GONE);
        } else {
            tvCityName.setText("");
            llCityName.setVisibility(View.GONE);
            ivLoading.setVisibility(View.GONE);
            lottiePositioning.setVisibility(View.GONE);
        }
    }

    /**
     * Success counts only if showLocationLoading created a spinner earlier. Then the spinner gives
     * way to the Lottie animation, and after 1.5 s refreshCityNameText shows the street. Without
     * success or a spinner, the street is shown at once.
     */
    public final void showLocatingState(boolean success) {
        boolean locationUnavailable = checkLocationPermission();

        if (locationUnavailable) {
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
        String time = format.format(new Date(System.currentTimeMillis()));
        llCityName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.VISIBLE);
        if (locationRotateAnim != null && success) {
            ivLoading.clearAnimation();
            ivLoading.setImageResource(isLightTheme ? R.drawable.ic_loading_success : R.drawable.ic_loading_success_black);
            ivLoading.setVisibility(View.INVISIBLE);
            lottiePositioning.setVisibility(View.VISIBLE);
            lottiePositioning.setAnimation(StringDecoder.decode(""));
            lottiePositioning.playAnimation();
            tvCityName.setText(StringDecoder.decode(""));
            // new Handler() binds to the calling thread's looper. That is the main thread when
            // reached through the MAIN-mode subscriber.
            new Handler().postDelayed(() -> refreshCityNameText(), 1500);
        } else {
            ivLoading.setVisibility(View.GONE);
            tvCityName.setText(locationStreet);
        }
    }

    //更新城市天气
    public void updateCityInfo(boolean isAdd, String cityName, String cityCode, String temperature, String weatherKey, String weatherContent, int pageIndex) {
        Boolean newTheme = AppConfig.themeMap.get(cityCode);
        Boolean oldTheme = AppConfig.themeMap.get(currentCityCode);
        boolean isThemeChange = true;
        if (newTheme != null && oldTheme != null && !newTheme && !oldTheme) {
            isThemeChange = false;
        }
        currentCityName = cityName;
        currentCityCode = cityCode;
        // The address is saved before the view guard, so the stored city stays current even before
        // the views exist.
        LocationStorage.instance.saveAddress(cityName, cityCode);
        StringDecoder.decode("");
        String logTag = GreatWeatherFragment.class.getSimpleName() + StringDecoder.decode("") + currentCityName + StringDecoder.decode("") + currentCityCode;

        // A null tvLocation means initViews has not run. Everything below touches views, so it is
        // skipped.
        if (tvLocation == null) {
            return;
        }
        tvCityName.setText(StringDecoder.decode(""));
        // Only the page that is currently shown may rewrite the title. On page 0 the cached
        // location, when it resolves, supplies the street and the "district poi" label.
        if (currentCityIndex == pageIndex) {
            if (currentCityIndex == 0) {
                LocationModel locationModel = LocationHolder.instance.resolve(LocationHolder.instance.getCached());
                if (locationModel != null) {
                    locationStreet = locationModel.getStreet() + locationModel.getStreetNum();
                    tvLocation.setText(locationModel.getDistrict() + " " + locationModel.getPoiName());
                    ivLocation.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setText(cityName);
                    tvUpdateTime.setText("");
                    ivLocation.setVisibility(View.GONE);
                }
            } else {
                tvLocation.setText(cityName);
                tvUpdateTime.setText("");
                ivLocation.setVisibility(View.GONE);
            }
            tvLocation.requestFocus();
        }
        // Called for its effect on the views: the prompt, the icon and the visibility of the name
        // row. The result is not used.
        checkLocationPermission();

        tvWeatherLocation.setText(cityName);
        tvWeatherTemp.setText(temperature);
        tvWeatherNews.setText(weatherContent);


        tvWeatherTempNews.setText(temperature);

        // Icons and title colour reload when the theme changed or the key differs. Both icons use
        // the same key once weatherIconKey is assigned.
        if (isThemeChange || !WeatherResourceUtils.isSameKey(weatherKey, weatherIconKey)) {
            weatherIconKey = weatherKey;
            WeatherResourceUtils.loadIcon(ivWeatherIcon, weatherKey);

            WeatherResourceUtils.loadIcon(ivWeatherIconNews, weatherIconKey);
            int mWeatherTitleColorRes = WeatherResourceUtils.getBgColorRes(weatherIconKey);
            int titleBgColor = getResources().getColor(mWeatherTitleColorRes);

            viewTitleBg.setBackgroundColor(titleBgColor);

            if (!bgImageCheck()) {


            }
        }
    }

    public void hideLoading() {
        ivLoading.clearAnimation();
    }

    /**
     * Lock requested through lockBottom. onChildTouchEnd returns swiping to this state.
     */
    private boolean bottomLocked;

    public boolean isBottomLocked() {
        return bottomLocked;
    }

    public void lockBottom() {
        bottomLocked = true;
        fragmentContainer.setNoScroll(true);
    }

    public void unlockBottom() {
        bottomLocked = false;
        fragmentContainer.setNoScroll(false);
    }

    public void onChildScrollYChanged(int scrollY) {
        ScrollState.setCurrent(scrollY);
    }

    /**
     * Blocks swiping while a child scroll is not idle, or once it is past 120 px. An idle scroll
     * at 121 px still blocks it.
     */
    public void onChildScrollStateChanged(int state, int scrollY) {
        fragmentContainer.setNoScroll(state != 0 || scrollY > 120);
    }

    public void onChildTouchEnd() {
        fragmentContainer.setNoScroll(bottomLocked);
    }

    /**
     * A touch move cancels the next pending header step.
     */
    public void onChildTouchMove() {
        handler.removeMessages(101);
    }

    /**
     * The argument is ignored. Only the first call changes anything.
     */
    public final void clearFirstLoad(int i) {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    public void onCityPageLoaded(int i) {
        clearFirstLoad(i);
    }

    /**
     * Returns null until loadRunnable has installed an adapter, and again after setupPages drops
     * it.
     */
    public final Fragment getPageItem(int position) {
        return pagerAdapter != null ? pagerAdapter.getItem(position) : null;
    }

    @Override
    public boolean onBackPressed() {
        if (rlBack.getVisibility() == View.VISIBLE) {
            backButtonNews.performClick();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Each page gets the name, code, latitude, longitude and index of its city as arguments.
     */
    public final void setupPages(List<CityInfoBean> cityInfoList) {
        LinkedHashMap<String, Fragment> mList = new LinkedHashMap<>();
        for (int i = 0; i < cityInfoList.size(); i++) {
            String cityName = cityInfoList.get(i).getNamecn();
            String cityCode = cityInfoList.get(i).getCitycode();
            String latitude = cityInfoList.get(i).getLat();
            String longitude = cityInfoList.get(i).getLng();

            Fragment fragment = new GreatCityWeatherFragment();

            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), cityName);
            bundle.putString(StringDecoder.decode(""), cityCode);
            bundle.putString(StringDecoder.decode(""), latitude);
            bundle.putString(StringDecoder.decode(""), longitude);

            bundle.putInt(StringDecoder.decode(""), i);

            fragment.setArguments(bundle);
            mList.put(cityName + i, fragment);
        }
        fragmentMap = mList;
        fragments = new ArrayList<>(fragmentMap.values());
        // size − 1 keeps every page alive. For a single city this gives 0, which ViewPager raises
        // to its minimum of 1.
        fragmentContainer.setOffscreenPageLimit(fragmentMap.size() - 1);
        // Dropping the old adapter makes getPageItem return null until the rebuild. postLoad(0)
        // then installs the new pages as soon as possible.
        if (pagerAdapter != null) {

            pagerAdapter = null;
        }
        postLoad(0);
    }

    public boolean hasBackButton() {
        return rootView.findViewById(R.id.rl_back) != null && rootView.findViewById(R.id.rl_back).getVisibility() == View.VISIBLE;
    }


    /**
     * Binds the settings icon, the location-off prompt, the city bar, the news back button and the
     * calendar. All of them must already be found by initViews.
     */
    @SuppressLint("CheckResult")
    public final void bindClickListeners() {

        // 点击设置图标
        viewSettingIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(StringDecoder.decode(""));
                RouteHelper.openPage(StringDecoder.decode(""), getContext());
                EventTracker.trackEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),
                        StringDecoder.decode(""),StringDecoder.decode(""));

                EventTracker.trackEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 点击未开定位
        rlNotLocationLayout.setOnClickListener(v -> {
            EventReporter.reportEvent(StringDecoder.decode(""));
            ARouter.getInstance().build(StringDecoder.decode("")).withBoolean(StringDecoder.decode(""), true).withString(StringDecoder.decode(""), StringDecoder.decode("")).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // throttleFirst passes the first tap and drops further taps for 2 seconds. observeOn keeps
        // navigation and the callback on the main thread.
        RxUtils.clicks(flCityLocation)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                        ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).navigation();

                        EventReporter.reportEvent(StringDecoder.decode(""));
                        if (onAddClick != null) {
                            onAddClick.invoke();
                        }
                        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                });

        backButtonNews.setOnClickListener(v -> onBackButtonClick(v));
        flCalendar.setOnClickListener(v -> onCalendarClick(v));
    }

    /**
     * rate is the scroll distance as a fraction of the app screen height. With y 960 and height
     * 1920 it is 0.5, which is not above 0.5, so the city theme still decides. Past 120 px swiping
     * is blocked.
     */
    public void onScrollChanged(int y) {
        float rate = y * 1f / ScreenUtils.getAppScreenHeight();
        if (flWallpaperLayout == null) {
            return;
        }
        viewTitleBg.setAlpha(rate);
        // 状态栏颜色跟随城市背景变化
        if (rate > 0.5) {
            setStatusBarDark(true);
        } else {
            setStatusBarDark(AppConfig.themeMap.get(currentCityCode) == Boolean.TRUE);
        }

        if (fragmentContainer != null) {
            fragmentContainer.setNoScroll(y > 120);
        }
    }

    /**
     * A deleted city reloads the whole list, which rebuilds every page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCityData(DeleteCityEvent deleteCityEvent) {
        weatherViewModel.loadCities(locationCallback);
    }

    /**
     * Sends a broadcast, brings back the title bar and resets the global back flag, so the
     * status-bar mode returns to light false. Needs an attached activity.
     */
    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        EventReporter.reportEvent(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""));
        getActivity().sendBroadcast(intent);

        rlBack.setVisibility(View.GONE);
        rlTitleLayout.setVisibility(View.VISIBLE);

        AppConfig.backVisible = false;
        BarUtils.setStatusBarLightMode(getActivity(),AppConfig.backVisible);
        EventTracker.trackEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCalendarClick(View view) {
        XYAdPath adPath = new XYAdPath(StringDecoder.decode(""), StringDecoder.decode(""));
        RouteHelper.openAd(StringDecoder.decode(""), adPath.getEntrance(), adPath.getPosition(), getActivity());
        EventReporter.reportEvent(StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void observeViewModels() {

        // Observers are tied to this fragment's lifecycle, so they stop when it is destroyed. This
        // first one does nothing with its value.
        LiveDataBus2.getInstance().getLiveData(StringDecoder.decode("")).observe(this, o -> {
        });
        // A null code is ignored. If the database holds as many cities as cityList and the code is
        // found, the page is switched on the UI thread. Otherwise locatedFlag is set and the list
        // reloads, so the new city is selected as the last page.
        LiveDataBus.observe(StringDecoder.decode(""), this, (String cityCode) -> {
            if (cityCode == null) {
                return;
            }
            CityRepository.getInstance(UserInfoHolder.getInstance().getContext()).queryCities(new CityRepository.QueryCityCallback() {
                @Override
                public void onSuccess(List<CityInfo> list) {
                    //数据库数据相同
                    if (list != null && list.size() == cityList.size()) {
                        int index = findCityIndex(cityCode);
                        if (index != -1) {
                            UiHandler.post(() -> setCurrentPage(index));
                            return;
                        }
                    }
                    locatedFlag = true;
                    weatherViewModel.loadCities(locationCallback);
                }

                @Override
                public void onFailed(String msg) {

                }

                private void setCurrentPage(int i) {
                    fragmentContainer.setCurrentItem(i, false);
                }
            });
        });

        // Both reload channels clear the pager's views before reloading. The second one also sets
        // pendingNavigate so the load that follows finishes the navigation.
        LiveDataBus2.getInstance().getLiveData(StringDecoder.decode("")).observe(this, o -> {
            fragmentContainer.removeAllViews();
            weatherViewModel.loadCities(locationCallback);
        });
        LiveDataBus2.getInstance().getLiveData(StringDecoder.decode("")).observe(this, o -> {
            pendingNavigate = true;
            fragmentContainer.removeAllViews();
            weatherViewModel.loadCities(locationCallback);
        });

        LiveDataBus.observe(StringDecoder.decode(""), this, (String s) -> onCityThemeChanged(s));
        LiveDataBus.observe(StringDecoder.decode(""), this, (String s) -> onLocationUpdated(s));
    }

    /**
     * Only a theme change for the city currently shown touches the status bar.
     */
    private void onCityThemeChanged(String cityCode) {
        if (currentCityCode.equals(cityCode)) {
            setStatusBarDark(AppConfig.themeMap.get(currentCityCode) == Boolean.TRUE);
        }
    }

    /**
     * A saved location moves to the located page 0 and is applied as already resolved. With
     * nothing saved, nothing changes.
     */
    private void onLocationUpdated(String s) {
        LocationModel locationModel = LocationHelper.getSavedLocation(requireContext());
        if (locationModel != null) {
            currentCityIndex = 0;
            locatedFlag = false;
            fragmentContainer.setCurrentItem(currentCityIndex);
            updateLocation(locationModel, true);
        }
    }

    /**
     * An unresolved model goes through LocationHolder first, and a null result stops everything.
     * When there is no connection the status fetch runs now, and that is recorded in fetched,
     * which is handed to addCity.
     */
    public final void updateLocation(LocationModel locationModel, boolean resolved) {
        if (!resolved) {
            locationModel = LocationHolder.instance.resolve(locationModel);
            if (locationModel == null) {
                return;
            }
        }
        locationStreet = locationModel.getStreet() + locationModel.getStreetNum();
        LocationHelper.saveLocation(requireContext(), locationModel);
        weatherViewModel.loadCities(locationCallback);
        boolean isAvailable = NetworkState.instance.isConnected();
        boolean fetched = false;
        if (!isAvailable) {
            WeatherDataFetcher.getInstance().fetchStatus(locationModel.getAdCode(), null);
            fetched = true;
        }
        // The label falls back from POI name to street to district. With an empty POI and street
        // "A", it is "A".
        String poiName;
        if (!TextUtils.isEmpty(locationModel.getPoiName())) {
            poiName = locationModel.getPoiName();
        } else if (!TextUtils.isEmpty(locationModel.getStreet())) {
            poiName = locationModel.getStreet();
        } else {
            poiName = locationModel.getDistrict();
        }
        LocationStorage.instance.saveAddress(locationModel.getCity() + " " + poiName, locationModel.getAdCode());
        CityRepository.getInstance(UserInfoHolder.getInstance().getContext())
                .addCity(locationModel.getAdCode(), locationModel.getProvince(), locationModel.getCity(), poiName, fetched, new CityRepository.AddCityCallback() {
                    @Override
                    public void onCityAdded(CityInfo cityInfo) {
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
        weatherViewModel.saveLocation(locationModel, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns the first index whose code matches, and -1 for a null or empty list or no match.
     */
    public final int findCityIndex(String cityCode) {
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getCitycode().equals(cityCode)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The time row is hidden when no street is known, but its text is still updated.
     */
    public void setLocationTime(String locationTime) {
        boolean locationUnavailable = checkLocationPermission();
        if (locationUnavailable) {
            return;
        }
        if (locationStreet.isEmpty()) {
            tvUpdateTime.setVisibility(View.GONE);
        } else {
            tvUpdateTime.setVisibility(View.VISIBLE);
        }
        tvUpdateTime.setText(locationTime + StringDecoder.decode(""));
    }


    /**
     * True means location is unavailable. That happens when the views are not found yet, or on
     * page 0 with no connection or no location permission. In that case it shows the prompt and
     * the failure icon and hides the name row. Other pages never report unavailable.
     */
    public final boolean checkLocationPermission() {
        //定位权限
        if (ivLocation != null) {
            if (currentCityIndex == 0) {
                ivLocation.setBackgroundResource(R.drawable.ic_location);
                if (!NetworkState.instance.isConnected() || !NetworkState.instance.hasLocationPermission(requireActivity())) {
                    rlNotLocationLayout.setVisibility(View.VISIBLE);
                    ivLocation.setBackgroundResource(R.drawable.ic_location_fail);
                    llCityName.setVisibility(View.INVISIBLE);
                    return true;
                }
            }
            llCityName.setVisibility(View.VISIBLE);
            rlNotLocationLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    public void setStatusBarDark(boolean isDark) {
        // Themed colours apply only in the environment that matches the decoded value. Every other
        // environment keeps the status bar in light mode and leaves isLightTheme alone.
        if (AdEnvironment.getEnvironment().equals(StringDecoder.decode(""))) {
            isLightTheme = isDark;
            BarUtils.setStatusBarLightMode(requireActivity(), isDark);
            if (isDark) {
                tvLocation.setTextColor(getResources().getColor(R.color.city_color));
                tvCityName.setTextColor(getResources().getColor(R.color.city_address_color));
                tvUpdateTime.setTextColor(getResources().getColor(R.color.city_address_color));
                tvNotLocationTips.setTextColor(getResources().getColor(R.color.city_address_color));
                ivLocation.setBackgroundResource(R.drawable.ic_location);
                if (!NetworkState.instance.isConnected() || !NetworkState.instance.hasLocationPermission(requireActivity())) {
                    ivLocation.setBackgroundResource(R.drawable.ic_location_fail);
                }
                viewAdd.setBackgroundResource(R.drawable.ic_add);
            } else {
                tvLocation.setTextColor(getResources().getColor(R.color.city_color_dark));
                tvCityName.setTextColor(getResources().getColor(R.color.city_address_color_dark));
                tvUpdateTime.setTextColor(getResources().getColor(R.color.city_address_color_dark));
                tvNotLocationTips.setTextColor(getResources().getColor(R.color.city_address_color_dark));
                ivLocation.setBackgroundResource(R.drawable.ic_location_black);
                if (!NetworkState.instance.isConnected() || !NetworkState.instance.hasLocationPermission(requireActivity())) {
                    ivLocation.setBackgroundResource(R.drawable.ic_location_fail_black);
                }
                viewAdd.setBackgroundResource(R.drawable.ic_add_black);
            }
            // Restyles the dots because their drawables depend on the isLightTheme value just set.
            refreshIndicator(currentCityIndex);
        } else {
            BarUtils.setStatusBarLightMode(requireActivity(), true);

        }
    }

    /**
     * Returns to the title bar and clears the global back flag, without changing status-bar mode.
     */
    public void showNotLocation() {
        rlBack.setVisibility(View.GONE);
        rlTitleLayout.setVisibility(View.VISIBLE);

        AppConfig.backVisible = false;
    }

    /**
     * Shows the back bar only when the feature flag is on, and then updates the global flag and
     * the status-bar mode with it.
     */
    public void showLocationIfPermitted() {
        if (FeatureFlags.instance.isEnabled()) {
            rlBack.setVisibility(View.VISIBLE);
            rlTitleLayout.setVisibility(View.GONE);
            AppConfig.backVisible = true;
            BarUtils.setStatusBarLightMode(getActivity(), AppConfig.backVisible);
        }
    }

    public final WeatherViewModel createViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication()))
                .get(WeatherViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
    }
}
