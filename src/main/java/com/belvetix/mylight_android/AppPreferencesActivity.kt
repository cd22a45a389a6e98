package com.belvetix.mylight_android

import android.os.Bundle
import android.preference.PreferenceActivity

/**
 * AppPreferencesActivity
 * Shows the app preferences from res/xml/app_preferences. The framework's preference classes save
 * every change into the default shared preferences, where LaunchManagerActivity and LEDActivity
 * read them.
 */
@Suppress("DEPRECATION")
class AppPreferencesActivity : PreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.app_preferences)
    }
}
