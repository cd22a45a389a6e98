/*
 * Checks, under Robolectric, the preference screen reached from LEDActivity and the
 * ScreenModeDialog buttons. The first test launches AppPreferencesActivity with the intent
 * LEDActivity's button started. It then clicks list rows and the row's list dialog, and reads both
 * values back from the default shared preferences. runPosted between clicks lets the dialog's
 * queued work finish before the next step reads its result.
 */
package com.belvetix.mylight_android

import android.app.Activity
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class AppPreferencesActivityTest {

    @Test
    fun preferencesButtonOpensTheScreenThatStoresBothPreferences() {
        val led = Robolectric.buildActivity(LEDActivity::class.java).setup().get()
        led.click(R.id.appPreferencesButton)
        // The intent the button started is passed to the new activity, so it is built as the
        // button launched it.
        val preferences = Robolectric.buildActivity(AppPreferencesActivity::class.java,
            shadowOf(led).nextStartedActivity).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(led)

        // Row 0 is the start mode, row 1 the light at start.
        preferences.listView.performItemClick(null, 0, 0)
        runPosted()
        // Position 2 of the start-mode list must store "screen"; the assertion below ties that
        // position to the list's values.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 2, 2)
        runPosted()
        assertEquals("screen", prefs.getString("startup_mode", null))

        // Each read uses the opposite default (false here, true below), so it passes only on a
        // stored value; row 1 turns the stored true into false.
        assertTrue(prefs.getBoolean("start_lights_on", false))
        preferences.listView.performItemClick(null, 1, 1)
        assertFalse(prefs.getBoolean("start_lights_on", true))
    }

    @Test
    fun modeDialogReturnsTheChosenModeOrOpensThePreferences() {
        // Each pass builds a fresh dialog, since a mode click finishes it with RESULT_OK and the
        // mode in EXTRA_LIGHT_MODE.
        for ((mode, button) in modeButtons) {
            val dialog = Robolectric.buildActivity(ScreenModeDialog::class.java).setup().get()
            dialog.click(button)
            assertTrue(dialog.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
            assertEquals(mode, shadowOf(dialog).resultIntent.getStringExtra("EXTRA_LIGHT_MODE"))
        }

        val dialog = Robolectric.buildActivity(ScreenModeDialog::class.java).setup().get()
        // This button picks no mode: the dialog starts the preference screen and reports
        // RESULT_CANCELED.
        dialog.click(R.id.appPreferences_modeSwitchButton)
        assertEquals(AppPreferencesActivity::class.java.name, shadowOf(dialog).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).resultCode)
    }
}
