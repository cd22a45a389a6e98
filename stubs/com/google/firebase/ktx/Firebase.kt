// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx). Maven Central
// lists it, but it names its Play services dependencies as jars that Maven can't find; the
// analytics stand-in hangs off it.
package com.google.firebase.ktx

object Firebase
