package com.elnefen.android.tv

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.StandInServers
import standins.cast.NetcastTvStandIn
import standins.cast.SamsungTvStandIn
import standins.cast.SonyTvStandIn
import standins.cast.TvStandIn
import standins.cast.VizioTvStandIn
import standins.cast.WebOsTvStandIn
import tv.belsario.StandInPhone
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command: runs the app under Robolectric as a user would, with the stand-in servers
 * on 127.0.0.1. The Application comes from the manifest, then the launcher activity starts and
 * every activity that one starts is followed. Each screen's visible texts and view ids are printed
 * and a PNG of it is saved under target/start/.
 *
 *   mvn -B -o test -Dtest=StartApp -Dsteps='type:zipScreen_editText=10001;click:zipScreen_nextBt'
 *
 * -Dtv=dial|roku|webos|netcast|samsung|firetv|sony|vizio picks the stand-in TV on the network (default dial).
 *
 * Steps, separated by ';': type:<view id>=<text>, click:<view id>, click:text=<visible text>,
 * tab:<menu item id>, back, pin (types the pairing code that the stand-in TV shows), wait:<seconds>.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartApp {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Activities in start order; the last is the one on screen.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Numbers the saved PNGs in the order the screens were reported.
     */
    private var shot = 0

    @Test
    fun start() {
        StandInServers.start()
        // "dial" and any unlisted value start no TV beyond StandInServers.
        when (System.getProperty("tv", "dial")) {
            "roku" -> TvStandIn.startRoku()
            "webos" -> WebOsTvStandIn.start()
            "netcast" -> NetcastTvStandIn.start()
            "samsung" -> SamsungTvStandIn.start()
            "firetv" -> TvStandIn.startFireTv()
            "sony" -> SonyTvStandIn.start()
            "vizio" -> VizioTvStandIn.start()
        }
        // Set before the launcher starts, so the first screen already sees Wi-Fi.
        StandInPhone.onWifi("StandInNet")
        // Fails the run if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launcher)
        settle()
        // Empty segments are dropped, so a trailing ';' or no -Dsteps at all is accepted.
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("\n>>> $step")
            perform(step)
            settle()
        }
    }

    private fun open(intent: android.content.Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    private val current: Activity get() = stack.last().get()

    /** Runs the app until it is quiet, following started and finished activities, then reports. */
    private fun settle() {
        // Loops until one pass sees neither a new activity nor a finished one.
        var changed = true
        while (changed) {
            changed = false
            // Each pass runs 20 × 100 ms = 2 s of looper time, plus 20 × 25 ms = 0.5 s of real
            // time for background threads.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(25)
            }
            // Takes one started activity per pass; the loop picks up any others.
            shadowOf(app).nextStartedActivity?.let {
                // An intent without a component is taken as a system screen, such as the
                // permission prompt.
                if (it.component == null) answerSystemScreen(it) else open(it)
                changed = true
            }
            // The bottom activity is never removed, even while finishing.
            if (current.isFinishing && stack.size > 1) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().restart().resume()
                changed = true
            }
        }
        report()
    }

    /** The system's permission prompt is answered as a user who doesn't allow it; other system screens are left. */
    private fun answerSystemScreen(intent: android.content.Intent) {
        // Null means no permission was asked for, so the screen is only logged and left open.
        val request = shadowOf(current).lastRequestedPermission
        if (request == null) {
            println("  (system screen: ${intent.action})")
            return
        }
        println("  (permission prompt for ${request.requestedPermissions.joinToString()}: not allowed)")
        // Answers every requested permission as denied, in the same order.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    private fun perform(step: String) {
        // Appending "" gives verbs without ':' an argument: "back" becomes ("back", ""). Limit 2
        // keeps later colons in the text: "type:a=b:c" becomes ("type", "a=b:c").
        val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
        when (verb) {
            "type" -> when (val field = find(arg.substringBefore('='))) {
                is SearchView -> field.setQuery(arg.substringAfter('='), false)
                else -> (field as EditText).setText(arg.substringAfter('='))
            }
            "click" -> clickable((if (arg.startsWith("text=")) findText(arg.removePrefix("text=")) else find(arg))!!).performClick()
            "tab" -> views(current.window.decorView).filterIsInstance<BottomNavigationView>().first()
                .selectedItemId = id(arg)
            "back" -> (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            // what the stand-in TV shows to pair (webOS PIN, NetCast key, Sony or Vizio PIN), typed on the phone's keypad
            "pin" -> (WebOsTvStandIn.shownPin() ?: NetcastTvStandIn.shownKey() ?: SonyTvStandIn.shownPin() ?: VizioTvStandIn.pin())!!.forEach { find("pinNum" + listOf("Zero", "One",
                "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine")[it - '0']).performClick() }
            "wait" -> repeat(((arg.toDoubleOrNull() ?: 1.0) * 10).toInt()) {
                // Ten 100 ms steps per second: "wait:2.5" runs 25 steps, and a non-number waits 1
                // s. The real sleep lets background threads keep pace.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            else -> error("unknown step $step")
        }
    }

    /** The views of the dialog on top, if one shows, else of the current activity. */
    private fun roots(): List<View> {
        // The latest dialog may already be dismissed, so it counts only while showing.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        // The dialog comes first, so find prefers its views and the screenshot shows it.
        return listOfNotNull(dialog?.takeIf { it.isShowing }?.window?.decorView, current.window.decorView)
    }

    /**
     * Returns 0 when the name has no id.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /**
     * Throws NoSuchElementException when no root holds the view.
     */
    private fun find(name: String): View = roots().firstNotNullOf { it.findViewById<View>(id(name)) }

    /**
     * Null fails the click step's '!!'.
     */
    private fun findText(text: String): View? =
        roots().flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** A tap lands on the view, or on the nearest ancestor that takes clicks (a list row around its text). */
    private fun clickable(view: View): View =
        if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    /**
     * Depth-first, each parent before its children.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun report() {
        val activity = current
        println("\n=== ${activity.javaClass.simpleName}")
        // Reversed so the activity is listed before a dialog over it.
        for (root in roots().reversed()) {
            for (view in views(root).filter { it.isShown }) {
                // Ids at or below 0 are NO_ID. Ids without a resource entry throw, and are printed
                // as "-".
                val name = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
                val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                if (name != null || text != null) println("  [${name ?: "-"}] ${view.javaClass.simpleName}${text?.let { " \"$it\"" } ?: ""}")
            }
        }
        val root = roots().first()
        // A view not laid out yet is not drawn, and shot is left unchanged.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The counter is incremented first, so the first file is 01-<Activity>.png.
            val file = File("target/start/%02d-%s.png".format(++shot, activity.javaClass.simpleName))
            // Relative to the working directory.
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screen saved to $file)")
        }
    }
}
