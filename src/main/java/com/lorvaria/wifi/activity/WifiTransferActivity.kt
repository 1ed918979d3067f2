/*
 * A pass-through screen: ARouter injection fills from, onCreate starts WifiLaunchActivity with
 * that value, and the screen closes itself shortly after resuming.
 */
package com.lorvaria.wifi.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.JvmField
import unnamed.UiHandler

/**
 * Wi-Fi 入口的中转页Activity
 */
@Route(path = "/wifi2/WifiTransferActivity")
class WifiTransferActivity : AppCompatActivity() {

    @Autowired(name = "from")
    @JvmField
    var from = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // WifiLaunchActivity's start flags clear the task, so this screen is removed along with
        // the rest of that task.
        WifiLaunchActivity.start(this, from)
    }

    override fun onResume() {
        super.onResume()
        // Finish is posted 200 ms after each resume rather than called directly in onCreate.
        UiHandler.postDelayed(
                {
                    finish()
                },
                200L
        )
    }
}
