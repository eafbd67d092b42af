/*
 * Returns Glide's RequestManager for a fragment, so image requests made through it follow that
 * fragment's lifecycle.
 */
package com.seldefen.mexicoradios.glide

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * What Glide's annotation processor would generate for the app, written by hand: its processor
 * can't run before kotlinc in this build.
 */
object GlideApp {
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
