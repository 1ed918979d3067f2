/*
 * A city picker screen with four ways to pick a city: typing a search query, tapping a hot city,
 * drilling down a province, city and district grid, or asking for the current location. Each pick
 * is delivered in one of several ways and the activity then finishes. With selectMode it returns
 * result code 2 with the name in EXTRA_CITY_NAME. With a non-empty fromSource it sets the whole
 * CityInfo on LiveDataBus2. Otherwise sourceType picks an ARouter route, two LiveDataBus posts, or
 * one JSON post. The grid drill-down shares currentCities, currentTitle, rootPair and
 * navigationStack: the view-model observers push onto the stack and popNavigation pops it.
 */
package com.lanbefen.weather.familyweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.wedev.tools.activity.BaseLoadingActivity;
import com.lanbefen.common.view.CommonActionBar;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.R;
import com.lanbefen.weather.ViewModelFactory;
import com.lanbefen.weather.citymanager.adapter.CityHotAdapter;
import com.lanbefen.weather.citymanager.adapter.CityProvAdapter;
import com.lanbefen.weather.citymanager.adapter.CitySearchAdapter;
import com.lanbefen.weather.citymanager.view.SpaceItemDecoration;
import com.lanbefen.weather.familyweather.bean.GreatWisdomWeatherFamilyBean;
import com.lanbefen.weather.utils.location.AutoLocationManager;
import com.lanbefen.weather.viewmodel.CitySearchViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import unnamed.DeviceStateHelper;
import unnamed.StringDecoder;
import unnamed.EventReporter;
import unnamed.LiveDataBus;
import unnamed.TextNormalizer;
import unnamed.DialogHelper;
import unnamed.EventTracker;
import unnamed.KeyboardHelper;
import kotlin.Unit;
import unnamed.LiveDataBus2;
import unnamed.PrivacyChecker;

/**
 * The view-model observers fill the three lists, and the item-click handlers index back into those
 * lists by adapter position. Each list must therefore hold exactly what its adapter was last
 * given.
 */
public class MainCitySearchActivity extends BaseLoadingActivity implements View.OnClickListener {

    /**
     * Intent extra key read in onCreate; when true, picks are returned to the caller with
     * setResult instead of being posted elsewhere.
     */
    public static final String EXTRA_SELECT_MODE = StringDecoder.decode("");
    /**
     * Result extra key holding the picked city name when selectMode is on.
     */
    public static final String EXTRA_CITY_NAME = StringDecoder.decode("");
    
    public ViewStub errorViewStub;
    public LinearLayout errorLayout;
    public EditText searchEdit;
    public Group recommendGroup;
    public TextView cancelText;
    public RecyclerView hotRecycler;
    public ConstraintLayout locationLayout;
    public CitySearchViewModel viewModel;
    public CityHotAdapter hotAdapter;
    public CityProvAdapter provAdapter;
    public CitySearchAdapter searchAdapter;

