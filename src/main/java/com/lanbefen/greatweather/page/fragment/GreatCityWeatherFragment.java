/*
 * Shows one city's weather page inside a parent GreatWeatherFragment and keeps that parent
 * informed. Page data is loaded through AppCityWeatherViewModelV2, bound to a RecyclerView
 * adapter, and used to swap the background image and Lottie animation for the current weather
 * type. Scroll, touch and city details are forwarded to the parent fragment. onCreate reads the
 * arguments and registers with EventBus; onActivityCreated builds the views, listeners and
 * observers, then starts a 60-second timer; onDestroyView unregisters the receiver and disposes
 * the timer. Every refresh path runs through requestRefresh, which allows at most one request per
 * second and calls loadLocationAndWeather; the result returns asynchronously through the LiveData
 * observer onPageDataLoaded.
 */
package com.lanbefen.greatweather.page.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blizzard.tool.network.response.IResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.arouter.IModuleWidgetService;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.fragment.LayoutBaseFragment;
import com.lanbefen.greatweather.page.adatper.GreatCityWeatherAdapter;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.NewsLinearLayoutManager;
import com.lanbefen.weather.R;
import com.lanbefen.weather.dialog.ChangeWeatherDialog;
import com.lanbefen.weather.holder.MurphyNewsHolder;
import com.lanbefen.weather.holder.MurphyNewsHolder2;
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModelV2;
import com.lanbefen.weather.viewmodel.CityWeatherViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LocationHolder;
import unnamed.WeatherDataFetcher;
import unnamed.WeatherCacheManager;
import unnamed.UserInfoHolder;
import unnamed.StringDecoder;
import unnamed.RefreshStateEvent;
import unnamed.AdEnvironment;
import unnamed.RefreshEvent;
import unnamed.ImageLoader;
import unnamed.NetworkErrorDialog;
import unnamed.WeatherResourceUtils;
import unnamed.LiveDataBus;
import unnamed.ServiceManager;
import unnamed.LocationStorage;
import unnamed.DialogHelper;
import unnamed.EventTracker;
import unnamed.PreferenceStore;
import unnamed.NetworkState;
import kotlin.Unit;
import unnamed.SimpleTarget;
import unnamed.ScrollState;
import unnamed.LoginManager;
import unnamed.DebugConfig;
import unnamed.LiveDataBus2;
import unnamed.UiHandler;
import unnamed.VoiceManager;
import unnamed.AppConfig;
import unnamed.ImageTransition;
import unnamed.InsertScreenCloseEvent;

/**
 * Fragment for a single city page; rootView, isPageDestroyed, isPageVisible and onVisible are
 * inherited from LayoutBaseFragment. Most fields are public or exposed through the static
 * accessors at the end, so the anonymous listeners can reach them.
 */
public class GreatCityWeatherFragment extends LayoutBaseFragment {
    public static final String voiceTag = StringDecoder.decode("");
    /**
     * Preference key that startLocationTimer stamps with the current time when the timer starts.
     */
    public static final String lastRefreshTimeKey = StringDecoder.decode("");
    /**
     * Created in startLocationTimer and disposed in onDestroyView.
     */
    public Disposable refreshTimer;
    public TextView voiceText;
    public LottieAnimationView voiceDefaultAnim;
    public LottieAnimationView voicePlayingAnim;
    public TextView voiceDownText;
    /**
     * cityName, adCode and cityIndex come from the fragment arguments; on page 0,
     * loadLocationAndWeather overwrites cityName and adCode from the cached location.
     */
    public String cityName = "";
    public String adCode = "";
    public int cityIndex = 0;
    public ImageView bgImage;
    public LottieAnimationView weatherLottieView;
    public LottieAnimationView bgLottieView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView contentRecyclerView;
    public String temperature = "";
    public IModuleWidgetService widgetService;
    public WeatherRefreshReceiver refreshReceiver;
    /**
     * Vertical scroll offset in pixels, built up from each dy and reset to 0 whenever the list
     * cannot scroll further up; notifyCityWeather compares it against 300dp.
     */
    public int scrollY;
    public Button changeWeatherButton;
    /**
     * Stays false until the list first reaches SCROLL_STATE_IDLE; until then the last-item touch
     * handling in onInterceptTouchEvent is skipped.
     */
    public boolean touchEnabled = false;
    /**
     * Set to true at the end of the setup in onActivityCreated and cleared by the first onVisible.
     * While it is true, onCityPageSelected returns early.
     */
    public boolean pendingRefresh = false;
    /**
     * setUserVisibleHint can run before onCreate, so this flag makes it ignore those early calls.
     */
    public boolean created = false;
    public NewsLinearLayoutManager layoutManager;
    public GreatCityWeatherAdapter adapter;
    /**
     * True only when the page is hinted visible and is also the parent's current city index; it
     * decides whether ad holders are refreshed or paused.
     */
    public boolean visibleToUser = false;
    public boolean touchIntercepting;
    /**
     * Adapter position that onPause scrolls back to; it is set to the last item when a touch lands
     * inside the bottom news holder, and 0 means nothing to restore.
     */
    public int savedScrollPosition = 0;
    public String weatherCustomDesc;
    public String weatherType;
    /**
     * Most recently bound page. A null value means the next result is bound at once instead of
     * after a delay, and updateWeatherView compares against its weather type.
     */
    public WPageDataBean pageData;
    public final AppCityWeatherViewModelV2 weatherViewModelV2 = new AppCityWeatherViewModelV2();
    public final CityWeatherViewModel cityWeatherViewModel = new CityWeatherViewModel(Utils.getApp());
    /**
     * Source of the animation currently playing, so updateWeatherView does not restart an
     * unchanged animation.
     */
    public String animationUrl = "";
    /**
     * Time in milliseconds of the last request accepted by requestRefresh, used for its one-second
     * throttle.
     */
    public long lastRequestTime = 0;
    public IModuleVariantService variantService;
    /**
     * Set during a voice click when music volume is at most 3; it makes voiceDownText appear while
     * speech plays.
     */
    public boolean lowVolume = false;
    public int insertScreenCloseCount = 0;

