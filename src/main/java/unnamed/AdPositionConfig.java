/*
 * Plain data classes for the ad settings, all under one data object. They hold source types with
 * their reload rules, position configs, platform id configs, version maps and the bid threshold.
 * Fields have no defaults beyond Java's.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.List;
import java.util.Map;

public class AdPositionConfig {
    public Data data;

    public static class Data {
        public List<Source> sources;
        public List<PositionConfigBean> positions;
        public List<AdSourceIDConfig> platforms;
        public Map<String, VersionChecker.VersionInfo> sdkVersions;
        public Map<String, VersionChecker.VersionInfo> requiredVersions;
        /** The price a bidding ad must reach to leave the bid cache; none: bidding off. */
        public Double bidPrice;
    }

    /** A source type: the load ways its cached ads may be reloaded in, and whether a forced reload may. */
    public static class Source {
        public String id;
        public List<Integer> loadWays;
        public boolean forceEnabled;
    }
}
