/*
 * Base activity for the app's screens, built from a layout resource id given by the subclass.
 * onCreate first picks a screen orientation from saved state, the launch intent, a stored
 * preference or the screen size. If that orientation differs from the one currently requested, it
 * sets it and recreates the activity, skipping all other setup on that pass; the `recreating` flag
 * then keeps onResume and onPause away from the tracker, which was never fetched. Otherwise it
 * inflates the layout and, if a toolbar is present, installs a custom title/subtitle view.
 * Subclasses then set back handling, home-up and menu actions. Menu actions become items with ids
 * 1000 + index, and onOptionsItemSelected maps those ids back to the listeners.
 */
package tv.tok;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.tok.permission.PermissionHelper;
import tv.tok.util.ColorResolver;
import tv.tok.util.DrawableUtils;
import tv.tok.util.MenuUtils;
import tv.tok.util.StringUtils;

public abstract class BaseActivity2 extends AppCompatActivity {

	/**
	 * Callback used in two places: as a replacement for the default back behaviour, and as the tap
	 * handler of each menu action. For menu actions, onOptionsItemSelected calls onBack.
	 */
	public interface BackListener {
		void onBack();
	}

	/**
	 * One options-menu entry. Its fields are read directly by onCreateOptionsMenu and
	 * onOptionsItemSelected.
	 */
	public static class ActionItem {
		private int iconRes;
		private String title;
		private boolean showAsAction;
		private BackListener listener;

		public ActionItem(int iconRes, int titleRes, boolean showAsAction, BackListener listener) {
			this.iconRes = iconRes;
			// The title string is resolved right away through the application context, so
			// TokTvApp.appContext must already be set when an ActionItem is built from a resource
			// id.
			this.title = TokTvApp.appContext.getString(titleRes);
			this.showAsAction = showAsAction;
			this.listener = listener;
		}

		public ActionItem(int iconRes, String title, boolean showAsAction, BackListener listener) {
			this.iconRes = iconRes;
			this.title = title;
			this.showAsAction = showAsAction;
			this.listener = listener;
		}
	}

	// when set, the launch orientation is not applied
	protected boolean orientationLocked = false;

	private ActivityTracker activityTracker;
	private int layoutResId;
	/**
	 * The list position of each action fixes both its place in the menu and its item id (1000 +
	 * index). Changing the list therefore renumbers every later item.
	 */
	private final List<ActionItem> menuActions = new ArrayList<>();
	private boolean homeUpEnabled;
	/**
	 * Stays false until the framework first calls onCreateOptionsMenu. Until then, setters only
	 * record state and do not invalidate the menu.
	 */
	private boolean menuCreated;
	private BackListener backListener;
	private TextView titleText;
	private TextView subtitleText;
	private View customTitleView;
	private ActionBar actionBar;
	/**
	 * Holds -1 when neither saved state nor the intent supplied a value. Only the four fixed
	 * ActivityInfo orientations count as an explicit request.
	 */
	private int orientation;
	private boolean recreating;
	private ProgressDialog progressDialog;

	protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * A layoutResId of 0 skips setContentView and all toolbar setup. The title and subtitle
	 * setters then do nothing, because their views stay null.
	 */
	protected BaseActivity2(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	protected void attachBaseContext(Context context) {
		// The context passed in is discarded, and the activity is based on TokTvApp.appContext
		// instead.
		context = TokTvApp.appContext;
		super.attachBaseContext(context);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// process orientation
		if (savedInstanceState != null) {
			// A value saved in the instance state wins. If the key is absent, the intent extra is
			// used, then -1.
			orientation = savedInstanceState.getInt("orientation", getIntent().getIntExtra("orientation", -1));
		}
		else {
			// set initial orientation from launch state
			orientation = getIntent().getIntExtra("orientation", -1);
		}

		// apply orientation (do not apply if the activity is locked to some orientation)
		if (!orientationLocked && applyOrientation()) {
			// orientation has been updated: recreate the activity!
			recreating = true;
			// Everything below this branch, including fetching the tracker and inflating views, is
			// skipped on this pass.
			recreate();
		}
		else {
			// orientation is ok, proceed
			recreating = false;

			activityTracker = ActivityTracker.getInstance();

			// initialize view
			if (layoutResId != 0) {
				setContentView(layoutResId);
				// The toolbar is optional. Without a view with this id, actionBar, titleText and
				// subtitleText stay null.
				final Toolbar toolbar = (Toolbar)findViewById(R.id.toktv_toolbar);
				if (toolbar != null) {
					// setup action bar
					toolbar.setOverflowIcon(DrawableUtils.tint(
							ColorResolver.getDrawable(this, R.drawable.toktv_action_overflow),
							ColorResolver.getColor(this, R.color.toktv_actionbar_fg_action_active)));
					setSupportActionBar(toolbar);
					actionBar = getSupportActionBar();
					assert actionBar != null;
					actionBar.setDisplayUseLogoEnabled(false);

					// setup title views for custom view
					customTitleView = getLayoutInflater().inflate(R.layout.toktv_view_actionbar_title, null);
					titleText = (TextView) customTitleView.findViewById(R.id.toktv_actionbar_title);
					subtitleText = (TextView) customTitleView.findViewById(R.id.toktv_actionbar_subtitle);

					// set custom view
					actionBar.setCustomView(customTitleView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					actionBar.setDisplayShowCustomEnabled(true);
					// The built-in title is hidden so that only the custom view's title and
					// subtitle show.
					actionBar.setDisplayShowTitleEnabled(false);
				}
			}

			menuCreated = false;
		}
	}

	@Override
	public void onBackPressed() {
		// A registered listener fully replaces the default. Without one the activity calls
		// finish() rather than super.onBackPressed().
		if (backListener != null) {
			backListener.onBack();
		}
		else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!recreating) {
			// The tracker is only obtained on the non-recreating path of onCreate, so this check
			// keeps the call off a null reference.
			activityTracker.onActivityResumed(this, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!recreating) {
			activityTracker.onActivityPaused(this);
			final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				// Closes the soft keyboard on every pause, using the window token of the content
				// root.
				inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The return value is ignored here, so a configuration change never triggers recreate();
		// it only updates the requested orientation.
		if (!orientationLocked) {
			// apply orientation if needed
			applyOrientation();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results are forwarded only when both arrays are non-empty and the same length. An
		// interrupted request delivers empty arrays and is ignored.
		if (permissions.length > 0 && grantResults.length == permissions.length) {
			for (int i = 0; i < permissions.length; i++) {
				final boolean granted = (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
				PermissionHelper.onPermissionResult(permissions[i], granted);
			}
		}
	}

	/**
	 * Chooses the orientation in this priority: an explicit fixed orientation in `orientation`,
	 * then the "forcedOrientation" preference, then screen size. Screen layout size LARGE or
	 * XLARGE gives landscape; smaller sizes give portrait. It returns true only when it had to
	 * change the requested orientation. Example: orientation -1, no preference, a normal-size
	 * phone gives portrait; if portrait is not already requested, it is set and true is returned.
	 */
	private boolean applyOrientation() {
		int screenOrientation;
		// specific orientation required by launch state?
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		}
		else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
		else {
			// read preference for forced orientation
			final String forcedOrientation = TokTvApp.getPreferences(this).getString("forcedOrientation", null);

			// Any preference value other than "landscape" or "portrait", including null, falls
			// through to the screen-size rule.
			if ("landscape".equals(forcedOrientation)) {
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
			else if ("portrait".equals(forcedOrientation)) {
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
			else {
				// automatic orientation
				// is it a tablet?
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
					// yes, we use landscape
					screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				else {
					// no, we use portrait
					screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}
			}
		}

		// set orientation as required, if needed
		if (getRequestedOrientation() != screenOrientation) {
			setRequestedOrientation(screenOrientation);
			return true;
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (orientation != 0) {
			// A value saved here is read back first by onCreate on the next instance.
			outState.putInt("orientation", orientation);
		}
	}

	protected boolean isRecreating() {
		return recreating;
	}

	/**
	 * Does nothing when no action bar was set up. The stored flag also decides whether
	 * onCreateOptionsMenu returns true with no actions, and whether a home tap is routed to
	 * onBackPressed.
	 */
	protected void setHomeUpEnabled(boolean enabled) {
		if (actionBar != null) {
			// enable or disable close button in actionbar
			if (enabled) {
				final Drawable drawable = ColorResolver.getDrawable(this, R.drawable.toktv_action_back);
				final int color = ColorResolver.getColor(this, R.color.toktv_actionbar_fg_action_active);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setHomeActionContentDescription(R.string.toktv_back);
				actionBar.setDisplayHomeAsUpEnabled(true);
				// The back icon is tinted with the same active action-bar colour used for the
				// overflow icon and the menu items.
				actionBar.setHomeAsUpIndicator(DrawableUtils.tint(drawable, color));
			}
			else {
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
			}

			this.homeUpEnabled = enabled;
			// The menu is rebuilt only if it already exists; otherwise the first
			// onCreateOptionsMenu picks up the new state.
			if (menuCreated) {
				invalidateOptionsMenu();
			}
		}
	}

	protected void setBackListener(BackListener listener) {
		this.backListener = listener;
	}

	protected void setActionBarTitle(int titleRes) {
		if (titleText != null) {
			titleText.setText(titleRes);
		}
	}

	protected void setActionBarTitle(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	protected void setSubtitle(int subtitleRes) {
		if (subtitleText != null) {
			// Resource id 0 clears the subtitle and removes it from layout with GONE rather than
			// leaving a blank line.
			if (subtitleRes != 0) {
				subtitleText.setText(subtitleRes);
				subtitleText.setVisibility(View.VISIBLE);
			}
			else {
				subtitleText.setText("");
				subtitleText.setVisibility(View.GONE);
			}
		}
	}

	protected void setSubtitle(String subtitle) {
		if (subtitleText != null) {
			// A null or empty string hides the subtitle the same way resource id 0 does.
			if (!StringUtils.isEmpty(subtitle)) {
				subtitleText.setText(subtitle);
				subtitleText.setVisibility(View.VISIBLE);
			}
			else {
				subtitleText.setText("");
				subtitleText.setVisibility(View.GONE);
			}
		}
	}

	protected void setCustomTitleView(View view) {
		if (view == null) {
			// Passing null restores the title/subtitle view built in onCreate, so earlier title
			// and subtitle texts reappear.
			actionBar.setCustomView(customTitleView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		else {
			actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Replaces all current actions. The flag is true whenever the old list was non-empty or the
	 * new one is. Only when both are empty is the menu left alone. Example: going from two actions
	 * to none clears the list and invalidates.
	 */
	protected void setMenuActions(ActionItem... actions) {
		boolean sameData = false;
		if (menuActions.size() > 0) {
			menuActions.clear();
			sameData = true;
		}
		if (actions != null && actions.length > 0) {
			Collections.addAll(menuActions, actions);
			sameData = true;
		}
		if (sameData && menuCreated) {
			invalidateOptionsMenu();
		}
	}

	protected void setMenuActions(List<ActionItem> actions) {
		boolean sameData = false;
		if (menuActions.size() > 0) {
			menuActions.clear();
			sameData = true;
		}
		if (actions != null && actions.size() > 0) {
			// Element references are copied into the internal list, so later changes to the
			// caller's list do not affect the menu.
			menuActions.addAll(actions);
			sameData = true;
		}
		if (sameData && menuCreated) {
			invalidateOptionsMenu();
		}
	}

	protected void clearMenuActions() {
		// Already empty means no change, so no invalidation is needed.
		if (menuActions.size() > 0) {
			menuActions.clear();
			if (menuCreated) {
				invalidateOptionsMenu();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Marks the menu as existing, so later setters know they must call
		// invalidateOptionsMenu().
		menuCreated = true;
		// process menu items
		if (menuActions.size() > 0) {
			// create menu items
			for (int i = 0; i < menuActions.size(); i++) {
				final ActionItem actionItem = menuActions.get(i);
				// The item id encodes the list index: the third action (index 2) gets id 1002 and
				// order 2.
				final MenuItem menuItem = menu.add(Menu.NONE, 1000 + i, i, actionItem.title);
				menuItem.setShowAsAction(actionItem.showAsAction ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
				if (actionItem.iconRes != 0) {
					menuItem.setIcon(actionItem.iconRes);
				}
			}
			// colorize menu
			final Integer color = ColorResolver.getColor(this, R.color.toktv_actionbar_fg_action_active);
			// Colouring runs after all items are added, so that every icon gets the tint.
			MenuUtils.colorize(menu, color);

			return true;
		}

		// With no actions, the menu is still reported as shown when home-up is enabled.
		return homeUpEnabled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// retrieve menu item id
		final int itemId = item.getItemId();
		// Home is consumed only while home-up is enabled. It goes through onBackPressed, so a
		// registered BackListener applies.
		if (itemId == android.R.id.home && homeUpEnabled) {
			onBackPressed();
			return true;
		}
		else if (menuActions.size() > 0) {
			// Reverses the id scheme from onCreateOptionsMenu. Ids below 1000 or past the end of
			// the list fall through to false.
			final int position = itemId - 1000;
			if (position >= 0 && position < menuActions.size()) {
				// get listener (if exists)
				final ActionItem actionItem = menuActions.get(position);
				if (actionItem.listener != null) {
					actionItem.listener.onBack();
				}
				// An action without a listener is still reported as handled.
				return true;
			}
		}
		return false;
	}

	protected void showProgress() {
		// Can be called from any thread. Off the main thread, the work is posted to the shared
		// main-looper handler.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			showProgressNow();
		}
		else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showProgressNow();
				}
			});
		}
	}

	private void showProgressNow() {
		// At most one dialog exists at a time; repeated calls do nothing until hideProgress clears
		// it. Failures from show() are swallowed, and the reference is kept.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(BaseActivity2.this);
			try { progressDialog.show(); }
			catch (Throwable ignored) { }
		}
	}

	protected void hideProgress() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			hideProgressNow();
		}
		else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					hideProgressNow();
				}
			});
		}
	}

	private void hideProgressNow() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			catch (Throwable ignored) { }
			// Cleared even if isShowing or dismiss threw, so the next showProgress builds a fresh
			// dialog.
			progressDialog = null;
		}
	}

}
