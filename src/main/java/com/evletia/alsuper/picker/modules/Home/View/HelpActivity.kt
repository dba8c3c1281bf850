/*
 * Hosts the help screens, which are stacked as fragments in help_container under a shared title
 * bar. setFragment adds each screen on top of the earlier ones, sets the title, pushes the screen
 * onto the back stack and records its tag in tagFragment. Back handling reads that tag: a
 * chat_support screen, or any found screen other than the root "help", is removed, and the title
 * and tag are reset to the help values. Otherwise the activity finishes. The root HelpFragment is
 * added with the tag "help" in onCreate.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivityHelpBinding

class HelpActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpBinding

    /**
     * Tag of the fragment shown most recently. It is empty only until onCreate adds the root
     * fragment, and it drives both back handling and the title.
     */
    private var tagFragment: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help)

        binding.imgBackHelpPress.setOnClickListener {
            // The back arrow is ignored until a fragment has been set.
            if (tagFragment.isNotEmpty()) onBackPressed()
        }

        binding.helpContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.gris_fondo))
        setFragment(HelpFragment.newInstance(), "help", getString(R.string.help))

        InsetsHelper.applySystemBarPadding(binding.root)

        // Dark status bar icons
        val windowInsetsController = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    /**
     * add, not replace, keeps the earlier fragments underneath in the container. tagFragment is
     * updated before commit, so a back press right afterwards already sees the new tag.
     */
    fun setFragment(fragment: Fragment, id: String, name: String) {
        binding.tvHelpTitle.text = name
        val fragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(R.id.help_container, fragment, id)
        if (tagFragment.isNotEmpty() && tagFragment == "preguntas_categoria") {
            binding.tvHelpTitle.text = name
        }
        transaction.addToBackStack(id)
        tagFragment = id
        transaction.commit()
    }

    /**
     * Maps a known tag to its title string; any other tag gives an empty title.
     */
    private fun getTitleFragment(): String {
        return when (tagFragment) {
            "help" -> getString(R.string.help)
            "legal" -> getString(R.string.legal)
            "preguntas_categoria" -> getString(R.string.frecuent_questions)
            "chat_support" -> getString(R.string.chat_support_alsuper)
            "asistencia" -> getString(R.string.online_assistance)
            else -> ""
        }
    }

    /**
     * Example: after "legal" is opened from help, tagFragment is "legal". Back finds that
     * fragment, removes it, sets the title to help and sets the tag to Constants.HELP. The
     * fragment is removed directly rather than popped, so its back stack entry stays in place.
     */
    override fun onBackPressed() {
        // In this branch the title and tag are reset even when no chat fragment is found, and the
        // activity never finishes.
        if (tagFragment == "chat_support") {
            val chatFragment: Fragment? =
                supportFragmentManager.findFragmentByTag(tagFragment)
            binding.tvHelpTitle.text = getString(R.string.help)
            tagFragment = Constants.HELP
            if (chatFragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(chatFragment)
                    .commit()
                tagFragment = Constants.HELP
            }
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(tagFragment)
            // The root "help" screen, or a tag with no matching fragment, ends the activity
            // instead.
            if (fragment != null && tagFragment != "help") {
                binding.tvHelpTitle.text = getString(R.string.help)
                tagFragment = Constants.HELP
                supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit()
                tagFragment = Constants.HELP
            } else {
                finish()
            }
        }
    }
}
