/*
 * Wraps a row view that has no data or listeners to bind.
 */
package com.priverio.ui.receipt.controllers.filter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class EmptyRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
