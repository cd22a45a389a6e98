// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not rebuilt here: it only lets the app's ad code run. No ad is requested or shown.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    /** Starts nothing; tells the listener at once that start-up is complete. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete()
    }

    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete()
    }
}

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /** An anchored banner as wide as asked, with the usual 50 dp banner height. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** An empty view of the banner's size that holds its ad unit id; loadAd loads and shows nothing. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null

    fun loadAd(adRequest: AdRequest) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(((adSize?.width ?: 0) * density).toInt(), ((adSize?.height ?: 0) * density).toInt())
    }
}
