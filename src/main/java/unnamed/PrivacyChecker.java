/*
 * Reads the "privacy_agreed" flag from the default SPUtils file; KEY_AGREED is public so that code
 * writing the flag can use the same key.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** Whether the user has agreed to the privacy policy (false until agreed). */
public class PrivacyChecker {

    public static final String KEY_AGREED = "privacy_agreed";

    public static boolean isAgreed() {
        return SPUtils.getInstance().getBoolean(KEY_AGREED);
    }
}
