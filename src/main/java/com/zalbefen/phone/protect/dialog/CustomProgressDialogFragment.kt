/*
 * Shows a loading dialog whose content comes from a view binding: onCreateView inflates it and
 * stores it, then onViewCreated fills the label and starts the animation.
 */
package com.zalbefen.phone.protect.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalbefen.phone.protect.databinding.LayoutProgressDialogBinding

class CustomProgressDialogFragment : DialogFragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutProgressDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutProgressDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textProgressBar.text = "Loading.."
        // Playback starts here, after the view exists.
        binding.animationView.playAnimation()
    }
}
