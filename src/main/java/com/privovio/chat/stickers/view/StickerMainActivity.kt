/*
 * Hosts the sticker main screen: it inflates the layout, installs the toolbar as the action bar
 * with a back arrow that triggers back navigation, and places a single StickerMainFragment in the
 * container.
 */
package com.privovio.chat.stickers.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.main.StickerMainFragment

class StickerMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_sticker_activity_sticker_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.chat_sticker_main_toolbar))
        findViewById<Toolbar>(R.id.chat_sticker_main_toolbar).apply {
            setNavigationIcon(R.drawable.chat_sticker_icon_arrow_back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // After recreation the fragment manager restores the fragment under the "StickerMain" tag,
        // so it is shown again instead of a second copy being added on top of it.
        val findStickerMainFragmentByTag =
            supportFragmentManager.findFragmentByTag("StickerMain")
        if (findStickerMainFragmentByTag != null) {
            supportFragmentManager.beginTransaction()
                .show(findStickerMainFragmentByTag)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.chat_sticker_main_fragmentContainerView,
                    StickerMainFragment.newInstance(),
                    "StickerMain")
                .commit()
        }
    }
}
