/*
 * WebView that configures itself on construction and relays page and full-screen events to one
 * optional listener. The constructor installs an inner WebViewClient and WebChromeClient and then
 * applies the settings. Both clients check the listener field for null before each call, so events
 * that arrive before setWebViewListener are dropped. Image loading is switched off in the settings
 * and switched back on by the client when a page finishes.
 */
package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebView extends WebView {

	public CustomWebView(Context context) {
		this(context, null, 0);
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This is skipped in the layout-editor preview, so the previewed view has no clients and
		// no custom settings.
		if (!isInEditMode()) {
			initWebView();
		}
	}

	private void initWebView() {
		loadUrl("about:blank");
		setWebViewClient(new WebViewClientImpl());
		setWebChromeClient(new WebChromeClientImpl());

		configureSettings();
		
		setHorizontalScrollBarEnabled(false);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	private void configureSettings() {
		setFocusable(true);
		setFocusableInTouchMode(true);

		// Configure the webview
		WebSettings s = getSettings();
		s.setJavaScriptEnabled(true);
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		s.setAppCacheEnabled(true);
		s.setDomStorageEnabled(true);
		
		s.setAllowFileAccess(true);
		s.setDatabaseEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		s.setLoadWithOverviewMode(true);
		s.setUseWideViewPort(true);
		
		// images are loaded once the page has finished
		s.setLoadsImagesAutomatically(false);
		// Mixed-content mode exists only from API 21, so on older releases the call is skipped.
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
			s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	
	/**
	 * Adapter with empty defaults, so callers override only the events they need; onHideCustomView
	 * receives the view last stored by onShowCustomView.
	 */
	public abstract static class WebViewListener {
		public void onPageStarted() {
		}

		public void onPageFinished() {
		}

		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		}

		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
		}

		public void onHideCustomView(View view) {
		}
	}

	private WebViewListener listener;

	public void setWebViewListener(@NonNull WebViewListener listener) {
		this.listener = listener;
	}

	private class WebViewClientImpl extends  WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (listener != null) {
				listener.onPageStarted();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (listener != null) {
				listener.onPageFinished();
            }
            //当加载完网页后在加载图片
            if (!getSettings().getLoadsImagesAutomatically()) {
            	// The flag stays true after the first finished page, so later pages load their
            	// images at once.
            	getSettings().setLoadsImagesAutomatically(true);
            }
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			if (listener != null) {
				listener.onReceivedError(view, request, error);
			}
		}
		
		@Override
		public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
			// Every SSL error cancels the request, and the listener is not told about it.
			handler.cancel() ;
		}
	}

	private class WebChromeClientImpl extends WebChromeClient {
		/**
		 * Holds the full-screen view from the latest onShowCustomView so that onHideCustomView can
		 * report it; it is null if a hide arrives before any show.
		 */
		private View customView;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			customView = view;
			if (listener != null) {
				listener.onShowCustomView(view, callback);
			}
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			if (listener != null) {
				listener.onHideCustomView(customView);
			}
		}
	}



}
