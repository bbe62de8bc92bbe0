// Stand-in for the maker's remote analytics service, which is not served: it only logs what it is
// given.
package com.soltador.analytics

import android.util.Log

class SKFAnalytics {
    object Service {
        private const val TAG = "SKFAnalytics"

        fun trackHandledError(error: Throwable) {
            Log.d(TAG, "handled error: $error")
        }

        fun trackLoadTime() {
            Log.d(TAG, "load time")
        }

        fun trackScreen(screen: String, properties: Map<String, String?>) {
            Log.d(TAG, "screen $screen $properties")
        }
    }
}