    public GreatCityWeatherFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.weather_city_fragment;
    }

    /**
     * Needs the views and adapter from initViews and a view lifecycle owner, so it runs from
     * onActivityCreated. Observers registered with this follow the fragment lifecycle, and those
     * registered with getViewLifecycleOwner() follow the view's lifecycle.
     */
    public final void observeData() {
        // The city index is set before observing so the view model knows which page the loaded
        // data belongs to.
        weatherViewModelV2.setCityIndex(cityIndex);
        //初始化数据观察
        weatherViewModelV2.getPageDataLiveData().observe(getViewLifecycleOwner(), this::onPageDataLoaded);
        //广播
        LiveDataBus.observe(StringDecoder.decode(""), this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!isAdded()) {
                    //如果当前Fragment未加载或者已经解除加载‚则不用继续往下执行
                    return;
                }

                if (adapter == null) {
                    return;
                }
                // One specific message refreshes ad holders if this page is visible and pauses
                // them otherwise; any other message always pauses them.
                if (StringDecoder.decode("").equals(s)) {
                    if (visibleToUser) {
                        adapter.refreshAdHolders();
                    } else {
                        adapter.pauseAdHolders();
                    }

                } else {
                    adapter.pauseAdHolders();
                }
            }
        });
        // Any value posted on this channel releases the parent's bottom lock if it is held.
        LiveDataBus2.getInstance().getLiveData(StringDecoder.decode("")).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (!isAdded()) {
                    //如果当前Fragment未加载或者已经解除加载‚则不用继续往下执行
                    return;
                }

                if (getParentFragment() == null) {
                    return;
                }

                if (getParentFragment() instanceof GreatWeatherFragment) {
                    GreatWeatherFragment parent = (GreatWeatherFragment) getParentFragment();

                    if (parent.isBottomLocked()) {
                        parent.unlockBottom();
                    }

                }


            }
        });
        // Only the first page, index 0, subscribes to the sticky auto-refresh channel, and on
        // subscribe it receives the last value posted there.
        if (cityIndex == 0) {
            LiveDataBus.observeSticky(StringDecoder.decode(""), this, this::onAutoRefreshRequested);
        }
    }

    /**
     * Pull-to-refresh path after checkRefresh approves it: it takes the connectivity-checked
     * branch of requestRefresh and posts a RefreshEvent. It returns null as the Unit that the
     * Kotlin callback type expects.
     */
    private Unit requestWeatherRefresh() {
        requestRefresh(true);
        EventBus.getDefault().post(new RefreshEvent());
        return null;
    }

    /**
     * The refresh header is stopped and a RefreshStateEvent is posted before the null check, so a
     * failed load still clears the spinner. A null page hides the loading state and shows a
     * dialog. Otherwise the sun times, background, adapter, cached fields and parent are updated
     * in that order.
     */
    private void onPageDataLoaded(WPageDataBean pageBean) {
        if (isPageDestroyed()) {
            return;
        }
        refreshLayout.finishRefresh();
        EventBus.getDefault().post(new RefreshStateEvent(false, true));
        if (pageBean == null) {
            finishLoading();
            DialogHelper.show(UserInfoHolder.getInstance().getContext(), StringDecoder.decode(""));
            return;
        }

        cityWeatherViewModel.updateSunTime(adCode, pageBean.realTimeWeather.getSunriseTime(), pageBean.realTimeWeather.getSunsetTime());
        //根据天气更新背景
        updateWeatherView(pageBean.realTimeWeather.getWeatherType());

        // The first result is bound synchronously; later results are bound 300 ms later through
        // UiHandler.
        if (this.pageData == null) {
            adapter.setPageData(getChildFragmentManager(), pageBean, cityName, adCode, cityIndex);
        } else {
            UiHandler.postDelayed(() -> bindAdapterData(pageBean), 300);
        }

        this.pageData = pageBean;
        // Temperature is stored as text with a suffix, ready to pass to the parent's title.
        temperature = pageBean.realTimeWeather.getTemperature() + StringDecoder.decode("");
        weatherType = pageBean.realTimeWeather.getWeatherType();
        weatherCustomDesc = pageBean.realTimeWeather.getWeatherCustomDesc();
        // Must follow the assignment of weatherType, because notifyCityWeather returns while
        // weatherType is empty.
        notifyCityWeather();
        // Only page 0 makes the parent re-apply the global scroll state and asks the widget
        // service to refresh its widget.
        if (cityIndex == 0) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof GreatWeatherFragment) {
                GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
                parent.onScrollChanged(ScrollState.getCurrent());
            }
            if (getActivity() != null) {
                if (widgetService != null) {
                    widgetService.updateWidget(getActivity());
                }
            }
        }
        finishLoading();
    }

    private void bindAdapterData(WPageDataBean data) {
        adapter.setPageData(getChildFragmentManager(), data, cityName, adCode, cityIndex);
    }

    /**
     * Asks the view model whether this page needs a refresh; if it does, the callback runs the
     * connectivity-checked branch.
     */
    public final void requestInitialRefresh() {
        cityWeatherViewModel.checkRefresh(cityIndex, this::onNetworkRefreshRequested);
    }

    /**
     * Runs requestRefresh(true), so an offline device gets the network error dialog.
     */
    private Unit onNetworkRefreshRequested() {
        requestRefresh(true);
        return null;
    }

    /**
     * Announces the refresh state, then calls requestRefresh(false), which skips the connectivity
     * check and goes straight to loading.
     */
    private Unit onCacheRefreshRequested() {
        EventBus.getDefault().post(new RefreshStateEvent(false, false));
        requestRefresh(false);
        return null;
    }

    /**
     * Stamps the start time, then checks every 60 seconds, with the first check one minute after
     * start. When permission is granted, the network is connected and the user is not logged in,
     * it refreshes once at least 15 minutes (900,000 ms) have passed since the stored stamp and
     * then re-stamps. For example, a stamp at T gives no refresh at T+14 min and a refresh at T+15
     * min.
     */
    public final void startLocationTimer() {
        PreferenceStore.putLong(lastRefreshTimeKey, System.currentTimeMillis());
        // The interval runs on the io scheduler, but results are observed on the main thread, so
        // accept can touch views.
        refreshTimer = Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // Ticks that arrive after the page is destroyed are ignored.
                        if (isFragmentDetached(GreatCityWeatherFragment.this)) {
                            return;
                        }
                        if (PermissionUtils.isGranted(StringDecoder.decode(""))
                                && NetworkState.instance.isConnected()
                                && !LoginManager.getInstance().isLoggedIn()) {
                            long currentTime = System.currentTimeMillis();
                            long lastRefreshTime = PreferenceStore.getLong(StringDecoder.decode(""));
                            if (currentTime - lastRefreshTime >= 15 * 60 * 1000) {
                                // Skipped when the activity is gone or finishing, or the refresh
                                // layout is not set, since the refresh calls below use them.
                                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || getRefreshLayout(GreatCityWeatherFragment.this) == null) {
                                    return;
                                }
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                // Connectivity was already checked above, so the path without the
                                // offline dialog is used.
                                requestRefresh(false);
                                EventBus.getDefault().post(new RefreshEvent());

                                PreferenceStore.putLong(StringDecoder.decode(""), System.currentTimeMillis());
                            } else {
                                StringDecoder.decode("");
                                String remaining = StringDecoder.decode("")
                                        + (15 * 60 * 1000L - (System.currentTimeMillis() - PreferenceStore.getLong(StringDecoder.decode(""))));
                            }
                        } else {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        }
                    }
                });
    }

    /**
     * Starts the idle voice animation and binds the voice text as the button that starts speech.
     */
    public final void setupVoiceAnimation() {
        VoiceManager.getInstance();
        voiceDefaultAnim.setAnimation(StringDecoder.decode(""));
        voiceDefaultAnim.playAnimation();
        voiceText.setOnClickListener(this::onVoiceButtonClick);
    }

    @SensorsDataInstrumented
    private void onVoiceButtonClick(View v) {
        if (!VoiceManager.getInstance().isReady()) {
            ToastUtils.showShort(StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (!isAdded()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        AudioManager audioManager = null;
        // requireActivity() throws when the fragment is detached, so the lookup is wrapped and any
        // failure is treated as no AudioManager.
        try {
            if (getActivity() != null) {
                audioManager = (AudioManager) requireActivity().getSystemService(StringDecoder.decode(""));
            }
        } catch (Exception e) {
            audioManager = null;
        }
        if (audioManager == null) {
            ToastUtils.showShort(StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Volume 0 and volumes 1 to 3 each show a toast and set lowVolume; for example, volume 2
        // takes the second branch and volume 5 clears the flag.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtils.showShort(StringDecoder.decode(""));
            lowVolume = true;
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 3) {
            ToastUtils.showShort(StringDecoder.decode(""));
            lowVolume = true;
        } else {
            lowVolume = false;
        }
        // Each callback posts its view work to UiHandler instead of changing views directly inside
        // the callback.
        VoiceManager.getInstance().prepare(cityName, new VoiceManager.VoiceListener() {
            @Override
            public void onStart() {
                UiHandler.post(() -> showPlayingState());
            }

            @Override
            public void onComplete() {
                UiHandler.post(() -> resetVoiceViews());
            }

            // Swaps the idle animation for the playing one; the low-volume hint shows only if this
            // click found the volume at 3 or below.
            private void showPlayingState() {
                if (voiceDefaultAnim.isAnimating()) {
                    voiceDefaultAnim.cancelAnimation();
                }
                if (lowVolume) {
                    voiceDownText.setVisibility(View.VISIBLE);
                }
                voiceDefaultAnim.setVisibility(View.GONE);
                voicePlayingAnim.setVisibility(View.VISIBLE);

                voicePlayingAnim.setAnimation(StringDecoder.decode(""));
                voicePlayingAnim.playAnimation();
            }

            // Used on stop: hides the playing animation and hint and restores the looping idle
            // animation.
            private void hideVoiceViews() {
                voicePlayingAnim.setVisibility(View.GONE);
                voicePlayingAnim.cancelAnimation();
                voiceDownText.setVisibility(View.GONE);
                voiceDefaultAnim.playAnimation();
                voiceDefaultAnim.setVisibility(View.VISIBLE);
            }

            // Used on completion: restores the same idle state as hideVoiceViews.
            private void resetVoiceViews() {
                voicePlayingAnim.setVisibility(View.GONE);
                voicePlayingAnim.cancelAnimation();
                voiceDownText.setVisibility(View.GONE);
                voiceDefaultAnim.playAnimation();
                voiceDefaultAnim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop() {
                UiHandler.post(() -> hideVoiceViews());
            }
        });
        // Fetches speakable text for adCode; on success it is spoken under cityName.
        WeatherDataFetcher.getInstance().fetchWeatherText(adCode, null, null, new IResponse<String>() {

            @Override
            public void onSuccess(String result) {
                VoiceManager.getInstance().speak(cityName, result);
            }

            // On failure, a fixed header plus the app name string is spoken, read from the clicked
            // view's resources.
            @Override
            public void onFailure(String error, String message) {
                String header = StringDecoder.decode("");
                String errorMsg = v.getResources().getString(R.string.app_name);
                VoiceManager.getInstance().speak(cityName, header + errorMsg);
            }
        });
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pushes the title details to the parent only once the weather type is known and the page is
     * visible. The first argument is true while scrollY is under 300dp; for example, at density 3,
     * 300dp is 900 px, so scrollY 200 passes true.
     */
    public final void notifyCityWeather() {
        if (TextUtils.isEmpty(weatherType)) {
            return;
        }
        if (!isPageVisible()) return;
        Fragment fragment = getParentFragment();
        if (fragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
            parent.updateCityInfo(scrollY < SizeUtils.dp2px(300.0F), cityName, adCode, temperature, weatherType, weatherCustomDesc, cityIndex);
        }
    }

    /**
     * Each notify method below does nothing if the parent is not a GreatWeatherFragment.
     */
    public final void notifyTitleScroll() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
            parent.onScrollChanged(scrollY);
        }
    }

    public final void notifyScrollYChanged() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
            parent.onChildScrollYChanged(scrollY);
        }
    }

    /**
     * The callers here pass -1 while a touch is moving or the list is scrolling, and 0 when it is
     * idle or back at the top.
     */
    public final void notifyScrollState(int state) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
            parent.onChildScrollStateChanged(state, scrollY);
        }

    }

    /**
     * Called from the broadcast receiver. Clearing savedScrollPosition stops onPause from
     * scrolling back down, and pull-to-refresh is re-enabled.
     */
    public void resetScrollToTop() {
        savedScrollPosition = 0;
        contentRecyclerView.smoothScrollToPosition(0);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Keeps pull-to-refresh enabled exactly when the parent's bottom is unlocked. If the parent is
     * not a GreatWeatherFragment, neither the lock nor the refresh setting changes.
     */
    public final void setBottomLocked(boolean locked) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
            if (locked) {
                parent.lockBottom();
                refreshLayout.setEnableRefresh(false);
            } else {
                parent.unlockBottom();
                refreshLayout.setEnableRefresh(true);
            }
        }
    }

    /**
     * Looks up the views from rootView, attaches the adapter and registers the refresh receiver
     * with the activity; onDestroyView unregisters it.
     */
    public void initViews() {
        ConstraintLayout solarTermsLayout = rootView.findViewById(R.id.layout_solarTerms);
        ConstraintLayout rootLayout = rootView.findViewById(R.id.rootLayoutView);
        voiceText = rootView.findViewById(R.id.tv_voice_text);
        voiceDefaultAnim = rootView.findViewById(R.id.lottie_voice_default);
        voicePlayingAnim = rootView.findViewById(R.id.lottie_voice_playing);
        voiceDownText = rootView.findViewById(R.id.tv_voice_down);
        bgImage = rootView.findViewById(R.id.iv_weather_image_bg);
        // For one distribution channel, the background image starts from a fixed drawable.
        if(AdEnvironment.getChannel().equals(StringDecoder.decode(""))){
            bgImage.setBackgroundResource(R.drawable.waring_white);
        }
        weatherLottieView = rootView.findViewById(R.id.weather_lottie_view);
        bgLottieView = rootView.findViewById(R.id.weather_lottie_view_bg);
        FrameLayout wallpaperContainer = rootView.findViewById(R.id.fl_wallpaper_layout);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        contentRecyclerView = rootView.findViewById(R.id.content_recycler_view);
        layoutManager = new NewsLinearLayoutManager(getContext());
        contentRecyclerView.setLayoutManager(layoutManager);
        adapter = new GreatCityWeatherAdapter(StringDecoder.decode(""), getContext());
        contentRecyclerView.setAdapter(adapter);


        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        refreshReceiver = new WeatherRefreshReceiver();

        // The receiver is registered only when the fragment is attached, and refreshReceiver is
        // still assigned either way.
        if (isAdded() && getActivity() != null) {
            requireActivity().registerReceiver(refreshReceiver, filter);
        }

        changeWeatherButton = rootView.findViewById(R.id.btn_change_weather);
        // The weather-type picker button is shown and wired only in debug builds.
        if (DebugConfig.isDebug()) {
            changeWeatherButton.setVisibility(View.VISIBLE);
            changeWeatherButton.setOnClickListener(this::onChangeWeatherClick);
        }
    }

    @SensorsDataInstrumented
    private void onChangeWeatherClick(View v) {
        // The picked type is passed to onWeatherSelected.
        ChangeWeatherDialog dialog = new ChangeWeatherDialog(getActivity(), adCode, this::onWeatherSelected);
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Changes only the background and animation, not pageData; picking the type the current page
     * already has does nothing, because updateWeatherView returns early.
     */
    private Unit onWeatherSelected(String weatherType) {
        updateWeatherView(weatherType);
        return null;
    }

    /**
     * Wires pull-to-refresh, raw touch forwarding, last-item touch interception and scroll
     * tracking. Every touch callback returns false, so the RecyclerView still handles the gesture
     * itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initListeners() {

        // Pull-to-refresh first asks checkRefresh, and only then runs requestWeatherRefresh.
        refreshLayout.setOnRefreshListener(this::onRefreshTriggered);
        contentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                //檢查觸摸事件的類型
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    //檢查當前Fragment的父Fragment是否為GreatWeatherFragment
                    if (getParentFragment() instanceof GreatWeatherFragment) {
                        GreatWeatherFragment parent = (GreatWeatherFragment) getParentFragment();
                        parent.onChildTouchEnd();
                    }
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // On move, the parent is told a touch is moving; if the list is not at its
                    // top, it also gets scroll state -1.
                    GreatWeatherFragment parent = (GreatWeatherFragment) getParentFragment();
                    parent.onChildTouchMove();
                    //如果我向上滑動使當前Fragment內部的RecyclerView向上滾動
                    if (getScrollY(GreatCityWeatherFragment.this) > 0 || getContentRecyclerView(GreatCityWeatherFragment.this).canScrollVertically(-1)) {
                        dispatchParentScrollTo(GreatCityWeatherFragment.this, -1);
                    }
                }
                //設置默認情況下如何處理該觸摸事件
                return false;
            }
        });

        // On each intercept check, when the last adapter item is a MurphyNewsHolder or
        // MurphyNewsHolder2, the touch is enabled and that item is fully visible, a touch inside
        // the holder stops ancestors from intercepting so the holder gets the gesture. The bottom
        // lock follows whether that item is fully visible.
        contentRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                touchIntercepting = true;
                // When the last position has no laid-out view, findViewByPosition returns null and
                // nothing below runs.
                int count = getContentRecyclerView(GreatCityWeatherFragment.this).getLayoutManager().getItemCount();
                View lastItemView = getContentRecyclerView(GreatCityWeatherFragment.this).getLayoutManager().findViewByPosition(count - 1);
                if (lastItemView != null) {
                    if (rv.getChildViewHolder(lastItemView) instanceof MurphyNewsHolder) {
                        MurphyNewsHolder holder = (MurphyNewsHolder) rv.getChildViewHolder(lastItemView);
                        if (touchEnabled) {
                            // 仅当最后一项完全可见时才处理其触摸
                            boolean lastItemVisible = getLayoutManager2(GreatCityWeatherFragment.this).findLastCompletelyVisibleItemPosition() == count - 1;
                            boolean isClickEvent = false;
                            if (lastItemVisible) {
                                isClickEvent = holder.isTouchInside(e.getRawX(), e.getRawY());
                                rv.requestDisallowInterceptTouchEvent(isClickEvent);

                                if (isClickEvent) {
                                    // Remembers the last item so onPause can scroll back to it; a
                                    // touch outside the holder clears this.
                                    savedScrollPosition = count - 1;
                                } else {
                                    savedScrollPosition = 0;
                                }
                            }
                            setBottomLocked(GreatCityWeatherFragment.this, lastItemVisible);
                        }
                    }

                    // Same handling as the MurphyNewsHolder branch, for the second holder type.
                    if (rv.getChildViewHolder(lastItemView) instanceof MurphyNewsHolder2) {
                        MurphyNewsHolder2 holder = (MurphyNewsHolder2) rv.getChildViewHolder(lastItemView);
                        if (touchEnabled) {
                            // 仅当最后一项完全可见时才处理其触摸
                            boolean lastItemVisible = getLayoutManager2(GreatCityWeatherFragment.this).findLastCompletelyVisibleItemPosition() == count - 1;
                            boolean isClickEvent = false;

                            if (lastItemVisible) {
                                isClickEvent = holder.isTouchInside(e.getRawX(), e.getRawY());
                                rv.requestDisallowInterceptTouchEvent(isClickEvent);

                                if (isClickEvent) {
                                    savedScrollPosition = count - 1;
                                } else {
                                    savedScrollPosition = 0;
                                }
                            }
                            setBottomLocked(GreatCityWeatherFragment.this, lastItemVisible);


                        }

                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // At the top, scrollY resets to 0 and the parent gets state 0 before dy is added; for
        // example, 100 px scrolled plus dy 40 gives 140. The parent is then told the new offset
        // and title scroll, and the bottom lock is set by whether the last item is fully visible.
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!getContentRecyclerView(GreatCityWeatherFragment.this).canScrollVertically(-1)) {
                    scrollY = 0;
                    dispatchParentScrollTo(GreatCityWeatherFragment.this, scrollY);
                }
                scrollY = scrollY + dy;
                notifyScrollYChanged();
                notifyTitleScroll();
                int count = getContentRecyclerView(GreatCityWeatherFragment.this).getLayoutManager().getItemCount();
                boolean lastItemVisible = getLayoutManager2(GreatCityWeatherFragment.this).findLastCompletelyVisibleItemPosition() == count - 1;
                setBottomLocked(GreatCityWeatherFragment.this, lastItemVisible);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!getContentRecyclerView(GreatCityWeatherFragment.this).canScrollVertically(-1)) {
                    scrollY = 0;
                    notifyScrollYChanged();
                    notifyTitleScroll();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    touchEnabled = true;
                    dispatchParentScrollTo(GreatCityWeatherFragment.this, 0);
                } else {
                    dispatchParentScrollTo(GreatCityWeatherFragment.this, -1);
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; each interstitial close event adds one to the
     * counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseInsertScreenAD(InsertScreenCloseEvent event) {
        insertScreenCloseCount++;
    }

    /**
     * Any non-null parent is cast to GreatWeatherFragment, so this page expects to live only under
     * that parent.
     */
    public final void finishLoading() {
        if (getParentFragment() != null) {
            GreatWeatherFragment parent = (GreatWeatherFragment) getParentFragment();
            parent.hideLoading();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Always hides loading first. While pendingRefresh is set, it stops there; otherwise it pushes
     * the city title to the parent and refreshes without the connectivity check.
     */
    public void onCityPageSelected(int position) {
        finishLoading();
        if (pendingRefresh) {
            return;
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) fragment;
            parent.updateCityInfo(scrollY < SizeUtils.dp2px(300.0F), cityName, adCode, temperature, weatherType, weatherCustomDesc, cityIndex);
        }
        requestRefresh(false);
    }

    /**
     * Requests closer than 1000 ms to the last accepted one only hide loading and do not move
     * lastRequestTime. For example, an accepted call at 10,000 ms makes a call at 10,600 return,
     * while one at 11,000 proceeds. With autoRefresh true, an offline device gets the error dialog
     * instead of a load.
     */
    public void requestRefresh(boolean autoRefresh) {
        long checkTime = System.currentTimeMillis() - lastRequestTime;
        if (checkTime < 1000) {
            finishLoading();
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        if (autoRefresh) {
            if (NetworkUtils.isConnected()) {
                loadLocationAndWeather();
            } else {

                // The offline event is tracked at most once per view model, and only for page 0.
                if (!weatherViewModelV2.isOfflineTracked() && cityIndex == 0) {
                    EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), AppConfig.userSource, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(NetworkState.instance.isConnected() ? "" : ""), StringDecoder.decode(""), StringDecoder.decode(""));
                    weatherViewModelV2.setOfflineTracked(true);
                }
                finishLoading();
                EventBus.getDefault().post(new RefreshStateEvent(false, false));
                NetworkErrorDialog dialog = new NetworkErrorDialog(getActivity());
                dialog.setOnActionListener(new NetworkErrorDialog.OnActionListener() {
                    @Override
                    public void onRetry() {
                        // Retry goes through requestRefresh again, so the one-second throttle
                        // still applies.
                        requestRefresh(true);
                    }

                    @Override
                    public void onClose() {
                        if (getRefreshLayout(GreatCityWeatherFragment.this) != null) {
                            getRefreshLayout(GreatCityWeatherFragment.this).finishRefresh();
                        }
                    }
                });
                dialog.show();
            }
        } else {
            loadLocationAndWeather();
        }
    }

    /**
     * A sticky value of 1 makes the refresh layout run its auto-refresh, which shows the header
     * and invokes the refresh listener set in initListeners.
     */
    private void onAutoRefreshRequested(Integer event) {
        if (event == 1) {
            refreshLayout.autoRefresh();
        }
    }

    private void onRefreshTriggered(RefreshLayout layout) {
        cityWeatherViewModel.checkRefresh(cityIndex, this::requestWeatherRefresh);
    }

    /**
     * Returns early once the page is destroyed; otherwise it posts a started RefreshStateEvent. On
     * page 0, the cached location sets adCode and a name made of the district plus the POI name,
     * or the street if the POI name is empty, trimmed. For example, district "A" with an empty POI
     * and street "B" gives "A B", and both empty gives "A". The weather result arrives later in
     * onPageDataLoaded.
     */
    public final void loadLocationAndWeather() {
        if (isPageDestroyed()) {
            return;
        }
        EventBus.getDefault().post(new RefreshStateEvent(true, false));
        if (cityIndex == 0) {
            LocationModel location = LocationHolder.instance.getCached();
            String msg = StringDecoder.decode("") + JSON.toJSONString(location);

            // Without a cached location, the previous adCode and cityName stay in use.
            if (location != null) {
                adCode = location.getAdCode();
                if (!TextUtils.isEmpty(location.getPoiName())) {
                    cityName = location.getPoiName();
                } else if (!TextUtils.isEmpty(location.getStreet())) {
                    cityName = location.getStreet();
                } else {
                    cityName = "";
                }
                cityName = (location.getDistrict() + " " + cityName).trim();
                LocationStorage.instance.saveAddress(cityName, adCode);
                String address = StringDecoder.decode("") + location.getProvince() +
                        StringDecoder.decode("") + location.getCity() +
                        StringDecoder.decode("") + location.getDistrict() +
                        StringDecoder.decode("") + location.getStreet() +
                        StringDecoder.decode("") + location.getPoiName();

            } else {
                String errorMsg = StringDecoder.decode("");
            }
        }
        // The request uses the view model's default longitude and latitude together with adCode.
        weatherViewModelV2.loadWeather(adCode, false, null, 1, AppCityWeatherViewModelV2.DEFAULTS.getLongitude(), AppCityWeatherViewModelV2.DEFAULTS.getLatitude());

    }

    /**
     * Registered in initViews for a single action; each broadcast scrolls this page back to the
     * top.
     */
    public class WeatherRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            resetScrollToTop();
        }
    }

    /**
     * Visibility counts only when the hint is true and the parent's current city index matches
     * this page. Any true hint, even on a mismatched index, still posts the state and runs the
     * cache-refresh check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) return;
        if (adapter == null) return;
        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + cityName + StringDecoder.decode("") + isVisibleToUser;

        this.visibleToUser = isVisibleToUser && GreatWeatherFragment.currentCityIndex == cityIndex;
        if (visibleToUser) {
            adapter.refreshAdHolders();//如果当前页面可见了，则进行视频播放
        } else {
            adapter.pauseAdHolders();//如果当前页面不可见了，则停止视频播放
        }
        if (isVisibleToUser) {
            EventBus.getDefault().post(new RefreshStateEvent(false, false));
            cityWeatherViewModel.checkRefresh(cityIndex, this::onCacheRefreshRequested);
        }
    }

    /**
     * initViews must run first because every later step uses its views or adapter. pendingRefresh
     * is raised after the observers are in place, and the timer starts last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        requestInitialRefresh();
        initListeners();
        observeData();
        pendingRefresh = true;
        setupVoiceAnimation();
        startLocationTimer();
    }

    /**
     * Registers with EventBus, matched by unregister in onDestroy. An empty or missing adCode
     * falls back to a default code.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            cityName = getArguments().getString(StringDecoder.decode(""));
            adCode = getArguments().getString(StringDecoder.decode(""));
            cityIndex = getArguments().getInt(StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(adCode)) {
            adCode = StringDecoder.decode("");
        }
        widgetService = ServiceManager.getInstance().getWidgetService();
        variantService = ServiceManager.getInstance().getVariantService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The receiver is unregistered only while an activity is available; the timer from
     * onActivityCreated is disposed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }
        }
        refreshTimer.dispose();
    }

    /**
     * Scrolls back to a saved news position and clears it, then pauses ad holders and marks the
     * page not visible.
     */
    @Override
    public void onPause() {
        if (savedScrollPosition > 0) {
            contentRecyclerView.smoothScrollToPosition(savedScrollPosition);
            savedScrollPosition = 0;
        }
        super.onPause();
        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + cityName;
        if (adapter != null) {
            adapter.pauseAdHolders();//不可见则停止播放视频
        }
        visibleToUser = false;
    }

    /**
     * On the first visibility after setup, sends the parent the offset, city details and idle
     * state, then clears pendingRefresh so onCityPageSelected works normally.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (pendingRefresh) {
            notifyScrollYChanged();
            notifyCityWeather();
            notifyScrollState(0);
            pendingRefresh = false;
        }
    }

    /**
     * Clears the weather cache on every call. It returns when the type matches the bound page's
     * type; otherwise it picks a day or night background and an animation for the type, gives both
     * views a 512dp height, and crossfades in the new background.
     */
    public final void updateWeatherView(String weatherType) {
        if (isPageDestroyed()) {
            return;
        }
        if (animationUrl == null) {
            animationUrl = "";
        }
        WeatherCacheManager.getInstance().clear();
        if (pageData != null && pageData.realTimeWeather.getWeatherType().equals(weatherType)) {
            return;
        }
        // An adCode with no night flag is treated as day.
        String imageUrl = WeatherResourceUtils.getBackgroundUrl(weatherType, AppConfig.nightFlags.get(adCode) == Boolean.TRUE);
        String lottieUrl = WeatherResourceUtils.getLottieUrl(weatherType, adCode);
        ViewGroup.LayoutParams layoutParams = weatherLottieView.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(512.0F);
        // The same LayoutParams object is set on both views, so both get the 512dp height.
        bgImage.setLayoutParams(layoutParams);
        weatherLottieView.setLayoutParams(layoutParams);

        if (lottieUrl == null) {
            weatherLottieView.setVisibility(View.INVISIBLE);
        } else {
            // Keeps the running animation when the source has not changed; a new source is loaded
            // from a URL when it starts with the decoded prefix and otherwise as an asset name.
            if (!animationUrl.equals(lottieUrl)) {
                weatherLottieView.cancelAnimation();
                weatherLottieView.setVisibility(View.VISIBLE);
                try {
                    if (lottieUrl.startsWith(StringDecoder.decode(""))) {
                        weatherLottieView.setAnimationFromUrl(lottieUrl);
                    } else {
                        weatherLottieView.setAnimation(lottieUrl);
                    }
                    weatherLottieView.playAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored even when null; the next call turns a null back into an empty string before
        // comparing.
        animationUrl = lottieUrl;

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(bgImage)
                    .load(imageUrl)
                    .into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable ImageTransition<? super Drawable> transition) {
                            // Fades over 500 ms from the current background to the loaded
                            // drawable.
                            Drawable[] array = new Drawable[2];
                            array[0] = bgImage.getBackground();
                            array[1] = resource;
                            TransitionDrawable drawable = new TransitionDrawable(array);
                            drawable.startTransition(500);
                            bgImage.setBackground(drawable);
                        }
                    });
        }
    }

    /**
     * The static methods from here down give the anonymous listeners access to the fragment's
     * methods and fields through a fragment reference.
     */
    public static void setBottomLocked(GreatCityWeatherFragment fragment, boolean locked) {
        fragment.setBottomLocked(locked);
    }

    public static void triggerParentScrollStart(GreatCityWeatherFragment fragment) {
        fragment.notifyScrollYChanged();
    }

    public static void triggerParentScrollEnd(GreatCityWeatherFragment fragment) {
        fragment.notifyTitleScroll();
    }

    /**
     * Forwards the scroll state used above, -1 while moving and 0 at idle or top.
     */
    public static void dispatchParentScrollTo(GreatCityWeatherFragment fragment, int state) {
        fragment.notifyScrollState(state);
    }

    public static int getScrollY(GreatCityWeatherFragment fragment) {
        return fragment.scrollY;
    }

    /**
     * Each static setter returns the value it assigned.
     */
    public static boolean setTouchIntercepting(GreatCityWeatherFragment fragment, boolean flag) {
        fragment.touchIntercepting = flag;
        return flag;
    }

    public static RecyclerView getContentRecyclerView(GreatCityWeatherFragment fragment) {
        return fragment.contentRecyclerView;
    }

    public static NewsLinearLayoutManager getLayoutManager2(GreatCityWeatherFragment fragment) {
        return fragment.layoutManager;
    }

    public static int setSavedScrollPosition(GreatCityWeatherFragment fragment, int value) {
        fragment.savedScrollPosition = value;
        return value;
    }

    public static boolean isTouchEnabled(GreatCityWeatherFragment fragment) {
        return fragment.touchEnabled;
    }

    public static SmartRefreshLayout getRefreshLayout(GreatCityWeatherFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Despite the name, this reports isPageDestroyed() and is used to drop timer ticks.
     */
    public static boolean isFragmentDetached(GreatCityWeatherFragment fragment) {
        return fragment.isPageDestroyed();
    }

    public static int setScrollY(GreatCityWeatherFragment fragment, int value) {
        fragment.scrollY = value;
        return value;
    }

    public static boolean setTouchEnabled(GreatCityWeatherFragment fragment, boolean flag) {
        fragment.touchEnabled = flag;
        return flag;
    }

    public static String getCityName(GreatCityWeatherFragment fragment) {
        return fragment.cityName;
    }

    public static LottieAnimationView getVoiceDefaultAnim(GreatCityWeatherFragment fragment) {
        return fragment.voiceDefaultAnim;
    }

    public static boolean isLowVolume(GreatCityWeatherFragment fragment) {
        return fragment.lowVolume;
    }

    public static TextView getVoiceDownText(GreatCityWeatherFragment fragment) {
        return fragment.voiceDownText;
    }

    public static LottieAnimationView getVoicePlayingAnim(GreatCityWeatherFragment fragment) {
        return fragment.voicePlayingAnim;
    }

    public static GreatCityWeatherAdapter getAdapter(GreatCityWeatherFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isVisibleToUser(GreatCityWeatherFragment fragment) {
        return fragment.visibleToUser;
    }

    public static ImageView getBgImage(GreatCityWeatherFragment fragment) {
        return fragment.bgImage;
    }
}
