/*
 * Footer view that inflates the loading-more layout into itself on construction, so the tvLoadMore
 * child exists before setLoadMoreText sets its text.
 */
package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymevio.shenhua.R;

public class LoadMoreView extends RelativeLayout{

	public LoadMoreView(Context context) {
		this(context, null);
	}

	public LoadMoreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout();
	}
	
	private void inflateLayout(){
		View.inflate(getContext(), R.layout.layout_loading_more_view, this);
	}
	
	public void setLoadMoreText(String loadMoreText){
		// The child is looked up again on every call instead of being cached.
		TextView tvLoadMore = (TextView)findViewById(R.id.tvLoadMore);
		tvLoadMore.setText(loadMoreText);
	}
}
