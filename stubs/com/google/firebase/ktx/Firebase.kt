// Stand-in for com.google.firebase:firebase-common-ktx (not served by the registry): the entry point
// that the Firebase Kotlin extensions hang on.
package com.google.firebase.ktx

object Firebase
