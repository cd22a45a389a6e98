// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics-ktx), an analytics
// service that is not served here. Events are written to Logcat instead of being sent.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
