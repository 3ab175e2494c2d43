/*
 * Shows a modal dialog with a message in an inflated progress layout. newInstance stores the
 * message in the arguments and makes the dialog non-cancelable. onCreate reads the message from
 * the arguments on first creation and from saved state after recreation, and onCreateDialog puts
 * it into the view. show(FragmentManager) attaches the fragment under the fixed TAG.
 */
package com.privovio.discussblock.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.privovio.discussblock.databinding.DialogProgressBinding;

public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = "ProgressDialogFragment";
    private static final String ARG_MESSAGE = "argMessage";

    private String message;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * the message travels through arguments rather than constructor parameters.
     */
    public ProgressDialogFragment() {
    }

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Back presses and outside touches do not dismiss it, so the caller must dismiss it in
        // code.
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            if (getArguments() != null) {
                message = getArguments().getString(ARG_MESSAGE);
            }
        } else {
            message = savedInstanceState.getString(ARG_MESSAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key as the argument, so onCreate's restore branch reads it back
        // after recreation.
        outState.putString(ARG_MESSAGE, message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogProgressBinding binding = DialogProgressBinding.inflate(LayoutInflater.from(getActivity()));

        binding.messageTextView.setText(this.message);

        return new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .create();
    }

    public void show(FragmentManager fragmentManager) {
        // The fixed tag lets callers find the dialog again with findFragmentByTag(TAG).
        super.show(fragmentManager, TAG);
    }
}
