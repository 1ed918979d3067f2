package com.lorvaria.cleaner.content.service;

import androidx.fragment.app.Fragment;

import com.lorvaria.cleaner.R;
import com.wedev.tools.arouter.IModuleContentService;

/** The content module's service, the one ServiceManager hands out. */
public class ContentService implements IModuleContentService {

    @Override
    public Fragment o0Ooo0O(boolean z) {
        return new Fragment(R.layout.fragment_content);
    }
}
