/*
 * Builds top-aligned toasts from the custom_toast layout, each with a message and an optional
 * icon. Both factories inflate the layout, fill in the text, show or drop the icon, attach the
 * view and set gravity. makeToast takes text and a caller-chosen duration, while makeResourceToast
 * takes a string resource and is always LENGTH_SHORT.
 */
package com.velneno.common.presentation.custom

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class CustomToast protected constructor() : Toast(null) {

    companion object {

        fun makeToast(context: Context, text: String, duration: Int, showIcon: Boolean): Toast {
            // Initialize
            val toast = Toast(context)
            val root = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
            // The !! makes a layout lacking either id fail here with a NullPointerException.
            val textViewContent = root.findViewById<TextView>(R.id.textView_customToast_content)!!
            val imageViewIcon = root.findViewById<ImageView>(R.id.imageView_customToast_icon)!!

            // Update
            textViewContent.text = text
            // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
            imageViewIcon.visibility = if (showIcon) View.VISIBLE else View.GONE

            // Complete
            toast.view = root
            // Zero x and y offsets leave the toast with no shift from the top edge.
            toast.setGravity(Gravity.TOP, 0, 0)
            // The duration is passed through unchecked, and Toast expects LENGTH_SHORT or
            // LENGTH_LONG.
            toast.setDuration(duration)
            return toast
        }

        fun makeResourceToast(context: Context, messageResId: Int, showIcon: Boolean): Toast {
            // Initialize
            val toast = Toast(context)
            val root = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
            val textViewContent = root.findViewById<TextView>(R.id.textView_customToast_content)!!
            val imageViewIcon = root.findViewById<ImageView>(R.id.imageView_customToast_icon)!!

            // Update
            textViewContent.setText(messageResId)
            imageViewIcon.visibility = if (showIcon) View.VISIBLE else View.GONE

            // Complete
            toast.view = root
            toast.setGravity(Gravity.TOP, 0, 0)
            // Unlike makeToast, there is no duration parameter here.
            toast.duration = LENGTH_SHORT
            return toast
        }
    }
}
