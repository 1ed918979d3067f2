/*
 * Settings of one ad position as the ad code reads them. AdLoader uses the type to tell banner,
 * video and interstitial ads apart, and XYAdHandler reads disabled, showLimit and vAdPosId to gate
 * and key requests. Fields have no setters here and start at Java defaults: null strings and
 * lists, 0 and false.
 */
package com.cyridor.yun.major.adcore.ad.data;

import java.util.List;

/** One ad position of the ad settings: its kind, cache use and its ad units, in groups tried one after another. */
public class PositionConfigBean {
    /**
     * Values of adPositionType that AdLoader's isBannerAd, isVideoAd and isInterstitialAd compare
     * against; any other number matches none of them.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_INTERSTITIAL = 3;

    private String adPosId;
    private String vAdPosId;
    private int adPositionType;
    private boolean enableCache;
    private boolean disabled;
    private int showLimit;
    private List<PositionConfigBean> multiBidPositionConfigList;
    private List<List<AdUnit>> groups;

    public String getAdPosId() {
        return adPosId;
    }

    /** The shared position whose cache this one uses; empty for none. */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /** Shows allowed in a run of the app; 0 for no limit. */
    public int getShowLimit() {
        return showLimit;
    }

    /**
     * True only for a non-null, non-empty list; XYAdHandler.isTertiaryCacheStrict follows this.
     */
    public boolean hasHelperBiddingGroup() {
        return multiBidPositionConfigList != null && !multiBidPositionConfigList.isEmpty();
    }

    public List<PositionConfigBean> getMultiBidPositionConfigList() {
        return multiBidPositionConfigList;
    }

    public List<List<AdUnit>> getGroups() {
        return groups;
    }

    /** One ad of one source; noFill: the network has no ad for it. */
    public static class AdUnit {
        public String adId;
        public String sourceType;
        /**
         * Read through AdLoader.getEcpm and printed after the '@' in AdLoader.getInfo.
         */
        public double ecpm;
        public int priority;
        public boolean bidding;
        public boolean noFill;

        public String getAdId() {
            return adId;
        }
    }
}
