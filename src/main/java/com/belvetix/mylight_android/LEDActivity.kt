package com.belvetix.mylight_android

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageButton
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.belvetix.mylight_android.databinding.ActivityLedBinding

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The deprecated defaultDisplay/getMetrics calls and PreferenceManager are used on purpose, so
 * deprecation warnings are silenced for the whole class.
 */
@Suppress("DEPRECATION")
class LEDActivity : AppCompatActivity() {
    private val cameraPermissionCode = 200

    private var viewIsLocked : Boolean = false

    private var cameraAccessToastWasShown : Boolean = false

    /**
     * Guards the SDK start-up. Both the consent callback and the direct check in checkAdConsent
     * can reach initializeMobileAdsSdk, and the ads must only be set up once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    private lateinit var consentInformation: ConsentInformation

    private lateinit var preferencesButton: ImageButton
    private lateinit var switchModeButton: ImageButton
    private lateinit var mainPowerButton: ToggleButton
    private lateinit var lockButton: ImageButton

    private lateinit var powerControlsView: ConstraintLayout

    private lateinit var cameraManager: CameraManager

    private lateinit var binding: ActivityLedBinding

    private lateinit var adMobView : AdView

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Calculate the adaptive ad size.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            // This is read when loadAdMobBanner runs. A container that has not been measured yet
            // reports width 0.
            var adWidthPixels = binding.adViewContainer.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // AdMob takes the width in dp. For example, a 1080 px wide screen at density 2.625
            // gives 1080 / 2.625 = 411.4, which truncates to 411 dp.
            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLedBinding.inflate(layoutInflater)

        setContentView(binding.root)

        //Only use portrait mode for screens with a smallest width buckets of 'small' or 'medium'.
        //Large screens should use landscape too.
        val sizeBucket = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // SCREENLAYOUT_SIZE_NORMAL is the bucket the comment above calls 'medium'. Other buckets
        // leave requestedOrientation untouched.
        if (sizeBucket == Configuration.SCREENLAYOUT_SIZE_SMALL || sizeBucket == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        //Set the background color of the Decorview to black
        window.decorView.setBackgroundColor(Color.BLACK)

        powerControlsView = findViewById(R.id.powerControlsView)

        //Setup 'SwitchMode' button functionality
        switchModeButton = findViewById(R.id.switchFaceButton)
        switchModeButton.setOnClickListener {
            switchToScreenMode()
        }

        //Setup 'Preferences' button functionality
        preferencesButton = findViewById(R.id.appPreferencesButton)
        preferencesButton.setOnClickListener { openAppPreferences() }

        //Setup 'mainPowerButton' functionality
        mainPowerButton = findViewById(R.id.mainPowerButton)
        // This listener only fires when the checked state actually changes. Setting isChecked to a
        // value it already has does not call switchFlashlightOnOff again.
        mainPowerButton.setOnCheckedChangeListener { _, isChecked ->
            switchFlashlightOnOff(isChecked)
        }

        //Setup 'lockButton' functionality
        lockButton = findViewById(R.id.lockButton)
        lockButton.setOnClickListener{ lockViewInteractions() }

        //Create an instance of the camera service
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

        //Before creating anything related to AdMob, initiate the consent form
        checkAdConsent()

        //InitiateFirebase
        firebaseAnalytics = Firebase.analytics
    }

    /**
     * The callbacks run later. Meanwhile, the check at the end of this method lets a user who
     * consented in an earlier session get ads without waiting for the update.
     */
    private fun checkAdConsent() {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        consentInformation.requestConsentInfoUpdate(this,
            params,
            {
                // The consent information state was updated.
                // You are now ready to check if a form is available.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this)
                { loadAndShowError ->
                    if (loadAndShowError != null) {
                        // Consent gathering failed.
                        Log.w("consent request", loadAndShowError.errorCode.toString() + ": " + loadAndShowError
                            .message)
                    }

                    // This runs even when the form failed to load or show. Consent stored earlier
                    // may still allow ads.
                    if (consentInformation.canRequestAds()) {
                        // Continue setting up Google Mobile Ads.
                        initializeMobileAdsSdk()
                    }
                }
            },
                { requestConsentError ->
                // Consent gathering failed.
                    Log.w("consent request", requestConsentError.errorCode.toString() + ": " + requestConsentError
                        .message)
            })

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information.
        if (consentInformation.canRequestAds()) {
            // Continue setting up Google Mobile Ads.
            initializeMobileAdsSdk()
        }
    }

    private fun initializeMobileAdsSdk() {
        // getAndSet makes the check and the claim one atomic step. If two callers race, only the
        // first continues.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK on a background thread
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@LEDActivity) {}

