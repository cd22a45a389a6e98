/*
 * Turns the whole screen into a light whose colour and pattern depend on a selected mode, by
 * painting the window's decor view background. Mode names come back from ScreenModeDialog in
 * onActivityResult, which stops all three timers and then runs the chosen mode's init method. The
 * power switch, and touches in graffiti mode, go through togglePower into switchLightOnOff. When
 * switching on, that method repaints the mode or restarts it; when switching off, it stops the
 * mode's timer and paints black. Settings popups edit slider values in the default
 * SharedPreferences, which the init methods read back when a mode starts. The strobe,
 * colour-changing and SOS modes run java.util.Timer tasks on a background thread that post their
 * painting to the UI thread, and each timer is paired with a running flag that its stop method
 * clears.
 */
package com.belvetix.mylight_android

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Timer
import java.util.TimerTask

/**
 * Keeps all light state in fields shared by the UI listeners and the timer threads, so a mode
 * change has to stop the running timers before another mode starts painting.
 */
class ScreenActivity : AppCompatActivity() {

    /**
     * Logical on or off state, written only by switchLightOnOff; togglePower flips it without
     * moving powerSwitch, so in graffiti mode a touch changes it while the switch keeps its
     * position.
     */
    private var lightIsOn = true

    /**
     * Sent with the mode dialog request and compared in onActivityResult, so results carrying
     * another request code are ignored.
     */
    private val modeDialogRequestCode = 0

    /**
     * Popup width in pixels, used instead of the full screen width once the decor view is at least
     * tabletSizeTrigger pixels wide.
     */
    private var maxPopoverSize = 1000
    private var tabletSizeTrigger = 1280

    /**
     * Recognised keys are simple, color, colorchanging, strobe, graffiti and sos; any other string
     * matches no init branch and falls to the plain white case in switchLightOnOff.
     */
    private var activeLightMode = "simple" // is overwritten by mode selection

    /**
     * strobeTimerRunning is true from initStrobeTimer until stopStrobeTimer, and cancel is called
     * only while it is true, so stopping twice does nothing more.
     */
    private var strobeTimer: Timer = Timer()
    private var strobeTimerRunning = false

    private var colorChangingTimer: Timer = Timer()
    private var colorChangingTimerRunning = false

    private var sosTimer: Timer = Timer()
    private var sosTimerRunning = false

    /**
     * A single drawable configured in onCreate and assigned as the track of the hue sliders in the
     * colour and colour-changing popups.
     */
    private val hueGradient = GradientDrawable()

    /**
     * Selects the next fade: 0 fades colour 1 to 2, 1 fades 2 to 3, and anything else fades 3 back
     * to 1. It is written on the timer thread and reset to 0 by initColorChangingMode before the
     * timer starts.
     */
    private var colorChangingFadeCode = 0
    /**
     * Packed ARGB colours, read on the UI thread when each fade is built; initColorChangingMode
     * loads them from the saved hues, and the colour-changing sliders replace them live.
     */
    internal var colorChangingColor1 = Color.RED
    internal var colorChangingColor2 = Color.GREEN
    internal var colorChangingColor3 = Color.BLUE
    /**
     * Shared saturation for the three colours; with brightness fixed at 1 they are full-strength
     * hues.
     */
    internal val colorChangingSaturationValue = 1f


    /**
     * An animator with no target, so stopColorChangingTimer can call cancel before any fade
     * exists; each posted fade replaces it.
     */
    private var colorAnimator = ObjectAnimator()

    /**
     * Colour shown in graffiti mode while the light is on; set by the colour buttons and reset to
     * white on entering the mode.
     */
    private var graffitiActiveColor = Color.WHITE

    /**
     * One entry per 300 ms SOS tick, where 1 paints white and 0 paints black. The 23 entries make
     * a 6.9 s loop, and two 1s in a row keep the screen white for 600 ms.
     */
    private val sosMorseArray = arrayOf(0,0,1,0,1,0,1,0,1,1,0,1,1,0,1,1,0,1,0,1,0,1,0)
    /**
     * Index of the entry the next SOS tick shows, kept within 0..22 by the wrap in initSOSTimer.
     */
    private var sosLoopCount = 0

