/*
 * Checks LEDActivity, the torch screen, under Robolectric. Each test first shapes the device:
 * cameras with a given facing and flash, the camera permission and the start_lights_on preference.
 * Only then does it build the activity, because the tests expect those settings to take effect as
 * it starts. The torch is read from the CameraManager shadow for camera "1", the back camera with
 * a flash that addFlash adds. Other checks cover toasts, locking of the controls, the hand-off to
 * ScreenActivity, the ad banner's width and the analytics event written to the log.
 */
package com.belvetix.mylight_android

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class LEDActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Its shadow holds the cameras and torch modes the tests set and read.
     */
    private val cameraManager = app.getSystemService(CameraManager::class.java)

    /** Gives the device a camera with the given facing and flash; "1" is the back one with a flash. */
    private fun addCamera(id: String, facing: Int, flash: Boolean) {
        // Each camera gets its own characteristics, holding the lens facing and whether a flash is
        // present.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash)
        shadowOf(cameraManager).addCamera(id, characteristics)
        // The flash feature is declared for every added camera, even one without a flash. In the
        // no-flash test the device thus reports the feature while no back camera has a flash.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
    }

    private fun addFlash() = addCamera("1", CameraCharacteristics.LENS_FACING_BACK, true)

    /** A torch never set is off; Robolectric's shadow then has no state for it. */
    private fun torchIsOn() = runCatching { shadowOf(cameraManager).getTorchMode("1") }.getOrDefault(false)

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned controller
     * holds a resumed activity.
     */
    private fun start() = Robolectric.buildActivity(LEDActivity::class.java).setup()

    @Test
    fun powerButtonSwitchesTheTorch() {
        addFlash()
        // The torch starts off, so the two clicks are seen turning it on and then off again.
        prefs.edit().putBoolean("start_lights_on", false).commit()
        val led = start().get()
        assertFalse(torchIsOn())
        led.click(R.id.mainPowerButton)
        assertTrue(torchIsOn())
        led.click(R.id.mainPowerButton)
        assertFalse(torchIsOn())
    }

    @Test
    fun withoutABackFlashThePowerButtonSaysSo() {
        // Granting the permission keeps the permission-denied toast away, so the latest toast is
        // the no-flash message.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Camera 0 has a flash but faces front; camera 2 faces back without a flash.
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT, true)
        addCamera("2", CameraCharacteristics.LENS_FACING_BACK, false)
        start()
        assertEquals(app.getString(R.string.no_flash_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lightOnAtStartFollowsThePreference() {
        addFlash()
        prefs.edit().putBoolean("start_lights_on", false).commit()
        start()
        assertFalse(torchIsOn())
        // The second start is a new activity that reads the new value; the torch was left off by
        // the first.
        prefs.edit().putBoolean("start_lights_on", true).commit()
        start()
        assertTrue(torchIsOn())
    }

    @Test
    fun cameraPermissionIsAskedAndItsRefusalToldOnce() {
        addFlash()
        val controller = start()
        // Nothing is granted here, so the first start is expected to request CAMERA and report the
        // refusal in a toast.
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        assertEquals(app.getString(R.string.camera_permission_denied_message), ShadowToast.getTextOfLatestToast())
        // Going through stop, restart and resume must not show the denied toast again: the count
        // stays at 1.
        controller.pause().stop().restart().start().resume()
        assertEquals(1, ShadowToast.shownToastCount())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With the permission granted, a new activity requests nothing, and the toast count is
        // still 1 from the first start.
        val granted = start().get()
        assertNull(shadowOf(granted).lastRequestedPermission)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun lockButtonLocksAndUnlocksTheControls() {
        val led = start().get()
        val lockButton = led.findViewById<ImageButton>(R.id.lockButton)
        val others = listOf(R.id.switchFaceButton, R.id.appPreferencesButton, R.id.mainPowerButton)
            .map { led.findViewById<View>(it) }
        val powerControls = led.findViewById<View>(R.id.powerControlsView)

        // Locked: the other three buttons take no clicks and are dimmed to alpha 0.2 with the
        // panel, and the icon becomes the closed lock.
        led.click(R.id.lockButton)
        assertTrue(others.none { it.isClickable })
        assertEquals(0.2f, powerControls.alpha)
        assertEquals(0.2f, others[0].alpha)
        assertEquals(R.drawable.ic_round_lock_24px, shadowOf(lockButton.drawable).createdFromResId)

        // A second click undoes every change: clickable, alpha 1 and the open-lock icon.
        led.click(R.id.lockButton)
        assertTrue(others.all { it.isClickable })
        assertEquals(1f, powerControls.alpha)
        assertEquals(1f, others[1].alpha)
        assertEquals(R.drawable.ic_round_lock_open_24px, shadowOf(lockButton.drawable).createdFromResId)
    }

    @Test
    fun switchFaceButtonOpensTheScreenLightAndTurnsTheTorchOff() {
        addFlash()
        val led = start().get()
        // With start_lights_on never written, the torch is expected on, so the check below sees
        // the switch turn it off.
        assertTrue(torchIsOn())
        led.click(R.id.switchFaceButton)
        assertEquals(ScreenActivity::class.java.name, shadowOf(led).nextStartedActivity.component!!.className)
        assertFalse(torchIsOn())
        assertTrue(led.isFinishing)
    }

    @Test
    fun adBannerIsAddedToItsContainer() {
        val led = start().get()
        val container = led.findViewById<FrameLayout>(R.id.ad_view_container)
        // The SDK starts on a background thread, which then hands the banner to the UI thread.
        for (wait in 1..50) {
            if (container.childCount > 0) break
            runPosted(100)
        }
        val banner = container.getChildAt(0) as AdView
        // The banner's width in dp must equal the screen width in dp.
        assertEquals(led.resources.configuration.screenWidthDp, banner.adSize!!.width)
    }

    @Test
    fun usageEventsReachTheAnalyticsLog() {
        addFlash()
        prefs.edit().putBoolean("start_lights_on", false).commit()
        start().get().click(R.id.mainPowerButton)
        // Each log message is one event; the light started off, so the click must log exactly one
        // event, with status=true.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertEquals(listOf("Toggle_ON_OFF_Switch {mode=led, status=true}"), events)
    }
}
