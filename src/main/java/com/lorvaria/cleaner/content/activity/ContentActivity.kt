/*
 * Hosts a content fragment supplied by a module service and runs three ad handlers around it.
 * onCreate injects router arguments, adds the fragment and, when the service exists, calls
 * loadAds, which starts two handlers one after the other and shows each one as soon as it loads
 * while the activity is still alive. Each of those two handlers sets its own completion flag on
 * close, failure or show, and resetAdRequested clears adRequested only once both flags are set.
 * Pressing back reports an event and loads an exit ad whose close, failure or show finishes every
 * activity.
 */
package com.lorvaria.cleaner.content.activity

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorvaria.cleaner.R
import com.wedev.tools.arouter.IModuleContentService
import com.cyridor.yun.common.base.common.ad.XYAdRequest
import com.cyridor.yun.major.adcore.core.XYAdHandler
import unnamed.AdConfig
import unnamed.SimpleAdListener
import unnamed.EventReporter
import unnamed.ServiceManager
import unnamed.StringDecoder

@Route(path = "/content2/ContentActivity")
class ContentActivity : AppCompatActivity() {

    /**
     * Set by loadAds to block a repeat request, and cleared only through resetAdRequested once
     * both handlers have finished.
     */
    var adRequested: Boolean = false
    /**
     * Set on the first showExitAd call and not cleared anywhere in this class, so later back
     * presses only show a toast.
     */
    var exitAdRequested: Boolean = false
    var firstAdCompleted: Boolean = false
    private var secondAdCompleted: Boolean = false
    /**
     * Called from every first and second handler callback. For example, if the first ad closes
     * while the second is still pending, only firstAdCompleted is true and adRequested stays true.
     * When the second then fails, both flags are true and loadAds may run again.
     */
    fun resetAdRequested() {
        if (secondAdCompleted && firstAdCompleted) {
            adRequested = false
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * These fields are kept so the anonymous listeners can read their own handler back through the
     * getters and call show once loading ends.
     */
    private var firstAdHandler: XYAdHandler? = null
    private var secondAdHandler: XYAdHandler? = null
    private var exitAdHandler: XYAdHandler? = null



    /**
     * Static helpers that the anonymous listeners use to set completion flags and read handlers on
     * a given activity instance.
     */
    companion object {

        private fun setFirstAdCompleted(activity: ContentActivity, firstAdCompleted: Boolean) {
            activity.firstAdCompleted = firstAdCompleted
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        private fun setSecondAdCompleted(activity: ContentActivity, secondAdCompleted: Boolean) {
            activity.secondAdCompleted = secondAdCompleted
            for (i in 0 until 10) {
            }
        }
        private fun getFirstAdHandler(activity: ContentActivity): XYAdHandler? {
            val handler = activity.firstAdHandler
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return handler
        }
        private fun getSecondAdHandler(activity: ContentActivity): XYAdHandler? {
            val handler = activity.secondAdHandler
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return handler
        }

    }

    /**
     * Written by the generated injector during the inject call in onCreate, and it stays empty
     * when the intent carries no such extra.
     */
    @Autowired(name = "from")
    @JvmField
    var from: String = ""

    /**
     * Each call after the first only shows a toast. The first call creates and loads an exit ad
     * whose every outcome ends all activities.
     */
    fun showExitAd() {
        if (exitAdRequested) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        exitAdRequested = true
        // The handler is assigned before load runs, so the exitAdHandler field is already set when
        // onAdLoaded reads it back.
        exitAdHandler = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdConfig(), object : SimpleAdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // The ad is shown only while the activity is neither finishing nor destroyed, so
                // an ad that loads late is dropped.
                if (!isFinishing && !isDestroyed) {
                    getExitAdHandler(this@ContentActivity)?.show(this@ContentActivity)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    if (Math.floorDiv(12, 10) < 0) {
                        println("no, I am going to eat launch")
                    }
                } else {
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                StringDecoder.decode("")
                StringDecoder.decode("")
                // Closing the exit ad finishes every activity that ActivityUtils tracks.
                ActivityUtils.finishAllActivities()
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                StringDecoder.decode("")
                StringDecoder.decode("") + msg
                // A failed exit ad also ends all activities, so a back press still leaves even
                // without an ad.
                ActivityUtils.finishAllActivities()
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            override fun onAdShowed() {
                super.onAdShowed()
                StringDecoder.decode("")
                StringDecoder.decode("")
                // All activities are finished as soon as the ad is shown, before it is closed.
                ActivityUtils.finishAllActivities()
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        })
        exitAdHandler?.load()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
    /**
     * Reads the field of the activity that is passed in, not necessarily this one. The exit ad
     * listener passes this activity.
     */
    private fun getExitAdHandler(activity: ContentActivity): XYAdHandler? {
        val handler = activity.exitAdHandler
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return handler
    }

    /**
     * super is not called, so back press does not finish this activity directly. Leaving depends
     * on the exit ad callbacks.
     */
    override fun onBackPressed() {
        EventReporter.reportEvent(StringDecoder.decode(""))
        showExitAd()
        for (i in 0 until 10) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before from is read, because it fills that field from the intent extras.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_news)
        // finish does not return early, so the trailing check below still runs, but no fragment is
        // added and loadAds is not called.
        if (ServiceManager.getInstance().getContentService() == null) {
            finish()
        } else {
            val service: IModuleContentService? = ServiceManager.getInstance().getContentService()
            // The service is fetched a second time, and the non-null assertion relies on that
            // second call also returning a non-null value.
            val fragment: Fragment = service!!.getContentFragment(true)
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the risk of losing it on restore.
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                fragment,
                ""
            ).commitAllowingStateLoss()
            EventReporter.reportEvent(StringDecoder.decode(""))
            // Ads are requested only after the fragment has been added.
            loadAds()
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Each handler is created, then loaded at once, so both requests are in flight together. A
     * repeat call is refused until both report an outcome.
     */
    fun loadAds() {
        if (adRequested) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        adRequested = true
        firstAdHandler = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdConfig(), object :
            SimpleAdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (!isFinishing && !isDestroyed) {
                    getFirstAdHandler(this@ContentActivity)?.show(this@ContentActivity)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                } else {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                // Close, failure and show all set the flag, so whichever callback fires first
                // marks the first handler as complete.
                setFirstAdCompleted(this@ContentActivity, true)
                resetAdRequested()
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                setFirstAdCompleted(this@ContentActivity, true)
                resetAdRequested()
                StringDecoder.decode("")
                StringDecoder.decode("") + msg
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun onAdShowed() {
                super.onAdShowed()
                setFirstAdCompleted(this@ContentActivity, true)
                resetAdRequested()
                StringDecoder.decode("")
                StringDecoder.decode("")
                for (i in 0 until 10) {
                }
            }
        })
        // Loading starts before the second handler is even created, so the two ads can finish in
        // either order.
        firstAdHandler?.load()

        secondAdHandler = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdConfig(), object :
            SimpleAdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (!isFinishing && !isDestroyed) {
                    // The activity-alive check matches the first handler, so a late load on a
                    // finishing activity is skipped.
                    getSecondAdHandler(this@ContentActivity)?.show(this@ContentActivity)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    if (Math.floorDiv(12, 10) < 0) {
                        println("no, I am going to eat launch")
                    }
                } else {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                // Sets the second flag, so resetAdRequested can clear adRequested if the first
                // handler has already finished.
                setSecondAdCompleted(this@ContentActivity, true)
                resetAdRequested()
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                setSecondAdCompleted(this@ContentActivity, true)
                resetAdRequested()
                StringDecoder.decode("")
                StringDecoder.decode("") + msg
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onAdShowed() {
                super.onAdShowed()
                setSecondAdCompleted(this@ContentActivity, true)
                resetAdRequested()
                StringDecoder.decode("")
                StringDecoder.decode("")
                for (i in 0 until 10) {
                }
            }
        })
        // After this call, adRequested is cleared only when both handlers have reported close,
        // failure or show.
        secondAdHandler?.load()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
