package com.lorvaria.cleaner.content.service;

import androidx.fragment.app.Fragment;

import com.lorvaria.cleaner.R;
import com.wedev.tools.arouter.IModuleContentService;

/**
 * Stand-in for the content module's service, the one ServiceManager hands out: the module and its feed
 * are not part of this code, so its fragment is a plain Fragment of layout fragment_content.
 */
public class ContentService implements IModuleContentService {

    @Override
    public Fragment getContentFragment(boolean z) {
        return new Fragment(R.layout.fragment_content);
    }
}
