/*
 * Models the entries of an FAQ list: a Header with a title and an Item with a question, an answer
 * and an expanded flag, both sharing one Parcelable base class.
 */
package com.banking.bankinglibrary.adapters

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

open class FAQView : Parcelable {
    @SuppressLint("ParcelCreator")
    data class Header(val title: String) : FAQView()

    @SuppressLint("ParcelCreator")
    data class Item(val question: String, var answer: String, var isExpanded: Boolean) : FAQView()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a presence flag is written
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FAQView> = object : Parcelable.Creator<FAQView> {
            // Returns a bare FAQView when the written flag is non-zero and null otherwise; no
            // title, question or answer is stored, so a Header or Item comes back without its
            // data.
            override fun createFromParcel(source: Parcel): FAQView? {
                return if (source.readInt() != 0) FAQView() else null
            }

            override fun newArray(size: Int): Array<FAQView?> {
                return arrayOfNulls(size)
            }
        }
    }
}
