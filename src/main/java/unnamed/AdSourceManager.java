/*
 * Keeps one registry of ad source objects keyed by source type. The constructor builds it from the
 * app IDs and keys in an AdConfig2, and loadConfigs can add more later from per-platform ID
 * configs. registerSource skips any entry with an empty argument, resolves the type through
 * AdSourceFactory, and falls back to an UnknownAdSource placeholder. createSource and
 * registerBuiltinSource build a class by reflection instead. Upper-cased names of registered
 * sources go into loadedSources, which loadConfigs checks so it does not register a key twice.
 * Sources listed in sourceKeys are then initialised once, and only when isInitAllowed agrees.
 */
package unnamed;

import android.text.TextUtils;

import com.cyridor.yun.major.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 负责管理所有 AdSource 的生命周期。
 */
public class AdSourceManager {

    /**
     * Maps a platform name to the class that createSource builds with its no-argument constructor;
     * loadConfigs checks it to choose between createSource and registerSource.
     */
    public static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built manager.
     */
    public static volatile AdSourceManager instance;
    // 用于保存所有已注册的广告源实例
    public Map<String, AdSource> adSources;
    // 需要预先初始化的广告源类型
    public final String[] sourceKeys = {
            StringDecoder.decode("")
    };
    /**
     * Must be set before registerAllSources runs, because every registration there reads app IDs
     * from it.
     */
    public AdConfig2 config;
    // 记录是否已进行初始化
    public boolean initialized = false;
    // 用来保存已成功装载的广告源
    public Set<String> loadedSources;
    // 构造时注册所有广告源
    public AdSourceManager(AdConfig2 config) {
        this.config = config;
        // Created before registerAllSources, since each successful registration adds to this set.
        this.loadedSources = new HashSet<>();
        registerAllSources();
    }

