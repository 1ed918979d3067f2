/*
 * Runs a two-stage ad screen that ends by opening WifiActActivity. readIntent closes other
 * activities and stores the caller's source tag. setupAds then loads both ads at once, each in its
 * own container from the binding. The first ad is shown as soon as it loads, and on close or any
 * failure it hands over to the second ad through switchToSecondAd. When the second ad closes or
 * fails, openWifiAct forwards source and finishes this screen, so the two handler fields are the
 * state that links these callbacks.
 */
package com.lorvaria.wifi.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.blizzard.tool.base.ext.hide
import com.blizzard.tool.base.ext.show
import com.lorvaria.cleaner.databinding.ActivityWifiLaunchBinding
import com.cyridor.yun.common.base.common.ad.XYAdRequest
import com.cyridor.yun.major.adcore.core.XYAdHandler
import kotlin.jvm.JvmStatic
import unnamed.AdConfig
import unnamed.EventTracker
import unnamed.PreferenceStore
import unnamed.SimpleAdListener
import unnamed.StringDecoder

@Route(path = "/wifi2/WifiLaunchActivity")
class WifiLaunchActivity : AbstractActivity<ActivityWifiLaunchBinding>(){

    /**
     * Held after loading so the listener callbacks and switchToSecondAd can call show on them
     * later.
     */
    private var firstAdHandler: XYAdHandler? = null
    private var secondAdHandler: XYAdHandler? = null
    private val firstAdId = StringDecoder.decode("")
    private val secondAdId = StringDecoder.decode("")
    /**
     * The caller's tag, read from the intent, used as the tracking source and forwarded as an
     * extra to WifiActActivity.
     */
    private var source = ""

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityWifiLaunchBinding {
        return ActivityWifiLaunchBinding.inflate(inflater)
    }

    override fun readIntent() {
        // Finishes every other open activity and leaves this newest one; if the extra is missing,
        // source stays empty.
        ActivityUtils.finishAllActivitiesExceptNewest()
        intent?.let {
            source = it.getStringExtra(StringDecoder.decode("")) ?: ""
        }
    }

    override fun setupAds() {
        loadFirstAd()
        loadSecondAd()
    }

    private fun loadFirstAd() {
        val container = AdConfig()
        container.setContainer(binding.firstAdContainer)

        val firstHandler = XYAdHandler(this, XYAdRequest(firstAdId), container, object : SimpleAdListener() {
            override fun onAdShowed() {
                super.onAdShowed()
                // Tracks a show event with a label chosen from a stored count modulo 6. For
                // example, a count of 14 gives 14 % 6 = 2, and with no stored count the default 0
                // gives 0.
                EventTracker.track(
                        source,
                        EventTracker.labelFor(
                                PreferenceStore.getInt(StringDecoder.decode(""), 0) % 6
                        ),
                        StringDecoder.decode("")
                )
            }

            // Show failure, load failure and close all move on to the second ad, so no callback of
            // the first listener leaves the screen.
            override fun onAdShowFailed() {
                super.onAdShowFailed()
                switchToSecondAd()
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                switchToSecondAd()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                switchToSecondAd()
            }

            // Shows at once on load; the second ad instead waits for switchToSecondAd.
            override fun onAdLoaded() {
                super.onAdLoaded()
                firstAdHandler?.show(this@WifiLaunchActivity)
            }
        })
        firstHandler.load()
        firstAdHandler = firstHandler
    }

    private fun loadSecondAd() {
        val container = AdConfig()
        container.setContainer(binding.secondAdContainer)

        // This listener has no onAdLoaded override, so a load alone shows nothing. A failed load
        // here navigates on at once, whatever the first ad is doing.
        val secondHandler = XYAdHandler(this, XYAdRequest(secondAdId), container, object : SimpleAdListener(){
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                openWifiAct()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                openWifiAct()
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                openWifiAct()
            }
        })
        secondHandler.load()
        secondAdHandler = secondHandler
    }

    private fun openWifiAct() {
        val newIntent = Intent(
                this,
                WifiActActivity::class.java
        )
        // Clearing the task leaves WifiActActivity as the only activity, and finish() removes this
        // screen as well.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        newIntent.putExtra(StringDecoder.decode(""), source)
        startActivity(newIntent)
        finish()
    }

    /**
     * Hides the first ad slot, reveals the second one and shows the second ad.
     */
    private fun switchToSecondAd() {
        binding.firstAdContainer.hide()
        binding.secondAdContainer.show()
        secondAdHandler?.show(this)
    }

    /**
     * Back presses are ignored, so the screen can only be left through openWifiAct.
     */
    override fun onBackPressed() {

    }

    companion object {
        @JvmStatic
        fun start(context: Context, from: String) {
            val intent = Intent(context, WifiLaunchActivity::class.java)
            // Starts in a fresh, cleared task, which removes the caller's activities; from becomes
            // the source that readIntent reads.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(StringDecoder.decode(""), from)
            context.startActivity(intent)
        }
    }
}
