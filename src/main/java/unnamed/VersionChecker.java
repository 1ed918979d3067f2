/*
 * Looks up each source's SDK versions in the ad settings parsed by PositionConfigs.
 */
package unnamed;

/** SDK versions of the networks, as the ad settings list them: shipped and required. */
public final class VersionChecker {
    /**
     * Shared fallback with versionCode 0, returned for any source that has no required entry.
     */
    private static final VersionInfo NONE = new VersionInfo();

    public static VersionInfo getCurrentVersion(String sourceType) {
        // May return null for a source with no entry, unlike getRequiredVersion, which falls back
        // to NONE.
        return PositionConfigs.getConfig().data.sdkVersions.get(sourceType);
    }

    public static VersionInfo getRequiredVersion(String sourceType) {
        VersionInfo required = PositionConfigs.getConfig().data.requiredVersions.get(sourceType);
        return required != null ? required : NONE;
    }

    public static class VersionInfo {
        private int versionCode;
        private String versionName = "";

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
