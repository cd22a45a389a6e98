/*
 * Shows a set of light-mode buttons and reports the chosen mode back to the activity that started
 * this one. Each mode button puts its mode string under the extra "EXTRA_LIGHT_MODE", sets
 * RESULT_OK, closes the screen and logs a Firebase event. The mode-switch button instead opens
 * AppPreferencesActivity and closes this screen without setting a result.
 */
package com.belvetix.mylight_android

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ScreenModeDialog : AppCompatActivity() {

    /**
     * Assigned at the end of onCreate, which is safe because click handlers only run after
     * onCreate returns.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_mode_dialog)

        findViewById<Button>(R.id.appPreferences_simpleModeButton).setOnClickListener {
            initLightMode("simple")
        }
        findViewById<Button>(R.id.appPreferences_colorModeButton).setOnClickListener {
            initLightMode("color")
        }
        findViewById<Button>(R.id.appPreferences_colorchangingModeButton).setOnClickListener {
            initLightMode("colorchanging")
        }
        findViewById<Button>(R.id.appPreferences_strobeModeButton).setOnClickListener {
            initLightMode("strobe")
        }
        findViewById<Button>(R.id.appPreferences_graffitiModeButton).setOnClickListener {
            initLightMode("graffiti")
        }
        findViewById<Button>(R.id.appPreferences_sosModeButton).setOnClickListener {
            initLightMode("sos")
        }
        findViewById<Button>(R.id.appPreferences_modeSwitchButton).setOnClickListener {
            openAppPreferences()
        }




        firebaseAnalytics = Firebase.analytics
    }

    private fun initLightMode(mode: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_LIGHT_MODE", mode)
        setResult(RESULT_OK, resultIntent)
        // finish() only schedules the close, so the analytics logging below still runs in this
        // call.
        finish()
        val bundle = Bundle()
        bundle.putString("screen_mode", mode)
        firebaseAnalytics.logEvent("Switch_Screen_Mode", bundle)
    }

    private fun openAppPreferences() {
        firebaseAnalytics.logEvent("Open_App_Preferences", null)
        val intent = Intent(this, AppPreferencesActivity::class.java)
        startActivity(intent)
        // Without a setResult call, the caller receives RESULT_CANCELED.
        finish()
    }
}
