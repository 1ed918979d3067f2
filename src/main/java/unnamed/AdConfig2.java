/*
 * Settings interface that the application implements and hands to AdEnvironment.init. Every method
 * has a default, so an implementation overrides only the networks it uses. The id and key getters
 * default to null, which reads as that network not being set up. isAsync defaults to false, and
 * the channel and environment getters default to empty strings, so callers can use them without
 * null checks.
 */
package unnamed;

/** The ad SDK's settings: the app ids of each network the app has (none set: null). */
public interface AdConfig2 {
    /**
     * Some networks have a key getter next to the id getter, and both must be overridden for those
     * networks.
     */
    default String getFirstSourceAppId() { return null; }
    default String getSecondSourceAppId() { return null; }
    default String getThirdSourceAppId() { return null; }
    default String getFourthSourceAppId() { return null; }
    default String getFourthSourceAppKey() { return null; }
    default String getFifthSourceAppId() { return null; }
    default String getSixthSourceAppId() { return null; }
    default String getSixthSourceAppKey() { return null; }
    default String getSeventhSourceAppId() { return null; }
    default String getEighthSourceAppId() { return null; }
    default String getNinthSourceAppId() { return null; }
    default String getNinthSourceAppKey() { return null; }
    default String getTenthSourceAppId() { return null; }
    default String getEleventhSourceAppId() { return null; }
    default String getThirteenthSourceAppId() { return null; }
    default String getThirteenthSourceAppKey() { return null; }
    default String getFifteenthSourceAppId() { return null; }
    default String getFifteenthSourceAppKey() { return null; }
    default String getSixteenthSourceAppId() { return null; }
    default String getSeventeenthSourceAppId() { return null; }
    default String getTwentiethSourceAppId() { return null; }
    default String getTwentyFirstSourceAppId() { return null; }
    default String getTwentySecondSourceAppId() { return null; }
    default String getTwentyThirdSourceAppId() { return null; }
    default String getTwentyThirdSourceAppKey() { return null; }
    /**
     * Defaults to null, like the network ids, when no group is set.
     */
    default String getAppGroup() { return null; }
    /** Whether waterfalls start their loaders one message at a time. */
    default boolean isAsync() { return false; }
    /** The channel the app is handed out through (none: ""). */
    default String getChannel() { return ""; }
    /** The environment the app is built for (none: ""). */
    default String getEnvironment() { return ""; }
}
