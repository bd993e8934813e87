/*
 * Reads colours, booleans, style ids and fonts from the current theme or from a style resource,
 * and adjusts the brightness of a colour. Each theme lookup resolves the attribute, then either
 * follows the resource reference it points to or uses the inline value.
 */
package de.velneto.triptracker.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import de.velneto.triptracker.R

import kotlin.math.max

object StyleUtil {
    /**
     * Resolves a referenced colour resource against the theme; otherwise it returns the inline
     * ARGB value held in data.
     */
    fun getColor(context: Context, id: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(id, typedValue, true)
        if (typedValue.resourceId != 0) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.resources.getColor(typedValue.resourceId, context.theme)
            } else {
                ContextCompat.getColor(context, typedValue.resourceId)
            }
        }
        return typedValue.data
    }

    /**
     * Returns the referenced resource id when the attribute points to a resource, otherwise the
     * raw data word.
     */
    fun getStyle(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) {
            typedValue.resourceId
        } else {
            typedValue.data
        }
    }

    /**
     * Scales the HSV value by valueFactor and keeps alpha. With the default 0.7, a value of 0.8
     * becomes 0.56 (darker), and a factor of 1.5 turns 0.8 into 1.2, which is capped at 1.0.
     */
    fun changedColorValue(argb: Int, valueFactor: Float = 0.7f): Int {

        val alpha = Color.alpha(argb)

        val hsv = FloatArray(3)
        Color.colorToHSV(argb, hsv)

        // change value
        hsv[2] = (hsv[2] * valueFactor).coerceAtMost(1.0f)

        return Color.HSVToColor(alpha, hsv)
    }

    fun getBoolean(context: Context, attr: Int): Boolean {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) {
            // An inline boolean is stored as data, where any non-zero value means true.
            context.resources.getBoolean(typedValue.resourceId)
        } else typedValue.data != 0
    }

    /**
     * Returns null when neither attribute names a font. When only one does, max picks it because
     * the unset one reads as 0.
     */
    fun getTypeface(context: Context, attrs: AttributeSet): Typeface? {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(
                        android.R.attr.fontFamily,
                        R.attr.fontFamily
                )
        )
        val systemFontId = typedArray.getResourceId(0, 0)
        val appFontFamilyId = typedArray.getResourceId(1, 0)
        typedArray.recycle()

        if (systemFontId <= 0 && appFontFamilyId <= 0) {
            return null
        }
        val fontId = max(systemFontId, appFontFamilyId)
        return ResourcesCompat.getFont(context, fontId)
    }

    /**
     * Same lookup, but the attributes are read from a style resource. A resId of 0 yields null
     * without touching resources.
     */
    fun getTypeface(context: Context, resId: Int): Typeface? {
        if (resId == 0) return null
        val typedArray = context.obtainStyledAttributes(
                resId,
                intArrayOf(
                        android.R.attr.fontFamily,
                        R.attr.fontFamily
                )
        )
        val systemFontId = typedArray.getResourceId(0, 0)
        val appFontFamilyId = typedArray.getResourceId(1, 0)
        typedArray.recycle()

        if (systemFontId <= 0 && appFontFamilyId <= 0) {
            return null
        }
        val fontId = max(systemFontId, appFontFamilyId)
        return ResourcesCompat.getFont(context, fontId)
    }

}