    // 获取单例实例
    public static AdSourceManager getInstance(AdConfig2 config) {
        // The config argument only matters on the first call; later calls return the existing
        // manager and ignore it.
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(config);
                }
            }
        }
        return instance;
    }

    public static AdSourceManager requireInstance() {
        if (instance == null) {
            // Callers that cannot supply a config use this and fail fast if getInstance has never
            // run.
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    // 解析广告源并放入 adSources，返回是否为真实的广告源
    public final boolean addSource(String sourceType) {
        AdSource source = resolveSource(sourceType);
        // The placeholder is stored too, so getSource returns an UnknownAdSource rather than null
        // for this type.
        adSources.put(sourceType, source);
        // 未找到必要的广告源会创建 UnknownAdSource 做占位
        return !(source instanceof UnknownAdSource);
    }

    // 初始化 sourceKeys 中尚未就绪的广告源
    public void initSources() {
        // Runs once per manager; the flag is set after the loop even when some sources were
        // skipped or left uninitialised.
        if (initialized) {
            return;
        }

        for (String sourceType : sourceKeys) {
            AdSource source = getSource(sourceType);
            if (source == null || source.isReady()) {
                continue;
            }
            // Locks on the type string and checks isReady again, so two threads do not both
            // initialise the same source.
            synchronized (sourceType) {
                // 确保该对象的线程安全
                if (source.isReady()) {
                    continue;
                }

                // Sources that support asynchronous callbacks are not initialised here.
                if (!source.isSupportAsynCallback()) {
                    source.init(AdEnvironment.getApplication(), AdEnvironment.getParams());
                }
            }
        }

        initialized = true;
    }

    public void loadConfigs() {
        Map<String, AdSourceIDConfig> configs = AdConfigHolder.getInstance().getSourceIdConfigs();
        Iterator<String> keys = configs.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            AdSourceIDConfig config = configs.get(key);

            // 广告源尚未注册，则先进行注册
            if (!loadedSources.contains(key.toUpperCase()) && config != null) {
                // Only non-empty values are kept, in the order appId, appKey, appSecret. For
                // example, appId "a", an empty appKey and appSecret "s" give args ["a", "s"], so
                // hasEmptyArg never rejects these lists.
                List<String> params = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) {
                    params.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    params.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    params.add(config.appSecret);
                }
                String[] args = params.toArray(new String[0]);

                // 有对应实现类的广告源直接实例化
                if (sourceClasses.containsKey(key)) {
                    // The lookup inside createSource uses config.platform, not the map key, so it
                    // throws unless sourceClasses also holds the platform name.
                    createSource(config.platform, args);
                } else {
                    // 否则通过工厂进行广告源注册
                    registerSource(config.platform, args);
                }
            }
        }
    }

    public final void createSource(String key, String... args) {
        Class<? extends AdSource> clazz = sourceClasses.get(key);
        if (clazz == null) {
            // 未登记对应实现类时抛出异常
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // The args are only checked for emptiness; they are not passed to the new instance.
        if (hasEmptyArg(args)) {
            // 参数为空时不创建广告源
            return;
        }

        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (source != null) {
            // The entry is keyed by the instance's own getSourceType, while loadedSources records
            // the key passed in, upper-cased.
            adSources.put(source.getSourceType(), source);
            loadedSources.add(key.toUpperCase());
        }
    }

    public final boolean checkVersion(String key) {
        // 调试模式下，当前版本低于要求版本时抛出异常
        if (AdEnvironment.isDebug()) {
            VersionChecker.VersionInfo current = VersionChecker.getCurrentVersion(key);
            VersionChecker.VersionInfo latest = VersionChecker.getRequiredVersion(key);
            // Only checked in debug mode, and only when a current version is known. Outside these
            // cases the method returns true, so it either returns true or throws.
            if (current != null && current.getVersionCode() < latest.getVersionCode()) {
                throw new RuntimeException(StringDecoder.decode("")
                        + key + StringDecoder.decode("") + latest.getVersionName());
            }
        }
        return true;
    }

    public final boolean isInitAllowed() {
        // 初始化参数为空，不允许初始化
        if (AdEnvironment.getParams() == null) {
            return false;
        }

        // 当前状态受限，不允许初始化
        if (AppState.getInstance().isRestricted()) {
            return false;
        }

        return true;
    }

    public final void registerAllSources() {
        // Clearing rather than replacing the map keeps any existing reference to it in step with
        // the new registrations.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        // An empty ID or key from the config makes registerSource skip that type entirely.
        registerSource(StringDecoder.decode(""),                config.getFirstSourceAppId());
        registerSource(StringDecoder.decode(""),      config.getSecondSourceAppId());
        registerSource(StringDecoder.decode(""),                config.getThirdSourceAppId());
        registerSource(StringDecoder.decode(""),               config.getFourthSourceAppId(), config.getFourthSourceAppKey());
        registerSource(StringDecoder.decode(""),                config.getFifthSourceAppId());
        registerSource(StringDecoder.decode(""),                   config.getSixthSourceAppId(), config.getSixthSourceAppKey());
        registerSource(StringDecoder.decode(""),              config.getSeventhSourceAppId());
        registerSource(StringDecoder.decode(""),        config.getEighthSourceAppId());
        registerSource(StringDecoder.decode(""),             config.getNinthSourceAppId(), config.getNinthSourceAppKey());
        registerSource(StringDecoder.decode(""),             config.getTenthSourceAppId());
        registerSource(StringDecoder.decode(""),              config.getEleventhSourceAppId());
        registerSource(StringDecoder.decode(""), StringDecoder.decode(""));
        registerSource(StringDecoder.decode(""),         config.getThirteenthSourceAppId(), config.getThirteenthSourceAppKey());
        // Built directly from the class, without the empty-argument check that the other entries
        // go through.
        registerBuiltinSource(StringDecoder.decode(""),       BuiltinAdSource.class);
        registerSource(StringDecoder.decode(""),                     config.getFifteenthSourceAppId(), config.getFifteenthSourceAppKey());
        registerSource(StringDecoder.decode(""),                     config.getSixteenthSourceAppId());
        registerSource(StringDecoder.decode(""),                  config.getSeventeenthSourceAppId());
        registerSource(StringDecoder.decode(""),         StringDecoder.decode(""));
        registerSource(StringDecoder.decode(""),         StringDecoder.decode(""));
        registerSource(StringDecoder.decode(""),             config.getTwentiethSourceAppId());
        registerSource(StringDecoder.decode(""),                    config.getTwentyFirstSourceAppId());
        registerSource(StringDecoder.decode(""),             config.getTwentySecondSourceAppId());
        registerSource(StringDecoder.decode(""),                  config.getTwentyThirdSourceAppId(), config.getTwentyThirdSourceAppKey());

        // When initialisation is not allowed, the sources stay registered but uninitialised.
        if (isInitAllowed()) {
            // 到达这里说明源管理器具备初始化的条件
            initSources();
        }
    }

    public AdSource resolveSource(String sourceType) {
        AdSource source = AdSourceFactory.create(sourceType);
        if (source != null) {
            return source;
        }

        // Never returns null; callers tell the two cases apart with instanceof UnknownAdSource.
        return new UnknownAdSource(sourceType);
    }

    public AdSource getSource(String sourceType) {
        return adSources.get(sourceType);
    }

    public final boolean registerSource(String sourceType, String... args) {
        if (hasEmptyArg(args)) {
            return false;
        }

        boolean result = addSource(sourceType);
        if (result && checkVersion(sourceType)) {
            // Placeholder sources still go into adSources but are not recorded as loaded, so
            // loadConfigs may try them again.
            loadedSources.add(sourceType.toUpperCase());
        }

        return result;
    }

    public final boolean hasEmptyArg(String... args) {
        // No arguments at all counts as not empty, so a call with only a type registers
        // unconditionally. For example, ("id", "") returns true and () returns false.
        if (args == null || args.length == 0) {
            return false;
        }

        for (String value : args) {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }

        return false;
    }

    public final void registerBuiltinSource(String key, Class<? extends AdSource> clazz) {
        AdSource source = null;
        try {
            // Construction failures are printed and swallowed, and then nothing is registered.
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (source != null) {
            adSources.put(source.getSourceType(), source);
            loadedSources.add(key.toUpperCase());
        }
    }
}
