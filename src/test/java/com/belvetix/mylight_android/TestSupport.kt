package com.belvetix.mylight_android

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf

/** ScreenModeDialog's button for each screen mode. */
val modeButtons = mapOf(
    "simple" to R.id.appPreferences_simpleModeButton,
    "color" to R.id.appPreferences_colorModeButton,
    "colorchanging" to R.id.appPreferences_colorchangingModeButton,
    "strobe" to R.id.appPreferences_strobeModeButton,
    "graffiti" to R.id.appPreferences_graffitiModeButton,
    "sos" to R.id.appPreferences_sosModeButton)

/** The colour the screen shows: the window's background. */
fun Activity.screenColor() = (window.decorView.background as ColorDrawable).color

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** Waits, then runs on the UI thread what the timers and background work have posted to it. */
fun runPosted(afterMillis: Long = 0) {
    Thread.sleep(afterMillis)
    shadowOf(Looper.getMainLooper()).idle()
}