            //Load an AdMob banner into the activity view on the UI thread
            runOnUiThread {
                // AdView creation and addView touch the view hierarchy, so they must run on the UI
                // thread, not the IO dispatcher.
                loadAdMobBanner()
            }
        }
    }

    private fun loadAdMobBanner() {
        adMobView = AdView(this)
        adMobView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // This must be set before loadAd. The width is taken from the container at this moment.
        adMobView.adSize = adSize

        //Then add banner to the layout
        binding.adViewContainer.addView(adMobView)

        val adRequest = AdRequest.Builder().build()

        //Start loading the ad in the background.
        adMobView.loadAd(adRequest)
    }

    override fun onStart() {
        super.onStart()

        //Check for Camera Permission
        checkCameraPermission()

        //Check if app SharedPreferences say that the user want to start with the flashlight on.
        //If yes, switch on the light.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // This is checked on every onStart, so coming back to the activity turns the light on
        // again if the preference allows it.
        val shouldStartLightsOn = sharedPreferences.getBoolean("start_lights_on", true)
        if(shouldStartLightsOn){
            mainPowerButton.isChecked = true
        }
    }

    private fun switchFlashlightOnOff(status: Boolean) {

        //Find a back-facing camera that has a flash
        var cameraIdWithFlash = ""
        // Every camera is scanned without stopping early. If several back cameras report a flash,
        // the last one in cameraIdList is used.
        for(cameraId in cameraManager.cameraIdList){
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
            if(cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK){
                if(cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)!!){
                    cameraIdWithFlash = cameraId
                }
            }
        }

        //Check if the device has a flash and a camera id was found.
        //Switch it on or off, and discard any errors
        if(packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
            && cameraIdWithFlash!= ""){
            // Only CameraAccessException is caught here. Any other exception from setTorchMode is
            // not handled by this method.
            try {
                cameraManager.setTorchMode(cameraIdWithFlash, status)
            } catch (e: CameraAccessException){

            }
        } else {
            //There is no flashlight, inform the user
            Toast.makeText(this, resources.getString(R.string.no_flash_message), Toast.LENGTH_SHORT).show()
        }

        // Track when the flashlight is switched on or off.
        val bundle = Bundle()
        bundle.putString("mode", "led")
        bundle.putBoolean("status", status)
        // The event is logged even when no flash was found and the torch was not changed.
        firebaseAnalytics.logEvent("Toggle_ON_OFF_Switch", bundle)
    }
    private fun checkCameraPermission() {
        val cameraAccessValue = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

        // Any result other than granted triggers the request again on every onStart.
        if(cameraAccessValue != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionCode)
        }

        // The flag limits the toast to once per activity instance.
        if(cameraAccessValue == PackageManager.PERMISSION_DENIED && !cameraAccessToastWasShown){
            Toast.makeText(this, resources.getString(R.string.camera_permission_denied_message), Toast.LENGTH_LONG).show()
            cameraAccessToastWasShown = true
        }
    }

    private fun switchToScreenMode() {
        val intent = Intent(this, ScreenActivity::class.java)
        startActivity(intent)

        //Switch LED off when leaving this activity.
        switchFlashlightOnOff(false)

        //Finish this activity
        finish()
    }

    private fun openAppPreferences() {
        //Track when the user opens the App Preferences screen
        firebaseAnalytics.logEvent("Open_App_Preferences", null)

        val intent = Intent(this, AppPreferencesActivity::class.java)
        startActivity(intent)
    }

    /**
     * Each call flips between locked and unlocked and logs the same event for both directions.
     */
    private fun lockViewInteractions(){
        if(!viewIsLocked){
            //Lock the view, e.g. disable user interactions with buttons
            viewIsLocked = true

            //Set lockButton icon to 'locked' state
            lockButton.setImageResource(R.drawable.ic_round_lock_24px)

            //Lock down all other user interactions, that are now part of the view
            switchModeButton.isClickable = false
            switchModeButton.alpha = 0.2f

            preferencesButton.isClickable = false
            preferencesButton.alpha = 0.2f

            // The power button keeps its own alpha. It is dimmed through powerControlsView
            // instead.
            mainPowerButton.isClickable = false

            powerControlsView.alpha = 0.2f
        } else {
            //Unlock the view
            viewIsLocked = false

            //Set lockButton icon back to 'unlocked' state
            lockButton.setImageResource(R.drawable.ic_round_lock_open_24px)

            //Enable all user interactions
            switchModeButton.isClickable = true
            switchModeButton.alpha = 1f

            preferencesButton.isClickable = true
            preferencesButton.alpha = 1f

            mainPowerButton.isClickable = true

            powerControlsView.alpha = 1f
        }

        //Track when the user interacts with the lock functionality
        firebaseAnalytics.logEvent("Toggle_Lock_Screen", null)
    }
}
