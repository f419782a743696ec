/*
 * Shorthands that let a RecyclerView view holder reach its item view's context, strings and colors
 * without going through itemView each time.
 */
package app.quanonex.church.common.extension.widget.recyclerview

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getContext(): Context = itemView.context

fun RecyclerView.ViewHolder.getString(@StringRes id: Int): String = itemView.context.getString(id)

/**
 * Returns a resolved color int, not the resource id.
 */
fun RecyclerView.ViewHolder.color(@ColorRes id: Int): Int = ContextCompat.getColor(itemView.context, id)
