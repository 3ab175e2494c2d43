package com.privovio.productionline.template.view.market

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.ChartScreensTestApp
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.customview.tap
import com.privovio.productionline.template.view.customview.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class MarketExploreTest {
    private val app = ChartScreensTestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun explore() {
        val main = app.startAndSignIn()
        org.robolectric.shadows.ShadowLog.stream = System.out
        waitUntil(message = "marquee") { main.findViewById<android.view.View>(R.id.template_market_marquee_background_view)?.isShown == true }
        runCatching { waitUntil(3000) { false } }
        tap(main.findViewById(R.id.template_market_marquee_background_view))
        app.follow("market") { it is MarketActivity }
        val market = app.current
        val tabs = market.findViewById<TabLayout>(R.id.template_market_main_tabLayout)
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.view.performClick()
            runCatching { waitUntil(6000) { false } }
            println("== TAB $i: " + shownTexts(market.window.decorView))
            val root = market.window.decorView
            val bmp = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bmp))
            java.io.File("target/explore-market-$i.png").outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
