// Stand-in for the maker's app-launch reporting service, which is not served: it only logs what
// it is given.
package com.soltador.skfappkit

import android.app.Activity
import android.app.Application
import android.util.Log

object AppKit {
    fun reportAppLaunched(application: Application, activity: Activity, appId: String) {
        Log.d("AppKit", "app launched: ${application.packageName} ${activity.localClassName} $appId")
    }
}
