package com.lanlavik.ai

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start, not a test (mvn test passes it over): runs MainActivity under Robolectric,
 * the app's host here, doing the host's part only. It taps the texts that -Dtaps lists, comma
 * separated, in order; after the launch and each tap it prints the semantics tree and saves
 * target/start-N.png. The concierge stub must be listening where lanlavik.host points
 * (http://127.0.0.1:3000 unless given).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun snapshot(step: Int, what: String) {
        repeat(20) { Thread.sleep(50); rule.waitForIdle() }
        println("── screen $step, after $what ──\n" + rule.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        File("target/start-$step.png").outputStream().use {
            rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun start() {
        System.setProperty("lanlavik.host", System.getProperty("lanlavik.host") ?: "http://127.0.0.1:3000")
        TestPhone.setUpDefaultPhone()
        ActivityScenario.launch(MainActivity::class.java)
        snapshot(0, "launch")
        System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, text ->
                rule.show(text).performClick()
                snapshot(i + 1, "tapping \"$text\"")
            }
    }
}
