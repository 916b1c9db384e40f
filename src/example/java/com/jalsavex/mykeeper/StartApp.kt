/*
 * Runs as a Robolectric test on a 411×891 dp screen with native graphics, so the home screen can
 * be read and drawn without a device. start() builds MainActivity through its lifecycle and drains
 * the main looper. It then hands the window's root view to printTexts for a depth-first walk, and
 * to a Canvas to produce the PNG.
 */
package com.jalsavex.mykeeper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): Robolectric hosts the app. It creates the application from the manifest,
 * launches MainActivity, prints the texts of the home screen and draws it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @Test
    fun start() {
        println("Application: " + RuntimeEnvironment.getApplication().javaClass.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup() can leave work posted on the main looper; idling runs it so the view tree is
        // complete before it is read or drawn.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        printTexts(screen)
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, as it would be before layout.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or outputStream() throws FileNotFoundException.
        val png = File("target/home-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen drawn to " + png.absolutePath)
    }

    private fun printTexts(view: View) {
        // An invisible or gone view hides its whole subtree, so the walk stops before recursing
        // into it.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) {
            // A view without an id has no resource entry name, so it prints with empty brackets.
            val id = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
            println("  [$id] ${view.text}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