    /**
     * Latest non-null search results, kept in step with searchAdapter so onSearchItemClick can
     * look up the clicked position.
     */
    public List<CityInfo> cityList;
    public RecyclerView provRecycler;
    public RecyclerView keywordRecycler;
    public TextView provinceText;
    /**
     * The first non-null province list with its title; it is kept so popNavigation can re-push it
     * when the stack runs empty.
     */
    public Pair<String, List<CityInfo>> rootPair;
    public String searchText;
    public String hintText;
    public String fromSource;
    /**
     * Filled by the hot-city observer with only the entries that have a city code. Each emission
     * appends to this list rather than replacing it, and click positions index into it.
     */
    public List<CityInfo> hotCities = new ArrayList<>();
    /**
     * The list currently shown in the province grid, at whatever level; onProvItemClick reads the
     * clicked entry from it.
     */
    public List<CityInfo> currentCities = new ArrayList<>();
    public boolean selectMode = false;
    /**
     * Guards requestLocation so the LiveDataBus observer for the location result is registered
     * once per activity instance.
     */
    public boolean locationObserved = false;
    /**
     * Holds (title, list) pairs for earlier grid levels. Its bottom entry is rootPair, and a size
     * above 1 means there is a level to go back to.
     */
    public Stack<Pair<String, List<CityInfo>>> navigationStack = new Stack<>();
    /**
     * Title of the level currently shown; the cities and districts observers push it before
     * replacing it.
     */
    public String currentTitle = StringDecoder.decode("");
    public TextView goBackText;
    /**
     * Intent extra that picks how a chosen city is delivered: 1 routes, 2 posts name and code, 3
     * posts a JSON bean, and any other value only finishes.
     */
    public int sourceType = 0;
    public CommonActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        // The view model is scoped to this activity, so all observers below share one instance.
        viewModel = obtainViewModel(this);
        selectMode = getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false);
        sourceType = getIntent().getIntExtra(StringDecoder.decode(""), 0);

        // initViews must run first because observeViewModel touches keywordRecycler. The adapters
        // are built after the observers are attached, which works because LiveData delivers values
        // only once the activity is started, and by then every adapter exists.
        initViews();
        observeViewModel();
        setupSearchEdit();
        initHotList();
        initProvList();
        initKeywordList();
    }


    public final void initProvList() {
        // Three-column vertical grid shared by provinces, cities and districts; provAdapter is
        // reused for all three levels.
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        provRecycler.setLayoutManager(manager);
        provRecycler.addItemDecoration(new SpaceItemDecoration(20, 3));
        provAdapter = new CityProvAdapter();
        provRecycler.setAdapter(provAdapter);
        // Clicks report the adapter position and display text, and the position is resolved
        // against currentCities.
        provAdapter.setOnItemClickListener((position, content) -> onProvItemClick(position, content));
    }

    public final void initKeywordList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        keywordRecycler.setLayoutManager(manager);
        searchAdapter = new CitySearchAdapter();
        keywordRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        keywordRecycler.setAdapter(searchAdapter);
        // Clicks here resolve their position against cityList.
        searchAdapter.setOnItemClickListener((position, content) -> onSearchItemClick(position, content));
    }


    public final void initHotList() {
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        hotRecycler.setLayoutManager(manager);
        hotRecycler.addItemDecoration(new SpaceItemDecoration(20, 3));
        hotAdapter = new CityHotAdapter();
        hotRecycler.setAdapter(hotAdapter);
        // The position resolves against hotCities.
        hotAdapter.setOnItemClickListener((position, content) -> onHotItemClick(position, content));
    }

    public final void initViews() {
        errorViewStub = findViewById(R.id.view_stub_error);
        locationLayout = findViewById(R.id.location_layout);
        actionBar = findViewById(R.id.actionbar);
        actionBar.init();
        actionBar.setTitle(StringDecoder.decode(""));
        actionBar.setUnderLineVisibility(View.GONE);
        // In selectMode, leaving is turned into a dialog rather than a plain finish, the same as
        // onBackPressed.
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    DialogHelper.show(MainCitySearchActivity.this, StringDecoder.decode(""));
                } else {
                    finish();
                }
            }
        });
        locationLayout.setOnClickListener(this::onLocationClick);
        recommendGroup = findViewById(R.id.group);
        cancelText = findViewById(R.id.search_cancel);
        // cancelText clears the query through onClick, which in turn drives the text watcher back
        // to the recommend view.
        cancelText.setOnClickListener(this);
        searchEdit = findViewById(R.id.edtSearch);
        // setupSearchEdit later replaces this listener, because a view keeps only one click
        // listener.
        searchEdit.setOnClickListener(this);

        hintText = searchEdit.getHint().toString();
        if (!TextUtils.isEmpty(hintText)) {
            searchEdit.setHint(hintText);
        }

        hotRecycler = findViewById(R.id.recycle_hot);
        provRecycler = findViewById(R.id.recycle_prov);
        keywordRecycler = findViewById(R.id.recycle_keyword);
        provinceText = findViewById(R.id.text_prov);
        goBackText = findViewById(R.id.text_go_back);
        goBackText.setOnClickListener(this::onGoBackClick);
        // The recommend heading and list are hidden for the whole life of the screen.
        findViewById(R.id.text_recommend).setVisibility(View.GONE);
        findViewById(R.id.recycle_recommend).setVisibility(View.GONE);
    }

    private void onLocationClick(View view) {
        openLocationPicker();
    }

    /**
     * Passes true as the isChoose flag to requestLocation.
     */
    public final void openLocationPicker() {
        requestLocation(true);
    }

    private void onGoBackClick(View view) {
        popNavigation();
    }

    /**
     * In selectMode the adapter's display text is returned. Otherwise the CityInfo at the same
     * position in hotCities supplies the name and code.
     */
    private void onHotItemClick(int position, String content) {
        StringDecoder.decode("");
        String data = StringDecoder.decode("") + position + StringDecoder.decode("") + content;
        EventReporter.reportEvent(StringDecoder.decode(""));

        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CITY_NAME, content);
            setResult(2, intent);
            finish();
        } else {
            // A non-empty fromSource wins over sourceType: the whole CityInfo is handed over and
            // the switch below is skipped.
            if (!TextUtils.isEmpty(fromSource)) {
                LiveDataBus2.getInstance().
                        getLiveData(StringDecoder.decode("")).setValue(hotCities.get(position));
                finish();
                return;
            }
            String cityCode = hotCities.get(position).getCityCode();
            String cityName = hotCities.get(position).getName__cn();


            // For example, with sourceType 2 the name and the code are posted as two separate
            // values; with 3 both go into one bean serialized by fastjson with newAdd false.
            switch (sourceType) {
                case 3:
                    GreatWisdomWeatherFamilyBean familyBean = new GreatWisdomWeatherFamilyBean();
                    familyBean.setNewAdd(false);
                    familyBean.setCityName(cityName);
                    familyBean.setCityCode(cityCode);
                    LiveDataBus.post(StringDecoder.decode(""), JSON.toJSONString(familyBean));
                    break;
                case 2:
                    LiveDataBus.post(StringDecoder.decode(""), cityName);
                    LiveDataBus.post(StringDecoder.decode(""), cityCode);
                    break;
                case 1:
                    ARouter.getInstance().build(Uri.parse(StringDecoder.decode("")))
                            .withString(StringDecoder.decode(""), cityName)
                            .withString(StringDecoder.decode(""), cityCode)
                            .navigation();
                    break;
                default:
                    break;
            }
            // Every non-select branch ends the screen, including sourceType values with no case.
            finish();
        }
    }

    /**
     * Unlike the hot-city handler, fromSource is checked before selectMode here. Even in
     * selectMode the returned name comes from cityList rather than the adapter text.
     */
    private void onSearchItemClick(int position, String content) {

        if (!TextUtils.isEmpty(fromSource)) {
            LiveDataBus2.getInstance().
                    getLiveData(StringDecoder.decode("")).setValue(cityList.get(position));
            finish();
            return;
        }


        StringDecoder.decode("");
        String data = StringDecoder.decode("") + position + StringDecoder.decode("") + content;
        String cityCode = cityList.get(position).getCityCode();
        String cityName = cityList.get(position).getName__cn();

        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CITY_NAME, cityName);
            setResult(2, intent);
            finish();
        } else {
            switch (sourceType) {
                case 3:
                    GreatWisdomWeatherFamilyBean familyBean = new GreatWisdomWeatherFamilyBean();
                    familyBean.setNewAdd(false);
                    familyBean.setCityName(cityName);
                    familyBean.setCityCode(cityCode);
                    LiveDataBus.post(StringDecoder.decode(""), JSON.toJSONString(familyBean));
                    break;
                case 2:
                    LiveDataBus.post(StringDecoder.decode(""), cityName);
                    LiveDataBus.post(StringDecoder.decode(""), cityCode);
                    break;
                case 1:
                    ARouter.getInstance().build(Uri.parse(StringDecoder.decode("")))
                            .withString(StringDecoder.decode(""), cityName)
                            .withString(StringDecoder.decode(""), cityCode)
                            .navigation();
                    break;
                default:
                    break;
            }


            finish();
        }
    }

    private void onProvItemClick(int position, String content) {
        StringDecoder.decode("");
        String data = StringDecoder.decode("") + position + StringDecoder.decode("") + content;
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

        // isDone marks an entry that can be picked directly; any other entry is a level to drill
        // into.
        if (currentCities.get(position).isDone()) {
            EventReporter.reportEvent(StringDecoder.decode(""));
            if (selectMode) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CITY_NAME, content);
                setResult(2, intent);
                finish();
            } else {
                if (!TextUtils.isEmpty(fromSource)) {
                    LiveDataBus2.getInstance().
                            getLiveData(StringDecoder.decode("")).setValue(currentCities.get(position));
                    finish();
                    return;
                }

                String cityCode = currentCities.get(position).getCityCode();
                String cityName = currentCities.get(position).getName__cn();
                switch (sourceType) {
                    case 3:
                        GreatWisdomWeatherFamilyBean familyBean = new GreatWisdomWeatherFamilyBean();
                        familyBean.setNewAdd(false);
                        familyBean.setCityName(cityName);
                        familyBean.setCityCode(cityCode);
                        LiveDataBus.post(StringDecoder.decode(""), JSON.toJSONString(familyBean));
                        break;
                    case 2:
                        LiveDataBus.post(StringDecoder.decode(""), cityName);
                        LiveDataBus.post(StringDecoder.decode(""), cityCode);
                        break;
                    case 1:
                        ARouter.getInstance().build(Uri.parse(StringDecoder.decode("")))
                                .withString(StringDecoder.decode(""), cityName)
                                .withString(StringDecoder.decode(""), cityCode)
                                .navigation();
                        break;
                    default:
                        break;
                }
                finish();
            }
        } else {
            // The header shows the tapped name at once. The list itself changes only when the view
            // model emits a cities or districts pair.
            provinceText.setText(content);
            // Names matching a fixed set of strings go straight to the district level, and every
            // other name loads a city level.
            if (content.contains(StringDecoder.decode("")) || content.equals(StringDecoder.decode("")) || content.equals(StringDecoder.decode("")) || content.equals(StringDecoder.decode("")) || content.equals(StringDecoder.decode("")) || content.equals(StringDecoder.decode(""))) {
                viewModel.loadDistricts(content);
            } else {
                viewModel.loadCities(content);
            }
        }
    }

    private void onSearchEditClick(View view) {
        KeyboardUtils.showSoftInput(searchEdit);
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final void setupSearchEdit() {
        // The field starts non-focusable so the screen does not open with the keyboard; a tap
        // makes onSearchEditClick request the soft input.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(this::onSearchEditClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                // The normalized text, not the raw input, decides both the view state and the
                // query.
                searchText = TextNormalizer.normalize(s.toString());
                // An empty query restores the browse view, clears any error, and lets the go-back
                // link reappear if the stack allows it.
                if (s.length() <= 0 || TextUtils.isEmpty(searchText)) {
                    updateRecommendVisibility();
                    keywordRecycler.setVisibility(View.GONE);
                    recommendGroup.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.GONE);
                    hideErrorLayout();
                    updateGoBackVisibility(false);
                } else {
                    recommendGroup.setVisibility(View.GONE);
                    searchEdit.setTextColor(getResources().getColor(R.color.action_bar_title_color));
                    keywordRecycler.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.VISIBLE);
                    // While a query is shown, the go-back link stays hidden whatever the stack
                    // depth.
                    updateGoBackVisibility(true);
                }

                // Searches run only for non-empty normalized text, so clearing the field never
                // queries.
                if (!searchText.isEmpty()) {
                    viewModel.search(searchText);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
    }

    public final void updateRecommendVisibility() {
        // The group is hidden if either the hot list or the current grid list is empty or missing.
        if (hotAdapter == null || hotCities == null || hotCities.size() <= 0 || provAdapter == null || currentCities == null || currentCities.size() <= 0) {
            recommendGroup.setVisibility(View.GONE);
        } else {
            recommendGroup.setVisibility(View.VISIBLE);
        }
    }

    public final void updateGoBackVisibility(boolean isSearchText) {
        if (goBackText != null) {
            // For example, with only rootPair on the stack the size is 1, so the link is hidden;
            // after one drill-down the size is 2, so it shows unless searching.
            if (navigationStack.size() > 1 && !isSearchText) {
                goBackText.setVisibility(View.VISIBLE);
            } else {
                goBackText.setVisibility(View.GONE);
            }
        }
    }

    public void hideKeyboard(View view) {
        if (view != null) {
            KeyboardHelper.hideSoftInput(this, view);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.search_cancel) {
            // Setting null empties the field, which fires onTextChanged with length 0.
            searchEdit.setText(null);
        } else if (v.getId() == R.id.edtSearch) {
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            showSoftKeyboard();
        }
    }

    public final void showErrorLayout() {
        inflateErrorLayout();
        errorLayout.setVisibility(View.VISIBLE);
    }

    public final void hideErrorLayout() {
        inflateErrorLayout();
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated layout is cached and reused;
     * hideErrorLayout also goes through here, which inflates it on first use.
     */
    public final void inflateErrorLayout() {
        if (errorLayout == null) {
            errorLayout = (LinearLayout) errorViewStub.inflate();
        }
    }

    public final void observeViewModel() {
        keywordRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardHelper.hideSoftInput(getApplicationContext(), keywordRecycler);
                }
            }
        });

        viewModel.getHotCities().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                if (cityInfos != null) {
                    for (int i = 0; i < cityInfos.size(); i++) {
                        CityInfo info = cityInfos.get(i);
                        // Entries without a city code are skipped, so adapter positions line up
                        // only with the filtered hotCities.
                        if (!TextUtils.isEmpty(info.getCityCode())) {
                            //有城市编码的数据填充进hotCities
                            info.setSeleted(false);
                            hotCities.add(info);
                        }
                    }
                    hotAdapter.setCities(hotCities, true);
                }

            }
        });
        viewModel.loadHotCities();

        //第一级列表：省数据更新
        viewModel.getProvinces().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                if (cityInfos != null) {
                    // Only the first province list becomes rootPair and is pushed, so it stays at
                    // the bottom of the stack.
                    if (rootPair == null) {
                        rootPair = new Pair<>(StringDecoder.decode(""), cityInfos);
                        navigationStack.push(rootPair);
                    }
                    currentCities = cityInfos;
                    provAdapter.setData(cityInfos);
                }
            }
        });
        viewModel.loadProvinces();   //获取省份数据

        //第二级列表：市列表数据更新
        viewModel.getCities().observe(this, new Observer<Pair<String, List<CityInfo>>>() {
            @Override
            public void onChanged(Pair<String, List<CityInfo>> stringListPair) {
                if (stringListPair != null) {
                    if (currentCities != null) {
                        // Saves the level being left. For example, on the first drill-down the
                        // stack [root] gets (initial title, provinces) pushed, reaching size 2,
                        // and currentTitle takes the new pair's first value.
                        navigationStack.push(new Pair<>(currentTitle, currentCities));
                        currentTitle = stringListPair.first;
                    }
                    currentCities = stringListPair.second;
                    provAdapter.setData(stringListPair.second);
                    // Shown directly here, without the updateGoBackVisibility check.
                    if (goBackText != null) {
                        goBackText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //第三级列表：区列表数据更新
        viewModel.getDistricts().observe(this, new Observer<Pair<String, List<CityInfo>>>() {
            @Override
            public void onChanged(Pair<String, List<CityInfo>> stringListPair) {
                if (stringListPair != null) {
                    if (currentCities != null) {
                        // Same push-then-replace step as the city level, so going back from
                        // districts returns to the city list.
                        navigationStack.push(new Pair<>(currentTitle, currentCities));
                        currentTitle = stringListPair.first;
                    }
                    currentCities = stringListPair.second;
                    provAdapter.setData(stringListPair.second);
                    if (goBackText != null) {
                        goBackText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        viewModel.getSearchResults().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                if (cityInfos != null) {
                    EventReporter.reportEvent(StringDecoder.decode(""));
                    hideErrorLayout();
                    // cityList is updated along with the adapter so that search clicks look up the
                    // rows actually shown.
                    cityList = cityInfos;

                    searchAdapter.setData(cityInfos);
                } else {
                    // A null result means no usable results: the list is hidden and the error
                    // layout shown.
                    keywordRecycler.setVisibility(View.GONE);
                    showErrorLayout();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (selectMode) {
            DialogHelper.show(this, StringDecoder.decode(""));
        } else {
            super.onBackPressed();
        }
    }

    public final void popNavigation() {
        StringDecoder.decode("");
        String data = StringDecoder.decode("") + navigationStack.size();
        // Pressing go-back on an empty stack does nothing.
        if (!navigationStack.isEmpty()) {
            Pair<String, List<CityInfo>> pair = navigationStack.pop();
            List<CityInfo> previousCities = pair.second;
            // An empty saved list leaves the grid as it is, but the title is still restored below.
            if (previousCities != null && !previousCities.isEmpty()) {
                currentCities = previousCities;
                provAdapter.setData(previousCities);
            }

            String previousTitle = pair.first;
            provinceText.setText(previousTitle);
            currentTitle = previousTitle;

            // For example, if the stack held only rootPair, popping it leaves size 0, so the root
            // is pushed back and the stack never stays empty. From [root, (t0, provinces)] one pop
            // restores the provinces and leaves size 1, which hides the go-back link.
            if (navigationStack.size() == 0 && rootPair != null && !rootPair.second.isEmpty()) {
                navigationStack.push(rootPair);
                currentTitle = StringDecoder.decode("");
            }
            updateGoBackVisibility(false);
        }
    }

    public final void requestLocation(boolean isChoose) {

        if (!locationObserved) {
            locationObserved = true;
            // The result arrives as an Integer; onLocationPermissionResult treats 1 as success.
            LiveDataBus.observe(StringDecoder.decode(""), this, (Integer result) -> {
                onLocationPermissionResult(result);
            });
        }

        // Opens the routed page, passing isChoose, a fixed true flag and one fixed string; the
        // outcome comes back through the observer above.
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withBoolean(StringDecoder.decode(""), isChoose)
                .withBoolean(StringDecoder.decode(""), true)
                .withString(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .navigation();
    }

    private void onLocationPermissionResult(final Integer result) {
        // Any value other than 1 shows one of two dialogs. Which one depends on the device state
        // and on whether PrivacyChecker reports agreement.
        if (result == 1) {
            locateCurrentCity();
        } else {
            if (DeviceStateHelper.getState(this).equals(StringDecoder.decode("")) && PrivacyChecker.isAgreed()) {
                DialogHelper.show(this, StringDecoder.decode(""));
                return;
            }
            DialogHelper.show(this, StringDecoder.decode(""));
        }
    }

    @NonNull
    public static CitySearchViewModel obtainViewModel(@NonNull
                                                      FragmentActivity activity) {
        // Uses the shared factory instance so the view model gets the application context it
        // needs.
        ViewModelProvider.Factory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(CitySearchViewModel.class);
    }

    public final void showSoftKeyboard() {
        KeyboardHelper.showSoftInput(this, searchEdit);
    }

    public final void locateCurrentCity() {
        // The callback is a Kotlin function, so handleLocation returns Unit.
        AutoLocationManager.Companion.getInstance().requestLocation(this, 1, model -> {
            return handleLocation(model);
        });
    }

    /**
     * Delivers the located place as name "city poiName" joined by a space, with adCode as the
     * code. Unlike the click handlers, it ignores selectMode and fromSource.
     */
    private Unit handleLocation(final LocationModel model) {
        switch (sourceType) {
            case 2:
                LiveDataBus.post(StringDecoder.decode(""), model.getCity() + " " + model.getPoiName());
                LiveDataBus.post(StringDecoder.decode(""), model.getAdCode());
                break;
            case 3:
                GreatWisdomWeatherFamilyBean familyBean = new GreatWisdomWeatherFamilyBean();
                familyBean.setNewAdd(false);
                familyBean.setCityName(model.getCity() + " " + model.getPoiName());
                familyBean.setCityCode(model.getAdCode());
                LiveDataBus.post(StringDecoder.decode(""), JSON.toJSONString(familyBean));
                break;
            case 1:
                ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).withString(StringDecoder.decode(""), model.getCity() + " " + model.getPoiName())
                        .withString(StringDecoder.decode(""), model.getAdCode()).navigation();
                break;
            default:
                break;
        }

        // The screen closes even when sourceType matches no case.
        finish();
        // Returning null satisfies the Kotlin Unit return type from Java.
        return null;
    }
}
