/*
 * Groups independent static helpers for opening preferences, setting inspector properties, reading
 * parcels and building strings, next to an anticipate-curve interpolator. None of the helpers
 * depends on another or on instance state, and getInterpolation keeps no state either.
 */
package app.tasks

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import bo.app.l_2
import com.google.android.gms.dynamic.IObjectWrapper

class InterpolatorUtils : Interpolator {
    companion object {
        /**
         * Wraps the prefix in a new StringBuilder and passes it, with the remaining arguments, to
         * l_2.a, then returns that result.
         */
        @JvmStatic
        fun openPreferences(context: Context, prefix: String, name: String, suffix: String, mode: Int): SharedPreferences =
            l_2.a(
                context, name, suffix, StringBuilder(prefix), mode
            )

        /**
         * Writes state under key into element but returns value's properties sequence, which need
         * not be the element that was written to.
         */
        @JvmStatic
        fun addBooleanProperty(
            state: Boolean,
            element: ValueElementSequence,
            key: String,
            value: InspectorInfo
        ): ValueElementSequence {
            element[key] = state
            return value.properties
        }

        /**
         * Converts the strong binder read from the parcel into an IObjectWrapper and then recycles
         * the parcel, so the caller must not touch the parcel afterwards.
         */
        @JvmStatic
        fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
            val asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            parcel.recycle()
            return asInterface
        }

        /**
         * Appends char to the caller's builder, which it changes, and returns the builder's whole
         * text. msg is never read.
         */
        @JvmStatic
        fun appendCharChecked(char: Char, msg: String?, builder: StringBuilder): String {
            builder.append(char)
            return builder.toString()
        }

        @JvmStatic
        fun concatChar(str: String, char: Char): String {
            return StringBuilder(str).append(char).toString()
        }

        /**
         * Appends the four values back to back with no separators, so any spacing or punctuation
         * must already be inside the label strings.
         */
        @JvmStatic
        fun appendFields(builder: StringBuilder, value: Int, labelVideoSize: String, videoSize: Int, pixelWidthHeightRatioLabel: String) {
            builder.append(value)
            builder.append(labelVideoSize)
            builder.append(videoSize)
            builder.append(pixelWidthHeightRatioLabel)
        }
    }

    /**
     * Passes progress through the named anticipate easing curve, widening it to Double for the
     * lookup and narrowing the result back to Float.
     */
    override fun getInterpolation(progress: Float): Float {
        return Easing.getInterpolator("anticipate").get(progress.toDouble()).toFloat()
    }
}
