package com.lorvaria.wifi.activity

import androidx.appcompat.app.AppCompatActivity

/** The Wi-Fi screen the entry flow ends on; its Intent carries the source. */
class WifiActActivity : AppCompatActivity()
