/*
 * Hands out the content module's fragment, given one boolean flag.
 */
package com.wedev.tools.arouter;

import androidx.fragment.app.Fragment;

/** The content module: gives the fragment of its screen. */
public interface IModuleContentService {

    Fragment getContentFragment(boolean z);
}