    /**
     * Bound in onCreate; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var switchModeButton: ImageButton
    private lateinit var modeSelectionButton: ImageButton
    internal lateinit var modeSettingsButton: ImageButton
    private lateinit var powerSwitch: Switch

    private lateinit var graffitiButtonWhite: Button
    private lateinit var graffitiButtonRed: Button
    private lateinit var graffitiButtonGreen: Button
    private lateinit var graffitiButtonBlue: Button
    private lateinit var graffitiButtonBar: View

    /**
     * Assigned last in onCreate; its users, togglePower and pressSettingsButton, run from
     * listeners that fire after onCreate returns.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen)

        // Force portrait orientation when on phones
        if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
            == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
            == Configuration.SCREENLAYOUT_SIZE_NORMAL)
            {
            // Large and extra-large layouts match neither check and keep the orientation the
            // system picks.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        lightIsOn = true
        // Runs while activeLightMode is still simple, so only the white branch executes and no
        // lateinit view is read; starting with a timer mode here would read modeSettingsButton
        // before it is bound.
        switchLightOnOff(true)

        switchModeButton = findViewById(R.id.switchFaceButton)
        switchModeButton.setOnClickListener { switchToLEDMode() }

        modeSelectionButton = findViewById(R.id.modeSwitchButton)
        modeSelectionButton.setOnClickListener{ showModeSelectionDialog() }

        modeSettingsButton = findViewById(R.id.modeSettingsButton)
        modeSettingsButton.setOnClickListener {pressSettingsButton()  }

        powerSwitch = findViewById(R.id.powerSwitch)
        // Set before the listener is attached, so this assignment does not call togglePower.
        powerSwitch.isChecked = lightIsOn
        // The new checked value is ignored and togglePower just flips lightIsOn. Code that sets
        // isChecked, such as initStrobeMode and onActivityResult, therefore also switches the
        // light, but only when the value actually changes, since Switch reports changes only.
        powerSwitch.setOnCheckedChangeListener { _, _ -> togglePower() }

        graffitiButtonWhite = findViewById(R.id.graffitiButtonWhite)
        // Stores the colour for later switch-ons and paints it now only if the switch is checked;
        // the other three buttons do the same with their own colour.
        graffitiButtonWhite.setOnClickListener{
            graffitiActiveColor = Color.WHITE
            if (powerSwitch.isChecked) { changeBackgroundColor(graffitiActiveColor) }
        }

        graffitiButtonRed = findViewById(R.id.graffitiButtonRed)
        graffitiButtonRed.setOnClickListener{
            graffitiActiveColor = Color.RED
            if (powerSwitch.isChecked) { changeBackgroundColor(graffitiActiveColor) }
        }

        graffitiButtonGreen = findViewById(R.id.graffitiButtonGreen)
        graffitiButtonGreen.setOnClickListener{
            graffitiActiveColor = Color.GREEN
            if (powerSwitch.isChecked) { changeBackgroundColor(graffitiActiveColor) }
        }

        graffitiButtonBlue = findViewById(R.id.graffitiButtonBlue)
        graffitiButtonBlue.setOnClickListener{
            graffitiActiveColor = Color.BLUE
            if (powerSwitch.isChecked) { changeBackgroundColor(graffitiActiveColor) }
        }
        val touchView: View = findViewById(R.id.touchInteractionView)
        // Only graffiti mode reacts here. Press and release each call togglePower, so a lit screen
        // goes black while a finger is down, and a dark one lights up while held. Returning true
        // consumes the gesture, which keeps ACTION_UP coming to this listener.
        touchView.setOnTouchListener { _, event ->
            when(event?.action) {
                MotionEvent.ACTION_DOWN ->
                    if (activeLightMode == "graffiti") { togglePower() }
                MotionEvent.ACTION_UP ->
                    if (activeLightMode == "graffiti") { togglePower() }
            }
            true
        }

        graffitiButtonBar = findViewById(R.id.graffitiButtonBar)
        graffitiButtonBar.visibility = View.INVISIBLE

        hueGradient.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        hueGradient.colors = intArrayOf(
            // hue spectrum used as the slider track
            Color.RED,
            0xFFFF9900.toInt(),
            0xFFCCFF00.toInt(),
            0xFF33FF00.toInt(),
            0xFF00FF66.toInt(),
            Color.CYAN,
            0xFF0066FF.toInt(),
            0xFF3300FF.toInt(),
            0xFFCC00FF.toInt(),
            0xFFFF0099.toInt(),
            Color.RED)


        // Simple is the starting mode: a white background and a disabled settings button.
        initSimpleMode()

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics

    }

    override fun onDestroy() {
        // A mode's timer would otherwise keep painting, and hold this screen, after it is gone.
        stopStrobeTimer()
        stopColorChangingTimer()
        stopSOSTimer()
        super.onDestroy()
    }

    /**
     * finish() ends this screen, so onDestroy stops any running timer as the LED screen takes
     * over.
     */
    private fun switchToLEDMode() {
        val intent = Intent(this, LEDActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The chosen mode comes back in onActivityResult under this request code.
     */
    private fun showModeSelectionDialog() {
        startActivityForResult(Intent(this, ScreenModeDialog::class.java), modeDialogRequestCode)
    }

    /**
     * A missing extra falls back to simple. All timers are stopped and the graffiti bar is hidden
     * first, so only the new mode's own init turns things back on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == modeDialogRequestCode && resultCode == Activity.RESULT_OK) {
            activeLightMode = data?.getStringExtra("EXTRA_LIGHT_MODE") ?: "simple"

            Log.d("light mode", activeLightMode)

            stopStrobeTimer()
            stopColorChangingTimer()
            stopSOSTimer()

            graffitiButtonBar.visibility = View.INVISIBLE

            // At most one of these matches; an unknown mode runs none and leaves the screen as the
            // previous mode left it.
            if (activeLightMode == "simple") { initSimpleMode() }
            if (activeLightMode == "color") { initColorMode() }
            if (activeLightMode == "colorchanging") { initColorChangingMode() }
            if (activeLightMode == "strobe") { initStrobeMode() }
            if (activeLightMode == "graffiti") { initGraffitiMode() }
            if (activeLightMode == "sos") { initSOSMode() }

            // Turning the switch on goes through togglePower and switchLightOnOff(true), which
            // starts the new mode a second time; the timer init methods stop their own timer
            // first, so only one runs. Strobe is left out because its warning dialog sets the
            // switch itself.
            if (!powerSwitch.isChecked && activeLightMode != "strobe")
            {
                powerSwitch.isChecked = true
            }
        }
    }

    private fun initSimpleMode() {
        window.decorView.setBackgroundColor(Color.WHITE)
        changeSettingsButton("off")
    }

    /**
     * Hue is stored in degrees, and saturation and brightness as percentages; for example, a
     * stored 75 becomes 0.75 for HSVToColor.
     */
    private fun initColorMode() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val hue = prefs.getInt("colorMode_hueValue", 210).toFloat()
        val saturation = prefs.getInt("colorMode_saturationValue", 210).toFloat() / 100
        val brightness = prefs.getInt("colorMode_brightnessValue", 210).toFloat() / 100

        val hsb = floatArrayOf(hue, saturation, brightness)
        val color = Color.HSVToColor(hsb)
        window.decorView.setBackgroundColor(color)
        changeSettingsButton("settings")
    }

    /**
     * Painting colour 1 and resetting the fade code makes the first fade start from the colour
     * already on screen, going from 1 to 2. switchLightOnOff calls this again on each switch-on,
     * which reloads the saved hues and restarts the timer.
     */
    private fun initColorChangingMode() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        colorChangingColor1 = Color.HSVToColor(floatArrayOf(prefs.getInt("colorChangingMode_color1Value", 70).toFloat(), colorChangingSaturationValue, 1f))
        colorChangingColor2 = Color.HSVToColor(floatArrayOf(prefs.getInt("colorChangingMode_color2Value", 180).toFloat(), colorChangingSaturationValue, 1f))
        colorChangingColor3 = Color.HSVToColor(floatArrayOf(prefs.getInt("colorChangingMode_color3Value", 320).toFloat(), colorChangingSaturationValue, 1f))

        changeBackgroundColor(colorChangingColor1)
        colorChangingFadeCode = 0
        initColorChangingTimer()
        changeSettingsButton("settings")
    }

