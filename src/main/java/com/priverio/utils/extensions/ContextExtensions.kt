/*
 * Resolves resource ids from style attributes on a Context. Every overload funnels into the
 * IntArray version, which reads the attributes from obtainStyledAttributes and maps each one to a
 * resource id.
 */
package com.priverio.utils.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

fun Context.resIdFromStyle(
    @StyleRes style: Int,
    @AttrRes attribute: Int
) = resIdsFromStyle(style, intArrayOf(attribute)).first()

fun Context.resIdsFromStyle(
    @StyleRes style: Int,
    @AttrRes firstAttribute: Int,
    @AttrRes secondAttribute: Int
): Pair<Int, Int> {
    // obtainStyledAttributes expects the attribute array in ascending order. With attributes 5 and
    // 3, the query is [3, 5] and gives [r3, r5]; reversing that gives [r5, r3], so the pair still
    // follows the argument order.
    val resIds = if (firstAttribute <= secondAttribute)
        resIdsFromStyle(style, intArrayOf(firstAttribute, secondAttribute))
    else
        resIdsFromStyle(style, intArrayOf(secondAttribute, firstAttribute)).reversed()
    return resIds[0] to resIds[1]
}

/** Resolves each of [attributes] in [style] to a resource id, or -1 where it is not set. */
@SuppressLint("Recycle")
fun Context.resIdsFromStyle(
    @StyleRes style: Int,
    attributes: IntArray
) = obtainStyledAttributes(style, attributes).recycleAfter { typedArray: TypedArray ->
    attributes.indices.mapTo(ArrayList(attributes.size)) { index ->
        typedArray.getResourceId(index, -1)
    }
}
