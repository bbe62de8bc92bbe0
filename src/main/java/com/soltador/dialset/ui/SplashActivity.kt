/*
 * Shows a full-screen, portrait splash layout. A background thread waits about 1.5 seconds, then
 * opens CalculateActivity and closes this screen. The hand-off sits in the thread's finally block,
 * so it still runs after an interrupted wait has been logged and reported.
 */
package com.soltador.dialset.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.soltador.analytics.SKFAnalytics
import com.soltador.dialset.global.R

class SplashActivity : AppCompatActivity() {

    private val tag: String = "Splash"

    /** Called when the activity is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        //screen orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val decorView: View = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions

        // thread for displaying the SplashScreen
        val splashThread: Thread = object : Thread() {
            var wait: Int = 0

            override fun run() {
                try {
                    super.run()
                    // The wait counts up in 100 ms steps, so fifteen sleeps give about 1500 ms.
                    while (wait < 1500) { // time to display the splash screen in ms
                        sleep(100)
                        wait += 100
                    }
                } catch (e: Exception) {
                    Log.d(tag, e.message)
                    SKFAnalytics.Service.trackHandledError(e)
                } finally {
                    // This runs whether the wait finished or failed, with languageChecked passed
                    // as false.
                    val i = Intent(this@SplashActivity, CalculateActivity::class.java)
                    i.putExtra("languageChecked", false)
                    startActivity(i)
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish()
                }
            }
        }
        splashThread.start()
    }
}