    /**
     * The strobe does not start here. Setting the switch off, if it was on, runs togglePower into
     * switchLightOnOff(false), which stops any strobe and paints black. Accepting sets the switch
     * on, which reaches actuallyStartStrobeMode through switchLightOnOff(true). Cancelling
     * switches to simple mode and turns the light on in white.
     */
    private fun initStrobeMode() {
        powerSwitch.isChecked = false

        val alert = AlertDialog.Builder(this)
        alert.setTitle(resources.getString(R.string.strobe_alert_title))
        alert.setMessage(resources.getString(R.string.strobe_alert_message))
        alert.setPositiveButton(resources.getString(R.string.accept)) { _, _ ->
            powerSwitch.isChecked = true
        }

        alert.setNegativeButton(android.R.string.cancel) { _, _ ->
            activeLightMode = "simple"
            initSimpleMode()
            powerSwitch.isChecked = true
            }
        alert.show()
    }

    /**
     * Speed is the saved flash rate in hertz: 20 unless the strobe slider has stored another
     * value.
     */
    private fun actuallyStartStrobeMode() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val speed = prefs.getInt("strobeMode_speedValue", 20)
        initStrobeTimer(speed.toLong())
        changeSettingsButton("settings")
    }

    /**
     * Reset to white on each entry, so a colour picked in an earlier graffiti session does not
     * carry over.
     */
    private fun initGraffitiMode() {
        graffitiActiveColor = Color.WHITE
        window.decorView.setBackgroundColor(graffitiActiveColor)
        graffitiButtonBar.visibility = View.VISIBLE
        changeSettingsButton("help")
    }

    /**
     * Restarting at index 0 means each entry into the mode, or each switch-on, plays the pattern
     * from its start.
     */
    private fun initSOSMode() {
        sosLoopCount = 0

        initSOSTimer()

        changeSettingsButton("help")
    }

    /**
     * Accepts off, settings and help; any other string leaves the button as it is. Off keeps the
     * tune icon but disables and dims the button.
     */
    private fun changeSettingsButton(icon : String){

        if(icon == "off"){
            modeSettingsButton.setImageResource(R.drawable.ic_round_tune_24px)
            modeSettingsButton.isEnabled = false
            modeSettingsButton.alpha = 0.2f
        }

        if(icon == "settings"){
            modeSettingsButton.setImageResource(R.drawable.ic_round_tune_24px)
            modeSettingsButton.isEnabled = true
            modeSettingsButton.alpha = 1f
        }

        if(icon == "help"){
            modeSettingsButton.setImageResource(R.drawable.ic_round_help_outline_24px)
            modeSettingsButton.isEnabled = true
            modeSettingsButton.alpha = 1f
        }

    }

    /**
     * Flips the light and logs an analytics event tagged with the screen mode; it does not move
     * powerSwitch.
     */
    private fun togglePower() {
        if (lightIsOn) {
            switchLightOnOff(false)
        } else {
            switchLightOnOff(true)
        }

        // log the toggle event to Firebase
        val eventName = "Toggle_ON_OFF_Switch"
        val params = Bundle()
        params.putString("mode", "screen")
        params.putBoolean("status", !lightIsOn)
        firebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * Switching on repaints the mode's colour or restarts its timer; switching off stops the
     * current mode's timer and paints black. Simple and unrecognised modes fall to white.
     */
    private fun switchLightOnOff(lightOn : Boolean) {
        lightIsOn = lightOn

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        val flLayout = window.decorView

        if (lightOn) {
            when (activeLightMode) {
                "color" -> {
                    // Same HSV computation as initColorMode, but without touching the settings
                    // button.
                    val hue = prefs.getInt("colorMode_hueValue", 210).toFloat()
                    val saturation = prefs.getInt("colorMode_saturationValue", 210).toFloat() / 100
                    val brightness = prefs.getInt("colorMode_brightnessValue", 210).toFloat() / 100

                    val hsb = floatArrayOf(hue, saturation, brightness)
                    val color = Color.HSVToColor(hsb)
                    flLayout.setBackgroundColor(color)
                }
                "colorchanging" -> initColorChangingMode()
                "strobe" -> actuallyStartStrobeMode()
                "graffiti" -> flLayout.setBackgroundColor(graffitiActiveColor)
                "sos" -> initSOSMode()
                else -> flLayout.setBackgroundColor(Color.WHITE)
            }

        } else {
            // Only the current mode's timer is stopped here; onActivityResult has already stopped
            // the others when the mode changed.
            when (activeLightMode) {
                "strobe" -> stopStrobeTimer()
                "colorchanging" -> stopColorChangingTimer()
                "sos" -> stopSOSTimer()
            }

            flLayout.setBackgroundColor(Color.BLACK)
        }
        Log.d("light is on", lightOn.toString())
    }

    /**
     * Simple mode disables the button, so no branch matches there. Graffiti and SOS open
     * information dialogs, and graffiti's extra button opens a web page through ACTION_VIEW. The
     * analytics event is logged after whichever branch ran.
     */
    private fun pressSettingsButton() {
        if (activeLightMode == "color") { showColorSettings() }
        if (activeLightMode == "colorchanging") { showColorChangingSettings() }
        if (activeLightMode == "strobe") { showStrobeSettings() }
        if (activeLightMode == "graffiti") {
            val alert = AlertDialog.Builder(this)
            alert.setTitle(resources.getString(R.string.graffiti_alert_title))
            alert.setMessage(resources.getString(R.string.graffiti_alert_message))
            alert.setNegativeButton(android.R.string.ok, null)

            alert.setNeutralButton(resources.getString(R.string.more)) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://en.wikipedia.org/wiki/Light_painting")))
            }
            alert.show()
        }
        if (activeLightMode == "sos") {
            val alert = AlertDialog.Builder(this)
            alert.setTitle(resources.getString(R.string.sos_alert_title))
            alert.setMessage(resources.getString(R.string.sos_alert_message))
            alert.setNegativeButton(android.R.string.ok, null)
            alert.show()
        }

        // log the settings button event to Firebase
        firebaseAnalytics.logEvent("Push_Screen_Settings_Button", null)
    }


    /////// Popover settings

    private fun showColorSettings() {
        // The popup is built anew on every press and reads the saved values, so its sliders start
        // from the positions last released.
        val popupWindow = PopupWindow(this)
        val dialogContent = layoutInflater.inflate(R.layout.settings_popup_color, null)

        popupWindow.contentView = dialogContent
        popupWindow.isFocusable = true

        // For example, a 1600 px wide screen gets a 1000 px popup, and a 1080 px screen gets a
        // 1080 px one.
        if (getWindow().decorView.width >= tabletSizeTrigger) {
            // implement maximum width for popover on tablets
            popupWindow.width = maxPopoverSize
        } else {
            popupWindow.width = getWindow().decorView.width
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        val myHueSeekBar = dialogContent.findViewById<SeekBar>(R.id.hueSeekBar)
        // Hue is in degrees; saturation and brightness default to 100 percent here.
        myHueSeekBar.progress = prefs.getInt("colorMode_hueValue", 210)
        // The thumb shows the pure hue at full saturation and brightness, whatever the other two
        // sliders say.
        myHueSeekBar.thumb.setColorFilter(Color.HSVToColor(floatArrayOf(myHueSeekBar.progress.toFloat(), 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
        myHueSeekBar.progressDrawable = hueGradient.current

        val hueSliderValueLabel = dialogContent.findViewById<TextView>(R.id.hueSliderValue)
        hueSliderValueLabel.text = myHueSeekBar.progress.toString() + resources.getString(R.string.unit_degree)

        val mySaturationSeekBar = dialogContent.findViewById<SeekBar>(R.id.satuarationSeekBar)
        mySaturationSeekBar.progress = prefs.getInt("colorMode_saturationValue", 100)


        val saturationSliderValueLabel = dialogContent.findViewById<TextView>(R.id.saturationSliderValue)
        saturationSliderValueLabel.text = mySaturationSeekBar.progress.toString() + resources.getString(R.string.unit_percent)

        val myBrightnessSeekBar = dialogContent.findViewById<SeekBar>(R.id.brightnessSeekBar)
        myBrightnessSeekBar.progress = prefs.getInt("colorMode_brightnessValue", 100)

        val brightnessSliderValueLabel = dialogContent.findViewById<TextView>(R.id.brightnessSliderValue)
        brightnessSliderValueLabel.text = myBrightnessSeekBar.progress.toString() + resources.getString(R.string.unit_percent)

        // Each slider rebuilds the colour from its own progress and the other two sliders' current
        // positions and paints it at once, even with the light off; the stored value changes only
        // on release.
        myHueSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                hueSliderValueLabel.text = progress.toString() + resources.getString(R.string.unit_degree)

                val hue = progress.toFloat()
                val saturation = mySaturationSeekBar.progress.toFloat() / 100
                val brightness = myBrightnessSeekBar.progress.toFloat() / 100
                val hsb = floatArrayOf(hue, saturation, brightness)
                val color = Color.HSVToColor(hsb)

                changeBackgroundColor(color)
                seekBar?.thumb?.setColorFilter(Color.HSVToColor(floatArrayOf(hue, 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // the value is only saved once the slider is released
                val editor = prefs.edit()
                editor.putInt("colorMode_hueValue", seekBar.progress)
                editor.apply()
            }
        })
        // Same scheme as the hue slider, with progress read as a percentage divided by 100.
        mySaturationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                saturationSliderValueLabel.text = progress.toString() + resources.getString(R.string.unit_percent)

                val hue = myHueSeekBar.progress.toFloat()
                val saturation = progress.toFloat() / 100
                val brightness = myBrightnessSeekBar.progress.toFloat() / 100
                val hsb = floatArrayOf(hue, saturation, brightness)
                val color = Color.HSVToColor(hsb)

                changeBackgroundColor(color)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val editor = prefs.edit()
                editor.putInt("colorMode_saturationValue", seekBar.progress)
                editor.apply()
            }
        })
        myBrightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                brightnessSliderValueLabel.text = progress.toString() + resources.getString(R.string.unit_percent)

                val hue = myHueSeekBar.progress.toFloat()
                val saturation = mySaturationSeekBar.progress.toFloat() / 100
                val brightness = progress.toFloat() / 100
                val hsb = floatArrayOf(hue, saturation, brightness)
                val color = Color.HSVToColor(hsb)

                changeBackgroundColor(color)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val editor = prefs.edit()
                editor.putInt("colorMode_brightnessValue", seekBar.progress)
                editor.apply()
            }
        })
        // Shown below the settings button, offset 16 px downward.
        popupWindow.showAsDropDown(modeSettingsButton, 0, 16)
    }

    /**
     * These sliders change only the colour fields, and the fades read those fields when they are
     * built. A running cycle therefore picks up a new colour at the next fade that uses it, within
     * one 6 s cycle, rather than the screen being repainted now.
     */
    private fun showColorChangingSettings() {
        val popupWindow = PopupWindow(this)
        val dialogContent = layoutInflater.inflate(R.layout.settings_popup_colorchanging, null)

        popupWindow.contentView = dialogContent
        popupWindow.isFocusable = true

        if (getWindow().decorView.width >= tabletSizeTrigger) {
            // implement maximum width for popover on tablets
            popupWindow.width = maxPopoverSize
        } else {
            popupWindow.width = getWindow().decorView.width
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        val color1HueSeekBar = dialogContent.findViewById<SeekBar>(R.id.color1SeekBar)
        color1HueSeekBar.progress = prefs.getInt("colorChangingMode_color1Value", 70)
        color1HueSeekBar.thumb.setColorFilter(Color.HSVToColor(floatArrayOf(color1HueSeekBar.progress.toFloat(), 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
        color1HueSeekBar.progressDrawable = hueGradient.current
        val color1SliderValueLabel = dialogContent.findViewById<TextView>(R.id.color1SliderValue)
        color1SliderValueLabel.text = color1HueSeekBar.progress.toString() + resources.getString(R.string.unit_degree)

        val color2HueSeekBar = dialogContent.findViewById<SeekBar>(R.id.color2SeekBar)
        color2HueSeekBar.progress = prefs.getInt("colorChangingMode_color2Value", 180)
        color2HueSeekBar.thumb.setColorFilter(Color.HSVToColor(floatArrayOf(color2HueSeekBar.progress.toFloat(), 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
        color2HueSeekBar.progressDrawable = hueGradient.current
        val color2SliderValueLabel = dialogContent.findViewById<TextView>(R.id.color2SliderValue)
        color2SliderValueLabel.text = color2HueSeekBar.progress.toString() + resources.getString(R.string.unit_degree)

        val color3HueSeekBar = dialogContent.findViewById<SeekBar>(R.id.color3SeekBar)
        color3HueSeekBar.progress = prefs.getInt("colorChangingMode_color3Value", 320)
        color3HueSeekBar.thumb.setColorFilter(Color.HSVToColor(floatArrayOf(color3HueSeekBar.progress.toFloat(), 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
        color3HueSeekBar.progressDrawable = hueGradient.current
        val color3SliderValueLabel = dialogContent.findViewById<TextView>(R.id.color3SliderValue)
        color3SliderValueLabel.text = color3HueSeekBar.progress.toString() + resources.getString(R.string.unit_degree)

        color1HueSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                color1SliderValueLabel.text = progress.toString() + resources.getString(R.string.unit_degree)

                val hue = progress.toFloat()
                colorChangingColor1 = Color.HSVToColor(floatArrayOf(hue, colorChangingSaturationValue, 1f))
                seekBar?.thumb?.setColorFilter(Color.HSVToColor(floatArrayOf(hue, 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // the value is only saved once the slider is released
                val editor = prefs.edit()
                editor.putInt("colorChangingMode_color1Value", seekBar.progress)
                editor.apply()
            }
        })
        color2HueSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                color2SliderValueLabel.text = progress.toString() + resources.getString(R.string.unit_degree)

                val hue = progress.toFloat()
                colorChangingColor2 = Color.HSVToColor(floatArrayOf(hue, colorChangingSaturationValue, 1f))
                seekBar?.thumb?.setColorFilter(Color.HSVToColor(floatArrayOf(hue, 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // the value is only saved once the slider is released
                val editor = prefs.edit()
                editor.putInt("colorChangingMode_color2Value", seekBar.progress)
                editor.apply()
            }
        })
        color3HueSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                color3SliderValueLabel.text = progress.toString() + resources.getString(R.string.unit_degree)

                val hue = progress.toFloat()
                colorChangingColor3 = Color.HSVToColor(floatArrayOf(hue, colorChangingSaturationValue, 1f))
                seekBar?.thumb?.setColorFilter(Color.HSVToColor(floatArrayOf(hue, 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // the value is only saved once the slider is released
                val editor = prefs.edit()
                editor.putInt("colorChangingMode_color3Value", seekBar.progress)
                editor.apply()
            }
        })
        popupWindow.showAsDropDown(modeSettingsButton, 0, 16)
    }

    private fun showStrobeSettings() {
        val popupWindow = PopupWindow(this)
        val dialogContent = layoutInflater.inflate(R.layout.settings_popup_strobe, null)

        popupWindow.contentView = dialogContent
        popupWindow.isFocusable = true

        if (getWindow().decorView.width >= tabletSizeTrigger) {
            // implement maximum width for popover on tablets
            popupWindow.width = maxPopoverSize
        } else {
            popupWindow.width = getWindow().decorView.width
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        val speedSeekBarOffset = 10 // slider progress starts at 0, the lowest speed is this offset

        val speedSeekBar = dialogContent.findViewById<SeekBar>(R.id.speedSeekBar)
        // The stored value is in hertz and the slider is zero-based: a stored 20 puts the slider
        // at 10, and the label shows the stored 20.
        speedSeekBar.progress = prefs.getInt("strobeMode_speedValue", 20) - speedSeekBarOffset
        val speedSliderValueLabel = dialogContent.findViewById<TextView>(R.id.speedSliderValue)
        speedSliderValueLabel.text = prefs.getInt("strobeMode_speedValue", 20).toString() + resources.getString(R.string.unit_hertz)

        speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 gives 10 Hz, the lowest speed.
                val realSpeedValue = progress + speedSeekBarOffset
                speedSliderValueLabel.text = realSpeedValue.toString() + resources.getString(R.string.unit_hertz)

                // keep the screen black while the speed is adjusted
                modeSettingsButton.rootView.setBackgroundColor(Color.BLACK)
            }
            // The strobe is paused while the slider is dragged and restarted with the new speed on
            // release, if the light is on.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // pause the strobe while dragging the slider
                stopStrobeTimer()
            }
            // The new rate is stored in hertz; with the light off it is only saved, and
            // actuallyStartStrobeMode picks it up at the next switch-on.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val realSpeedValue = seekBar.progress + speedSeekBarOffset
                val editor = prefs.edit()
                editor.putInt("strobeMode_speedValue", realSpeedValue)
                editor.apply()
                if (lightIsOn) { initStrobeTimer(realSpeedValue.toLong()) }
            }
        })
        popupWindow.showAsDropDown(modeSettingsButton, 0, 16)
    }

    internal fun changeBackgroundColor(color : Int) {
        window.decorView.setBackgroundColor(color)
    }


    /**
     * The tick period is half a flash, in whole milliseconds: 20 Hz gives 1000 / 40 = 25 ms, and
     * 15 Hz gives 33 ms after integer division. hertzSpeed must be between 1 and 500, since 0
     * divides by zero and anything above 500 gives a period of 0, which Timer.schedule rejects.
     */
    internal fun initStrobeTimer(hertzSpeed : Long) {
        // A cancelled Timer cannot schedule again, so every start needs a fresh instance; the stop
        // methods rely on this by only cancelling. A timer still running is stopped first, so two
        // never paint at once.
        stopStrobeTimer()
        strobeTimer = Timer()
        strobeTimerRunning = true
        // Starting at 1 makes the first tick, which fires at once, paint black; white follows one
        // period later. Each flash is a black and a white period, so a period is half of 1/hertzSpeed.
        var strobeStatus = 1
        val rootView = modeSettingsButton.rootView

        // The task runs on the Timer's background thread, so painting is posted with
        // runOnUiThread; strobeStatus is captured in this closure and touched only by that thread.
        strobeTimer.schedule(object : TimerTask() {
            override fun run() {
                if (strobeStatus == 0) {
                    runOnUiThread {
                        // A tick posted just before the strobe stopped paints nothing.
                        if (strobeTimerRunning) { rootView.setBackgroundColor(Color.WHITE) }
                    }
                    strobeStatus = 1
                } else {
                    runOnUiThread {
                        rootView.setBackgroundColor(Color.BLACK)
                    }
                    strobeStatus = 0
                }
            }
        }, 0, (1000 / (2 * hertzSpeed)))
    }

    /**
     * Cancels only while a schedule is live, so repeated calls, such as from onActivityResult
     * followed by onDestroy, do nothing extra.
     */
    internal fun stopStrobeTimer() {
        if (strobeTimerRunning) {
            strobeTimer.cancel()
            strobeTimerRunning = false
        }
    }


    /**
     * Ticks every 2000 ms starting at once, and each tick starts a 2000 ms fade to the next
     * colour, so the three colours cycle every 6 s. The fade code advances on the timer thread
     * right after posting, not when the fade ends.
     */
    private fun initColorChangingTimer() {
        stopColorChangingTimer()
        colorChangingTimer = Timer()
        colorChangingTimerRunning = true
        val rootView = modeSettingsButton.rootView

        colorChangingTimer.schedule(object : TimerTask() {
            override fun run() {

                when(colorChangingFadeCode) {
                    0 -> {
                        runOnUiThread {
                            // Stored on the UI thread so stopColorChangingTimer can cancel the
                            // fade most recently started; a fade posted after it stopped never starts.
                            colorAnimator =
                                ObjectAnimator.ofObject(rootView, "backgroundColor", ArgbEvaluator(), colorChangingColor1, colorChangingColor2)
                            colorAnimator.duration = 2000
                            if (colorChangingTimerRunning) { colorAnimator.start() }
                        }
                        colorChangingFadeCode = 1
                    }
                    1 -> {
                        runOnUiThread {
                            colorAnimator =
                                ObjectAnimator.ofObject(rootView, "backgroundColor", ArgbEvaluator(), colorChangingColor2, colorChangingColor3)
                            colorAnimator.duration = 2000
                            if (colorChangingTimerRunning) { colorAnimator.start() }
                        }
                        colorChangingFadeCode = 2
                    }
                    else -> {
                        runOnUiThread {
                            colorAnimator =
                                ObjectAnimator.ofObject(rootView, "backgroundColor", ArgbEvaluator(), colorChangingColor3, colorChangingColor1)
                            colorAnimator.duration = 2000
                            if (colorChangingTimerRunning) { colorAnimator.start() }
                        }
                        colorChangingFadeCode = 0
                    }
                }
            }
        }, 0, 2000)
    }

    /**
     * Also called at the start of initColorChangingTimer, so a restart does not leave an earlier
     * cycle or fade running beside the new one.
     */
    private fun stopColorChangingTimer() {
        if (colorChangingTimerRunning) {
            colorChangingTimer.cancel()
            colorChangingTimerRunning = false
        }

        colorAnimator.cancel() // to enable instant stopping of a running animation
    }


    /**
     * Ticks every 300 ms starting at once and shows one pattern entry per tick; sosLoopCount is
     * read and advanced on the timer thread.
     */
    private fun initSOSTimer() {
        stopSOSTimer()
        sosTimer = Timer()
        sosTimerRunning = true

        val rootView = modeSettingsButton.rootView

        sosTimer.schedule(object : TimerTask() {
            override fun run() {
                if (sosMorseArray[sosLoopCount] == 1) {
                    runOnUiThread {
                        if (sosTimerRunning) { rootView.setBackgroundColor(Color.WHITE) }
                    }
                } else {
                    runOnUiThread {
                        rootView.setBackgroundColor(Color.BLACK)
                    }
                }
                // At index 22, the last of 23 entries, the count wraps back to 0 so the loop
                // repeats.
                if (sosLoopCount < sosMorseArray.size - 1) {
                    sosLoopCount++
                } else {
                    sosLoopCount = 0 // start over from the beginning
                }
            }
        }, 0, 300)
    }

    /**
     * Leaves sosLoopCount where it stopped; initSOSMode resets it before the next start.
     */
    private fun stopSOSTimer() {
        if (sosTimerRunning) {
            sosTimer.cancel()
            sosTimerRunning = false
        }
    }
}
