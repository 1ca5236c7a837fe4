/*
 * Reports the outcome of a Glide drawable load. Each path logs under LOG_TAG with the resource
 * name and model, then calls the specific success or failure callback before onLoadFinished with
 * the matching flag.
 */
package com.elnefen.feature_common.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import timber.log.Timber

/**
 * Listener for Glide image loading which logs the result and fires callbacks
 */
class GlideSimpleListener(
    private val resourceName: String,
    private val onLoadSuccess: (() -> Unit)? = null,
    private val onLoadFailed: (() -> Unit)? = null,
    private val onLoadFinished: ((success: Boolean) -> Unit)? = null

) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Timber.tag(LOG_TAG).e("$resourceName image load failed. Resource: $model")
        onLoadFailed?.invoke()
        onLoadFinished?.invoke(false)
        // Returning false lets Glide carry on with its normal handling, such as setting the error
        // placeholder on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        Timber.tag(LOG_TAG).d("$resourceName image loaded successfully. Resource: $model")
        onLoadSuccess?.invoke()
        onLoadFinished?.invoke(true)
        // False here lets Glide set the drawable on the target itself.
        return false
    }
}
