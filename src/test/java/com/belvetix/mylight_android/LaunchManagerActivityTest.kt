/*
 * Checks under Robolectric which screen the launcher opens. The launcher is expected to finish at
 * once after starting LEDActivity or ScreenActivity. launch() also builds the screen it started,
 * so that screen's own start-up runs, and returns its short class name. Before each launch the
 * tests set startup_mode and the camera-flash feature, then compare the name returned.
 */
package com.belvetix.mylight_android

import android.app.Activity
import android.content.pm.PackageManager
import android.preference.PreferenceManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class LaunchManagerActivityTest {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** Starts the launcher, then the screen it opened, and returns that screen's name. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): String {
        val launcher = Robolectric.buildActivity(LaunchManagerActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        // opened is the intent the launcher started; its component names the screen.
        val opened = shadowOf(launcher).nextStartedActivity
        // The class is loaded by name and built with the same intent, so it starts as it would
        // from the launcher.
        Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup()
        // shortClassName is relative to the package and starts with a dot, e.g. ".LEDActivity",
        // which becomes "LEDActivity".
        return opened.component!!.shortClassName.removePrefix(".")
    }

    @Test
    fun firstStartWritesTheDefaultsAndOpensAScreen() {
        val opened = launch()
        println("LaunchManagerActivity opened $opened")
        assertEquals("automatic", prefs.getString("startup_mode", null))
        assertTrue(prefs.getBoolean("start_lights_on", false))
        // Robolectric's device has no camera flash.
        assertEquals("ScreenActivity", opened)
    }

    @Test
    fun startupModeChoosesTheScreen() {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Each row holds mode, flash present and expected screen. automatic follows the flash
        // feature, while screen and led ignore it; an unknown mode gives LEDActivity.
        for ((mode, flash, expected) in listOf(
            Triple("automatic", true, "LEDActivity"),
            Triple("automatic", false, "ScreenActivity"),
            Triple("screen", true, "ScreenActivity"),
            Triple("led", false, "LEDActivity"),
            Triple("unknown", false, "LEDActivity"))) {
            // commit writes at once, so the value is stored before launch() runs.
            prefs.edit().putString("startup_mode", mode).commit()
            packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash)
            assertEquals("$mode, flash $flash", expected, launch())
        }
    }
}
