/*
 * Shows an AlertDialog with a four-column grid of sixteen fixed color swatches and reports the
 * tapped color. showDialog inflates the layout and builds the dialog. It then attaches a
 * ColorAdapter whose swatch clicks go to an internal listener. That listener first dismisses the
 * dialog and then passes the resolved color int to the caller's optional listener. Cancelling,
 * whether by the button or by dismissing, never calls the caller's listener.
 */
package de.velneto.triptracker.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.DialogColorPickerBinding
import de.velneto.triptracker.databinding.DialogColorPickerItemBinding

/**
 * Simple Colorpicker that shows a Dialog with multiple selectable colors
 */
object ColorPicker {

    fun showDialog(
        context: Context,
        title: CharSequence? = null,
        onColorSelectedListener: OnColorSelectedListener? = null
    ) {
        val binding = DialogColorPickerBinding.inflate(LayoutInflater.from(context))
        with(binding.recyclerView) {
            // Four columns laid out vertically and not reversed, so the sixteen colors fill four
            // rows of four.
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        }

        // lateinit lets the wrapping listener capture the dialog before it is built. It is only
        // read on a swatch click, which can only happen after show(), and by then it has been
        // assigned.
        lateinit var dialog: AlertDialog

        val listener: OnColorSelectedListener = object : OnColorSelectedListener {
            override fun onColorSelected(@ColorInt color: Int) {
                // Dismissing before forwarding closes the picker even if the caller's listener
                // opens another dialog or throws.
                dialog.dismiss()
                onColorSelectedListener?.onColorSelected(color)
            }
        }

        dialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .setView(binding.root)
            .setTitle(title)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // The adapter gets the wrapping listener, not the caller's, so every swatch click also
        // closes the dialog.
        binding.recyclerView.adapter = ColorAdapter(listener)
        dialog.show()
    }

    private class ColorAdapter(
        private val onColorSelectedListener: OnColorSelectedListener?
    ) : RecyclerView.Adapter<ColorViewHolder>() {

        /**
         * These are color resource ids, not color values. They are turned into ARGB ints only in
         * onBindViewHolder, using the item view's context.
         */
        @ColorRes
        private val colors: List<Int> = listOf(
            R.color.colorPicker1, R.color.colorPicker2, R.color.colorPicker3, R.color.colorPicker4,
            R.color.colorPicker5, R.color.colorPicker6, R.color.colorPicker7, R.color.colorPicker8,
            R.color.colorPicker9, R.color.colorPicker10, R.color.colorPicker11,
            R.color.colorPicker12,
            R.color.colorPicker13, R.color.colorPicker14, R.color.colorPicker15,
            R.color.colorPicker16
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            return ColorViewHolder(DialogColorPickerItemBinding.inflate(LayoutInflater.from(parent.context)))
        }

        override fun getItemCount(): Int {
            return colors.size
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            with(holder.binding.root) {
                @ColorInt
                val color = ContextCompat.getColor(context, colors[position])
                holder.binding.colorView.setBackgroundColor(color)
                // Each bind sets a new click listener, so a recycled holder always reports the
                // color of its current position.
                holder.binding.colorView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onColorSelectedListener?.onColorSelected(color)
                    }
                })
            }
        }
    }

    private class ColorViewHolder(val binding: DialogColorPickerItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnColorSelectedListener {
        fun onColorSelected(@ColorInt color: Int)
    }
}
