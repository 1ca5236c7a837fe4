/*
 * Builds a Glide RequestManager that caches all data on disk and keys entries by the given
 * signature, so a new signature value bypasses earlier cached results.
 */
package com.elnefen.feature_common.utils

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

object ElnefenGlide {
    operator fun invoke(context: Context, signature: Any): RequestManager =
            Glide.with(context).setDefaultRequestOptions(
                    RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(ObjectKey(signature))
            )

    operator fun invoke(fragment: Fragment, signature: Any): RequestManager {
        // requireContext throws when the fragment is not attached to a context.
        val context = fragment.requireContext()
        return invoke(context, signature)
    }
}
