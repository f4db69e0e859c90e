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
	int firstVisibleItem;
	boolean loading;
	int lastVisibleItem;
	private Marker loadMoreListener;
	public boolean loadDisabled = false;

	public PullLoadMoreListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initFooter(paramContext);
	}

	public PullLoadMoreListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initFooter(paramContext);
	}

	private void initFooter(Context paramContext) {
		ResourceHelper resourceHelper = ResourceHelper.getInstance(paramContext);
		this.footerView = resourceHelper.getLayout("mk_game_sdk_list_foot_layout");

		this.footerProgressBar = ((ProgressBar) this.footerView.findViewWithTag("list_item_bottom_pb"));
		this.footerImage = ((ImageView) this.footerView.findViewWithTag("list_item_bottom_im"));
		Drawable drawable = resourceHelper.getDrawable("mk_list_flag_listend");
		ViewBackgroundUtils.setImageBitmap(this.footerImage, drawable);
		setOnScrollListener(this);
		addFooterView(this.footerView);
		this.footerView.setVisibility(View.GONE);
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
		this.lastVisibleItem = (paramInt1 + paramInt2);
		this.firstVisibleItem = paramInt3;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		if ((this.firstVisibleItem == this.lastVisibleItem) && (paramInt == 0) && (!this.loading)) {
			this.loading = true;
			this.footerView.setVisibility(View.VISIBLE);
			if ((this.loadMoreListener != null) && (!this.loadDisabled)) {
				Marker localCallbackMarker = this.loadMoreListener;
			}
		}
	}
}
