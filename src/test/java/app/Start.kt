/*
 * Runs the launcher activity under Robolectric and prints a text outline of its screen and any
 * open dialog. After setup it drains the main looper repeatedly. If a dialog is still showing, it
 * taps the positive button, drains again and prints a second time.
 */
package app

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import app.vpn.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Starts the app: opens the launcher activity under Robolectric and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Thirty rounds of idling with 100 ms sleeps give background work about three seconds to
        // post its results to the main looper.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        printScreen(activity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (dialog != null && dialog.isShowing) {
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            println("== tapping [${button.text}]")
            // The looper is drained afterward, so whatever the click posted has run before the
            // second print.
            button.performClick()
            repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
            printScreen(activity)
        }
    }

    private fun printScreen(activity: MainActivity) {
        println("== ${activity.title}")
        dump(activity.window.decorView.findViewById<View>(android.R.id.content)!!)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (dialog != null && dialog.isShowing) {
            println("== dialog")
            dump(dialog.window!!.decorView)
        }
    }

    private fun dump(view: View) {
        // Hidden views and their whole subtrees are skipped.
        if (view.visibility != View.VISIBLE) return
        // Branch order matters: Button extends TextView and ListView is a ViewGroup, so the
        // specific cases must come first. A ListView prints its rows from the adapter instead of
        // walking its child views.
        when (view) {
            is ListView -> for (i in 0 until view.adapter.count) println("- " + texts(view.adapter.getView(i, null, view)).joinToString("  "))
            is Button -> println("[${view.text}]")
            is TextView -> if (view.text.isNotEmpty()) println("${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) dump(view.getChildAt(i))
        }
    }

    /**
     * Collects non-empty texts depth-first; for example, a two-line row with an empty second line
     * yields one string.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text.toString().ifEmpty { null })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
