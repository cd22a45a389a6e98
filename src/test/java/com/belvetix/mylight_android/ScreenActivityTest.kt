/*
 * Checks ScreenActivity, the screen light, under Robolectric. Each test gets a resumed activity
 * and chooses modes through the real ScreenModeDialog, passing its result back by hand. The colour
 * is read as the window's background. Mode timers post their ticks to the main looper, so tests
 * wait and then run the queued tasks through runPosted or coloursShownWithin before reading the
 * colour. Slider tests call the pop-up's SeekBar listener directly, checking both the live colour
 * and what is saved to the default preferences. After each test the light is switched off so no
 * mode timer keeps running.
 */
package com.belvetix.mylight_android

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ScreenActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts from a newly built and
     * resumed activity.
     */
    private val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
    private val screen = controller.get()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(screen)
    /**
     * A getter, so each use finds the switch again in the current view tree.
     */
    private val powerSwitch get() = screen.findViewById<Switch>(R.id.powerSwitch)

    /** Opens the mode dialog from the screen, picks the mode and hands the result back. */
    private fun choose(mode: String) {
        screen.click(R.id.modeSwitchButton)
        // The screen starts the dialog for a result; the same intent goes to the dialog and to
        // receiveResult, which matches the pending request by it.
        val request = shadowOf(screen).nextStartedActivityForResult
        val dialog = Robolectric.buildActivity(ScreenModeDialog::class.java, request.intent).setup().get()
        dialog.click(modeButtons.getValue(mode))
        // The dialog's result code and intent are delivered as if it had finished, which drives
        // the screen's handling of the chosen mode.
        shadowOf(screen).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
    }

    private fun answer(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // Runs the work the button has queued before the test reads the state.
        runPosted()
    }

    private fun latestAlertTitle() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString()

    private fun popupView(id: Int): View? {
        screen.click(R.id.modeSettingsButton)
        // Each call clicks the settings button again and searches the newest pop-up; the result is
        // null if that pop-up lacks the id.
        return shadowOf(screen.application).latestPopupWindow.contentView.findViewById(id)
    }

    /** Drags the pop-up's slider to the value, then lets it go. */
    private fun drag(seekBar: SeekBar, progress: Int, release: Boolean = true) {
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(seekBar)
        // Setting progress reports the change to the listener; with release false the stop call is
        // left to the test, as in the save-on-release check.
        seekBar.progress = progress
        if (release) listener.onStopTrackingTouch(seekBar)
    }

    /** The colours the screen shows, one per change, while the posted timer ticks run. */
    private fun coloursShownWithin(millis: Long): List<Int> {
        // The sleep gives the timers time to post their ticks. The loop then runs the queued tasks
        // one at a time, adding a colour only when it differs from the last, so a steady light
        // gives a one-entry list.
        Thread.sleep(millis)
        val looper = shadowOf(Looper.getMainLooper())
        val shown = mutableListOf(screen.screenColor())
        while (!looper.isIdle) {
            looper.runOneTask()
            if (screen.screenColor() != shown.last()) shown.add(screen.screenColor())
        }
        return shown
    }

    /**
     * Hue is in degrees, while saturation and value are fractions from 0 to 1.
     */
    private fun hsv(hue: Int, saturation: Float = 1f, value: Float = 1f) =
        Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation, value))

    @After
    fun lightOff() {
        // Turning the light off stops the running mode's timer.
        if (powerSwitch.isChecked) powerSwitch.performClick()
    }

    @Test
    fun powerSwitchTurnsTheLightOnAndOff() {
        // The light starts on in white; each switch click alternates between black and white.
        assertEquals(Color.WHITE, screen.screenColor())
        powerSwitch.performClick()
        assertEquals(Color.BLACK, screen.screenColor())
        powerSwitch.performClick()
        assertEquals(Color.WHITE, screen.screenColor())
    }

    @Test
    fun switchFaceButtonOpensTheLedScreen() {
        choose("sos")
        screen.click(R.id.switchFaceButton)
        assertEquals(LEDActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // The finished screen's mode timer stops with it: no lit tick follows.
        controller.pause().stop().destroy()
        assertFalse(Color.WHITE in coloursShownWithin(1500).drop(1))
    }

    @Test
    fun eachChosenModePaintsTheScreen() {
        // Saved percentages 50 and 80 are expected as fractions 0.5 and 0.8 of hue 120.
        prefs.edit().putInt("colorMode_hueValue", 120).putInt("colorMode_saturationValue", 50)
            .putInt("colorMode_brightnessValue", 80).commit()
        choose("color")
        assertEquals(hsv(120, 0.5f, 0.8f), screen.screenColor())
        // The light comes back in the mode's colour.
        powerSwitch.performClick()
        powerSwitch.performClick()
        assertEquals(hsv(120, 0.5f, 0.8f), screen.screenColor())

        // Colour-changing starts on its first hue at full saturation and value.
        choose("colorchanging")
        assertEquals(hsv(70), screen.screenColor())

        // Graffiti starts white and shows its colour button bar.
        choose("graffiti")
        assertEquals(Color.WHITE, screen.screenColor())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.graffitiButtonBar).visibility)

        // Off, then simple: choosing a mode lights it.
        powerSwitch.performClick()
        choose("simple")
        assertTrue(powerSwitch.isChecked)
        assertEquals(Color.WHITE, screen.screenColor())
        // Leaving graffiti hides the bar as INVISIBLE, which keeps its layout space.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.graffitiButtonBar).visibility)
    }

    @Test
    fun strobeWarningStartsTheStrobeOnlyWhenAccepted() {
        // Choosing strobe first shows a warning, leaving the light off and black until it is
        // answered.
        choose("strobe")
        assertEquals(screen.getString(R.string.strobe_alert_title), latestAlertTitle())
        assertFalse(powerSwitch.isChecked)
        assertEquals(Color.BLACK, screen.screenColor())
        // The negative answer turns the light on as steady white: no other colour appears in 150
        // ms.
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(powerSwitch.isChecked)
        assertEquals(Color.WHITE, screen.screenColor())
        assertEquals(listOf(Color.WHITE), coloursShownWithin(150))

        choose("strobe")
        // The positive answer starts flashing: black and white both appear within 120 ms.
        answer(AlertDialog.BUTTON_POSITIVE)
        assertTrue(powerSwitch.isChecked)
        assertEquals(setOf(Color.BLACK, Color.WHITE), coloursShownWithin(120).toSet())
    }

    @Test
    fun settingsButtonFitsTheMode() {
        val settingsButton = screen.findViewById<View>(R.id.modeSettingsButton)
        // Before any mode is chosen, the settings button is disabled and dimmed to 0.2.
        assertFalse(settingsButton.isEnabled)
        assertEquals(0.2f, settingsButton.alpha)

        choose("color")
        assertTrue(settingsButton.isEnabled)
        // Colour, colour-changing and strobe open a pop-up with their own sliders; sos and
        // graffiti open an alert dialog instead.
        assertNotNull(popupView(R.id.hueSeekBar))
        choose("colorchanging")
        assertNotNull(popupView(R.id.color3SeekBar))
        choose("strobe")
        answer(AlertDialog.BUTTON_POSITIVE)
        assertNotNull(popupView(R.id.speedSeekBar))

        choose("sos")
        screen.click(R.id.modeSettingsButton)
        assertEquals(screen.getString(R.string.sos_alert_title), latestAlertTitle())

        choose("graffiti")
        screen.click(R.id.modeSettingsButton)
        assertEquals(screen.getString(R.string.graffiti_alert_title), latestAlertTitle())
        // The graffiti dialog's neutral button opens a link with ACTION_VIEW; only the https
        // scheme is checked.
        answer(AlertDialog.BUTTON_NEUTRAL)
        val link = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https", link.data!!.scheme)
    }

    @Test
    fun colorSlidersPreviewAndSaveOnlyOnRelease() {
        choose("color")
        val hue = popupView(R.id.hueSeekBar) as SeekBar
        val popup = hue.rootView
        // Held without release, the slider previews hue 240 and labels it in degrees, but saves
        // nothing yet.
        drag(hue, 240, release = false)
        assertEquals(hsv(240), screen.screenColor())
        assertEquals("240°", popup.findViewById<TextView>(R.id.hueSliderValue).text.toString())
        assertFalse(prefs.contains("colorMode_hueValue"))
        shadowOf(hue).onSeekBarChangeListener.onStopTrackingTouch(hue)
        assertEquals(240, prefs.getInt("colorMode_hueValue", 0))

        // Released at 50 and 40, saturation and brightness give hsv(240, 0.5f, 0.4f) with the hue
        // kept, and the raw slider values are saved.
        drag(popup.findViewById(R.id.satuarationSeekBar), 50)
        drag(popup.findViewById(R.id.brightnessSeekBar), 40)
        assertEquals(hsv(240, 0.5f, 0.4f), screen.screenColor())
        assertEquals(50, prefs.getInt("colorMode_saturationValue", 0))
        assertEquals(40, prefs.getInt("colorMode_brightnessValue", 0))
    }

    @Test
    fun colorChangingSlidersSaveThreeHues() {
        choose("colorchanging")
        // rootView is the pop-up's content root, used to find all three sliders.
        val popup = popupView(R.id.color1SeekBar)!!.rootView
        for ((id, key, hue) in listOf(
            Triple(R.id.color1SeekBar, "colorChangingMode_color1Value", 10),
            Triple(R.id.color2SeekBar, "colorChangingMode_color2Value", 200),
            Triple(R.id.color3SeekBar, "colorChangingMode_color3Value", 300))) {
            // Each slider saves its hue under its own key when released.
            drag(popup.findViewById(id), hue)
            assertEquals(hue, prefs.getInt(key, 0))
        }
        // Choosing the mode again starts from color1, now hue 10.
        choose("colorchanging")
        assertEquals(hsv(10), screen.screenColor())
    }

    @Test
    fun strobeSpeedSliderShowsAndSavesHertz() {
        // A saved 20 puts the slider at 10 with "20 Hz". Progress 0 later shows 10 Hz and progress
        // 5 saves 15, so hertz = progress + 10.
        prefs.edit().putInt("strobeMode_speedValue", 20).commit()
        choose("strobe")
        answer(AlertDialog.BUTTON_POSITIVE)
        val speed = popupView(R.id.speedSeekBar) as SeekBar
        val label = speed.rootView.findViewById<TextView>(R.id.speedSliderValue)
        assertEquals(10, speed.progress)
        assertEquals("20 Hz", label.text.toString())

        val listener = shadowOf(speed).onSeekBarChangeListener
        listener.onStartTrackingTouch(speed)
        // While the finger rests on the slider the strobe is paused.
        runPosted(60)
        // A single colour in 120 ms: no flash while the slider is touched.
        assertEquals(1, coloursShownWithin(120).size)
        speed.progress = 0
        listener.onStopTrackingTouch(speed)
        assertEquals("10 Hz", label.text.toString())
        assertEquals(10, prefs.getInt("strobeMode_speedValue", 0))
        // Released, it flashes again.
        assertEquals(listOf(Color.BLACK, Color.WHITE), coloursShownWithin(150).take(2))

        // With the light off, a new speed is saved but the strobe waits for the switch.
        powerSwitch.performClick()
        drag(speed, 5)
        // Progress 5 plus 10 gives 15 Hz, while the screen stays black.
        assertEquals(15, prefs.getInt("strobeMode_speedValue", 0))
        assertEquals(listOf(Color.BLACK), coloursShownWithin(150))
    }

    @Test
    fun graffitiPaintsTheChosenColourWhilePressed() {
        choose("graffiti")
        // With the light on, a colour button paints its colour at once.
        screen.click(R.id.graffitiButtonRed)
        assertEquals(Color.RED, screen.screenColor())

        powerSwitch.performClick()
        // With the light off, picking green leaves the screen black; green shows only while a
        // touch is down on the touch view.
        screen.click(R.id.graffitiButtonGreen)
        assertEquals(Color.BLACK, screen.screenColor())

        val touchView = screen.findViewById<View>(R.id.touchInteractionView)
        val time = SystemClock.uptimeMillis()
        // Both events carry the same down and event time; the position plays no part in the check.
        touchView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(Color.GREEN, screen.screenColor())
        touchView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(Color.BLACK, screen.screenColor())
    }

    @Test
    fun colorChangingFadesToTheNextColour() {
        choose("colorchanging")
        runPosted(100)
        // idleFor moves the main looper's clock 2100 ms on and runs what falls due; by then the
        // fade must show hsv(180).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(hsv(180), screen.screenColor())
    }

    @Test
    fun sosStartsWithTwoDarkTicksThenALitOne() {
        choose("sos")
        // After 400 ms the screen is still dark; 350 ms later it is lit.
        runPosted(400)
        assertEquals(Color.BLACK, screen.screenColor())
        runPosted(350)
        assertEquals(Color.WHITE, screen.screenColor())
    }

    @Test
    fun modeChosenWhileOffStopsWhenTheLightGoesOff() {
        // The light is off before sos is chosen, and choosing the mode turns it back on.
        powerSwitch.performClick()
        choose("sos")
        assertTrue(powerSwitch.isChecked)
        powerSwitch.performClick()
        // At least four SOS ticks follow, and any four in a row light the screen once.
        assertEquals(listOf(Color.BLACK), coloursShownWithin(1500))
    }
}
