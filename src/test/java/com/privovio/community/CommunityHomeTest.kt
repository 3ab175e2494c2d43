package com.privovio.community

import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityHomeTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun homeShowsItsSixTabs() {
        val (_, fragment) = club.open()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.community_main_tabLayout)
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("討論", "相片", "文章", "影音", "直播", "學院"), names)
    }
}
