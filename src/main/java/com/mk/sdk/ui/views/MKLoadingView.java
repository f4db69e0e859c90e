/*
 * Holds the container, text and progress bar of a loading indicator, found by resource name either
 * in the activity's content or under a given root view. Both constructors start with the text and
 * bar hidden, and show and hide switch all three views together.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mk.sdk.utils.MKResourceHelper;

public class MKLoadingView {
    private TextView textView;
    private ProgressBar progressBar;
    private LinearLayout contentLinearLayout;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public MKLoadingView(Activity context) {
        // Ids are looked up by name at runtime; the layout must contain all three, or the
        // setVisibility calls below fail on null.
        this.contentLinearLayout = context.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_loading_progress_ll"));
        this.textView = context.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_loading_textview"));
        this.progressBar = context.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_loading_pregressbar"));
        // The container keeps the visibility its layout defines until show or hide is called.
        this.textView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * For layouts that are not the activity's content view; the activity is only used to resolve
     * the ids.
     */
    public MKLoadingView(Activity activity, View rootView) {
        this.contentLinearLayout = rootView.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_loading_progress_ll"));
        this.textView = rootView.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_loading_textview"));
        this.progressBar = rootView.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_loading_pregressbar"));
        this.textView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Does not change visibility, so the new text appears only after show is called.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        this.contentLinearLayout.setVisibility(View.VISIBLE);
        this.textView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.contentLinearLayout.setVisibility(View.GONE);
        this.textView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }
}
