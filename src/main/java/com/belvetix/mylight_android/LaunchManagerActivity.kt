package com.belvetix.mylight_android

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * LaunchManagerActivity
 * This Activity is responsible for two jobs:
 *   1) Start the correct Activity, depending on what the user chose as a
 *   startup preference
 *   2) Start the Ad Initialization.
 */
class LaunchManagerActivity : AppCompatActivity() {

    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        //Replace the Splash Screen Theme before the activity is created
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch_manager)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics

        //Start the correct activity, based on what the user set in the
        //App Preferences as the activity to start.
        //In automatic mode, start LEDActivity when the device has a flashlight.
        PreferenceManager.setDefaultValues(this, R.xml.app_preferences, false)
        // With readAgain set to false, setDefaultValues above only writes defaults on first run
        // and never overwrites choices the user already made.
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val startupMode: String? = sharedPreferences.getString(
            "startup_mode", ""
        )
        // Any value other than "automatic" or "screen" falls through to LED mode.
        if (startupMode == "automatic") {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                initLEDMode()
            } else {
                initScreenMode()
            }
        } else if (startupMode == "screen") {
            initScreenMode()
        } else {
            initLEDMode()
        }

        // This still runs after finish() has been requested, because finish only schedules the
        // activity to close.
        MobileAds.initialize(this) {}
    }

    private fun initLEDMode (){
        val intent = Intent(this, LEDActivity::class.java)
        // Assigning flags replaces any that were set before. The only effect here is to suppress
        // the transition animation.
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)

        //Finish this activity, so the user can't come back here.
        finish()
    }
    private fun initScreenMode (){
        val intent = Intent(this, ScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        //Finish this activity, so the user can't come back here.
        finish()
    }
}
