/*
 * Serves fragments and titles by position from two parallel lists. The page count comes from
 * fragments, so titles needs at least as many entries. Only the current page is resumed.
 */
package com.evletia.alsuper.picker.network.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Tabs of the purchase list: titles[i] is the label of fragments[i].
 */
class PagerAdapter(
    fragmentManager: FragmentManager,
    private val titles: List<String>,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
