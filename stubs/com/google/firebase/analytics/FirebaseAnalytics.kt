// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics): each
// event is written to Logcat, under the tag FirebaseAnalytics, with its parameters.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        val described = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }
        Log.i("FirebaseAnalytics", if (described == null) name else "$name {$described}")
    }
}
