/*
 * Confirmation dialog for reporting a comment: the base dialog supplies the buttons and listener
 * call, and this subclass adds the report title and message. The comment id travels in the
 * arguments bundle, so it survives fragment recreation.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.os.Bundle;

import unnamed.StringIds3;

public class ReportConfirmDialogFragment extends BaseConfirmDialogFragment {

    private String commentId;

    public static ReportConfirmDialogFragment newInstance(String commentId) {
        final ReportConfirmDialogFragment frag = new ReportConfirmDialogFragment();
        final Bundle arg = new Bundle();
        arg.putString("comment_id", commentId);
        frag.setArguments(arg);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in newInstance.
        commentId = getArguments().getString("comment_id");
    }

    @Override
    public String getTitle() {
        // Requires an attached activity, since the text is resolved through it.
        return getActivity().getString(StringIds3.report);
    }

    @Override
    public String getMessage() {
        return getActivity().getString(StringIds3.report_message);
    }
}
