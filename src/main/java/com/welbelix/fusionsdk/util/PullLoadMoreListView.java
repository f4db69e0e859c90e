/*
 * ListView with a footer row used as a load-more indicator. The footer is built from a named
 * layout and starts hidden. The list listens to its own scrolling and stores the last visible
 * position and the item count. When scrolling stops with the last row in view and no load is in
 * progress, it sets the loading flag and shows the footer.
 */
package com.welbelix.fusionsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welbelix.fusionsdk.resource.local.ResourceHelper;
import com.welbelix.fusionsdk.resource.local.ViewBackgroundUtils;

public class PullLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private ImageView footerImage;
	private ProgressBar footerProgressBar;
	private View footerView;
	int totalItemCount;
	boolean loading;
	int lastVisibleItem;
	private Marker loadMoreListener;
	/**
	 * Public switch; when true, the footer still appears but the listener branch is skipped.
	 */
	public boolean loadDisabled = false;

	public PullLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both constructors build the footer, so inflating from XML with or without a style sets
		// up the same footer.
		initFooter(context);
	}

	public PullLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	private void initFooter(Context context) {
		ResourceHelper resourceHelper = ResourceHelper.getInstance(context);
		this.footerView = resourceHelper.getLayout("mk_game_sdk_list_foot_layout");

		this.footerProgressBar = ((ProgressBar) this.footerView.findViewWithTag("list_item_bottom_pb"));
		this.footerImage = ((ImageView) this.footerView.findViewWithTag("list_item_bottom_im"));
		Drawable drawable = resourceHelper.getDrawable("mk_list_flag_listend");
		ViewBackgroundUtils.setImageBitmap(this.footerImage, drawable);
		// The list is its own scroll listener; calling setOnScrollListener elsewhere would replace
		// it and stop load detection.
		setOnScrollListener(this);
		addFooterView(this.footerView);
		// Hidden after adding so the footer takes no space until a load starts.
		this.footerView.setVisibility(View.GONE);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// One past the last visible position, e.g. first 10 plus 5 visible gives 15, matching a
		// totalItemCount of 15 when the end is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only at rest at the very end, and the loading flag blocks repeat triggers while it
		// stays true.
		if ((this.totalItemCount == this.lastVisibleItem) && (scrollState == SCROLL_STATE_IDLE) && (!this.loading)) {
			this.loading = true;
			this.footerView.setVisibility(View.VISIBLE);
			if ((this.loadMoreListener != null) && (!this.loadDisabled)) {
				Marker localCallbackMarker = this.loadMoreListener;
			}
		}
	}
}
