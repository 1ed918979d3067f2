/*
 * Fixes the startup order for activities built on a view binding: the subclass inflates the
 * binding, its root becomes the content view, and only then do readIntent and setupAds run. That
 * order means both hooks can already use binding.
 */
package com.blizzard.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** An activity whose content is its view binding; reads its Intent, then sets up its ads. */
abstract class AbstractActivity<B : ViewBinding> : AppCompatActivity() {

    /**
     * lateinit, so reading it before onCreate has assigned it throws.
     */
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateViewBinding(layoutInflater)
        setContentView(binding.root)
        readIntent()
        setupAds()
    }

    protected abstract fun inflateViewBinding(inflater: LayoutInflater): B

    protected open fun readIntent() {}

    protected open fun setupAds() {}
}
