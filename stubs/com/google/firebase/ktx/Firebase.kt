// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx), which is not
// served here; the analytics stand-in hangs off it.
package com.google.firebase.ktx

object Firebase
