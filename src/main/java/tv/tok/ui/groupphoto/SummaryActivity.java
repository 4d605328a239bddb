/*
 * Shows a finished group photo and lets the user share or save it. Its URLs and per-network share
 * texts come from the launching intent, or from the state that onSaveInstanceState writes. When
 * isRecreating() is false, onCreate builds a grid of share buttons, then downloads the image on a
 * background thread into a temp file, decodes it, and returns to the UI thread to show it, reveal
 * the share bar and handle saving. Every share button sends that temp file, which onDestroy
 * deletes along with the bitmap before opening a message activity for any message URL. Saving
 * copies the temp file into the pictures directory, asking for storage permission if needed.
 */
package tv.tok.ui.groupphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tv.tok.BaseActivity2;
import tv.tok.LoadingDialog;
import tv.tok.R;
import tv.tok.TokTvApp;
import tv.tok.TokTvMessageActivity;
import tv.tok.conference.ConferenceManager;
import tv.tok.net.HttpClient;
import tv.tok.onboarding.ActionLogger;
import tv.tok.permission.PermissionHelper;
import tv.tok.util.ActivityLauncher;
import tv.tok.util.AndroidShare;
import tv.tok.util.FacebookShare;
import tv.tok.util.FileUtils;
import tv.tok.util.InstagramShare;
import tv.tok.util.PhotoPreferences;
import tv.tok.util.StringUtils;
import tv.tok.util.TwitterShare;
import tv.tok.util.WechatShare;

public class SummaryActivity extends BaseActivity2 {

	private static final String logTag = TokTvApp.LOG_TAG + ".SummaryActivity";

	private String messageUrl;
	private String imageUrl;
	private String title;
	private String shareTextDefault;
	private String shareTextFacebook;
	private String shareTextTwitter;
	private String shareTextInstagram;
	private String shareTextWechat;
	/**
	 * Read from PhotoPreferences; when true and storage permission is already held, the photo is
	 * copied to the pictures directory as soon as it loads.
	 */
	private boolean autoSaveEnabled;

	private ImageView photoView;
	/**
	 * Download target and the file every share button and the save step use; deleted in onDestroy.
	 */
	private File tempFile;
	/**
	 * Written by the download thread and read on the UI thread after runOnUiThread; stays null if
	 * the download or decoding fails.
	 */
	private Bitmap photo;
	private View shareBar;

	private ProgressDialog downloadProgressDialog;

	public SummaryActivity() {
		super(R.layout.toktv_activity_group_photo_summary);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state takes priority over the intent extras; a missing key yields null, so any of
		// these fields can be null either way.
		if (savedInstanceState != null) {
			this.messageUrl = savedInstanceState.getString("message_url");
			this.imageUrl = savedInstanceState.getString("image_url");
			this.title = savedInstanceState.getString("title");
			this.shareTextDefault = savedInstanceState.getString("shareText_default");
			this.shareTextFacebook = savedInstanceState.getString("shareText_facebook");
			this.shareTextTwitter = savedInstanceState.getString("shareText_twitter");
			this.shareTextInstagram = savedInstanceState.getString("shareText_instagram");
			this.shareTextWechat = savedInstanceState.getString("shareText_wechat");
		} else {
			this.messageUrl = getIntent().getStringExtra("message_url");
			this.imageUrl = getIntent().getStringExtra("image_url");
			this.title = getIntent().getStringExtra("title");
			this.shareTextDefault = getIntent().getStringExtra("shareText_default");
			this.shareTextFacebook = getIntent().getStringExtra("shareText_facebook");
			this.shareTextTwitter = getIntent().getStringExtra("shareText_twitter");
			this.shareTextInstagram = getIntent().getStringExtra("shareText_instagram");
			this.shareTextWechat = getIntent().getStringExtra("shareText_wechat");
		}

		// View setup, the download and the screen-on flag happen only when isRecreating() is
		// false.
		if (!isRecreating()) {
			this.autoSaveEnabled = PhotoPreferences.isAutoSaveEnabled(this);

			this.photoView = (ImageView) findViewById(R.id.toktv_groupphoto);
			this.shareBar = findViewById(R.id.toktv_sharebar);

			LinearLayout shareGrid = (LinearLayout) findViewById(R.id.toktv_sharegrid);
			Configuration configuration = getResources().getConfiguration();
			boolean isLandscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
			// Both large and extra-large size classes count as tablets, because the size bits are
			// compared with >= LARGE.
			boolean isTablet = ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

			// Columns per row: landscape tablet 6, landscape phone 4, portrait tablet 4, portrait
			// phone 2.
			int numColumns;
			if (isLandscape) {
				numColumns = isTablet ? 6 : 4;
			} else {
				numColumns = isTablet ? 4 : 2;
			}

			// Network buttons appear only when their share helper reports availability; the
			// generic Android button is always appended last, so the list is never empty and at
			// least one row is built.
			List<Button> shareButtons = new ArrayList<>();
			if (FacebookShare.isAvailable(this)) {
				shareButtons.add(createFacebookButton());
			}
			if (TwitterShare.isAvailable(this)) {
				shareButtons.add(createTwitterButton());
			}
			if (InstagramShare.isAvailable(this)) {
				shareButtons.add(createInstagramButton());
			}
			if (WechatShare.isAvailable(this)) {
				shareButtons.add(createWechatButton());
			}
			shareButtons.add(createAndroidButton());

			// Ceiling division: with 5 buttons and 2 columns, 5 / 2 = 2 remainder 1, giving 3 rows
			// holding 2, 2 and 1 buttons.
			int numRows = shareButtons.size() / numColumns;
			if (shareButtons.size() % numColumns > 0) {
				numRows++;
			}
			int margin = Math.round(getResources().getDimension(R.dimen.toktv_sharebutton_margin));

			for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
				LinearLayout newRow = new LinearLayout(this);
				newRow.setOrientation(LinearLayout.HORIZONTAL);
				newRow.setGravity(Gravity.CENTER);
				int addedToRow = 0;
				// Takes buttons from the front of the list, so they keep the order above; the last
				// row may hold fewer than numColumns.
				while (shareButtons.size() > 0 && addedToRow < numColumns) {
					Button button = shareButtons.remove(0);
					// Zero width with weight 1 splits each row's width evenly among the buttons it
					// holds, so a shorter last row has wider buttons.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					params.setMargins(margin, margin, margin, margin);
					newRow.addView(button, params);
					addedToRow++;
				}
				LinearLayout.LayoutParams newRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				shareGrid.addView(newRow, newRowParams);
			}

			setActionBarTitle(R.string.toktv_group_photo_title);

			setHomeUpEnabled(true);

			// The loading dialog stays up until the download result is handled on the UI thread.
			this.downloadProgressDialog = new LoadingDialog(SummaryActivity.this);
			this.downloadProgressDialog.show();

			this.photo = null;

			File directory = TokTvApp.getStorageDirectory(this, true);
			// The millisecond timestamp keeps the temp name distinct between launches; the name
			// starts with a dot.
			this.tempFile = new File(directory, ".toktvgptmp-" + System.currentTimeMillis() + ".jpg");

			// Network and file work run off the UI thread; the result is handed back through
			// runOnUiThread.
			Thread thread = new Thread(new Runnable() {
				@Override public void run() {
					InputStream photoInputStream = null;
					FileOutputStream photoOutputStream = null;
					try {
						photoInputStream = HttpClient.get(SummaryActivity.this, imageUrl).getInputStream();
						photoOutputStream = new FileOutputStream(tempFile);
						FileUtils.copyStream(photoInputStream, photoOutputStream);
						// Decoding from the saved file rather than the stream leaves the same
						// bytes on disk for sharing and saving.
						photo = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
					} catch (Throwable t) {
						// Any failure is logged and leaves photo null, which the UI step turns
						// into an error toast.
						Log.e(logTag, "unable to download social photo", t);
					} finally {
						// Both streams are closed whether the copy succeeded or not.
						FileUtils.closeQuietly(photoInputStream);
						FileUtils.closeQuietly(photoOutputStream);
					}

					runOnUiThread(new Runnable() {
						@Override public void run() {
							// Skips all view work once the activity is finishing, since the
							// download thread is not tied to the activity's lifecycle.
							if (!isFinishing()) {
								if (photo != null) {
									photoView.setImageBitmap(photo);
									if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
										try {
											// Any error from dismissing is ignored so the photo
											// and share bar still show.
											downloadProgressDialog.dismiss();
										} catch (Throwable t) {
											// ignore
										}
									}
									shareBar.setVisibility(View.VISIBLE);

									// Copies right away only if auto-save is on and permission is
									// held; otherwise the user is asked once, tracked by the
									// groupPhotoAutoSaveRequested preference, and after that this
									// path saves nothing.
									if (autoSaveEnabled && PermissionHelper.hasPermission(SummaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										// already got the permission
										hideProgressNow();
									} else {
										SharedPreferences preferences = TokTvApp.getPreferences(SummaryActivity.this);
										if (!preferences.getBoolean("groupPhotoAutoSaveRequested", false)) {
											// haven't been asked, ask now
											SharedPreferences.Editor editor = preferences.edit();
											// The flag is stored before the dialog shows, so
											// cancelling still counts as having asked.
											editor.putBoolean("groupPhotoAutoSaveRequested", true);
											editor.apply();
											AlertDialog.Builder builder = new AlertDialog.Builder(SummaryActivity.this);
											builder.setMessage(R.string.toktv_profile_action_save_groupphotos);
											builder.setPositiveButton(R.string.toktv_ok, new DialogInterface.OnClickListener() {
												@Override public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													// OK leads to the storage permission request, which
													// copies the photo if granted.
													showProgressNow();
												}
											});
											builder.setNegativeButton(R.string.toktv_cancel, new DialogInterface.OnClickListener() {
												@Override public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});
											builder.setCancelable(true);
											builder.show();
										}
									}
									// Logged only when a photo loaded, whatever happens with
									// saving.
									ActionLogger.log(SummaryActivity.this, ActionLogger.Type.GROUP_PHOTO_COMPLETED);
								} else {
									if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
										try {
											downloadProgressDialog.dismiss();
										} catch (Throwable t) {
											// ignore
										}
									}
									// Reached when download or decoding failed; the share bar
									// stays as it was.
									Toast.makeText(SummaryActivity.this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
								}
							}
						}
					});
				}
			});
			thread.start();

			if (ConferenceManager.isActive()) {
				// While a conference is active the photo view keeps the screen on.
				this.photoView.setKeepScreenOn(true);
			}
		}
	}

	@Override protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only messageUrl is guarded; the other keys are written even when null.
		if (this.messageUrl != null) {
			outState.putString("message_url", this.messageUrl);
		}
		outState.putString("image_url", this.imageUrl);
		outState.putString("title", this.title);
		outState.putString("shareText_default", this.shareTextDefault);
		outState.putString("shareText_facebook", this.shareTextFacebook);
		outState.putString("shareText_twitter", this.shareTextTwitter);
		outState.putString("shareText_instagram", this.shareTextInstagram);
		outState.putString("shareText_wechat", this.shareTextWechat);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Bitmap and temp-file cleanup and the message launch are skipped when isRecreating() is
		// true.
		if (!isRecreating()) {
			if (this.photo != null) {
				this.photo.recycle();
				this.photo = null;
			}
			if (this.tempFile != null) {
				this.tempFile.delete();
				this.tempFile = null;
			}

			// A non-empty message URL opens TokTvMessageActivity with type url as this screen goes
			// away.
			if (this.messageUrl != null && this.messageUrl.length() > 0) {
				Intent messageIntent = new Intent(this, TokTvMessageActivity.class);
				messageIntent.putExtra("type", "url");
				messageIntent.putExtra("message", this.messageUrl);
				ActivityLauncher.startActivity(this, messageIntent);
			}
		}
	}


	private void showProgressNow() {
		// On grant, auto-save is switched on for later photos and this photo is copied now; on
		// denial only a toast is shown.
		PermissionHelper.requestStoragePermission(this, new PermissionHelper.PermissionCallback() {
			@Override public void onGranted() {
				PhotoPreferences.setAutoSaveEnabled(SummaryActivity.this, true);
				hideProgressNow();
			}

			@Override public void onDenied() {
				Toast.makeText(SummaryActivity.this, R.string.toktv_permission_storage_missing, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void hideProgressNow() {
		File directory = TokTvApp.getPicturesDirectory(true);
		// Named by the current time in milliseconds, so each save gets its own .jpg in the
		// pictures directory.
		File destination = new File(directory, System.currentTimeMillis() + ".jpg");
		try {
			FileUtils.copyFile(this.tempFile, destination);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy is printed and the media scan is skipped.
			return;
		}
		// Ask MediaScanner to scan the file and add it to the database
		MediaScannerConnection.scanFile(this, new String[]{
				destination.getAbsolutePath()
				},
				new String[]{
						"image/jpeg"
				}, null
		);
	}

	@SuppressLint("InflateParams")
	private Button createFacebookButton() {
		// Inflated with no parent, so its layout params come from the grid code in onCreate.
		Button button = (Button) getLayoutInflater().inflate(R.layout.toktv_activity_group_photo_summary_share_facebook, null);
		button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String shareText = shareTextFacebook;
				// Non-empty text gets a trailing space; text StringUtils.isEmpty accepts is passed
				// unchanged, together with the temp file as image/jpeg.
				if (!StringUtils.isEmpty(shareText)) {
					shareText += " ";
				}
				FacebookShare.share(SummaryActivity.this, shareText, tempFile, "image/jpeg");
			}
		});
		return button;
	}

	@SuppressLint("InflateParams")
	private Button createTwitterButton() {
		Button button = (Button) getLayoutInflater().inflate(R.layout.toktv_activity_group_photo_summary_share_twitter, null);
		button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String shareText = shareTextTwitter;
				// Same text handling as the Facebook button, using the Twitter text.
				if (!StringUtils.isEmpty(shareText)) {
					shareText += " ";
				}
				TwitterShare.share(SummaryActivity.this, shareText, tempFile, "image/jpeg");
			}
		});
		return button;
	}

	@SuppressLint("InflateParams")
	private Button createInstagramButton() {
		Button button = (Button) getLayoutInflater().inflate(R.layout.toktv_activity_group_photo_summary_share_instagram, null);
		button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String shareText = shareTextInstagram;
				// Same text handling as the Facebook button, using the Instagram text.
				if (!StringUtils.isEmpty(shareText)) {
					shareText += " ";
				}
				InstagramShare.share(SummaryActivity.this, shareText, tempFile, "image/jpeg");
			}
		});
		return button;
	}

	@SuppressLint("InflateParams")
	private Button createWechatButton() {
		Button button = (Button) getLayoutInflater().inflate(R.layout.toktv_activity_group_photo_summary_share_wechat, null);
		button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String shareText = shareTextWechat;
				// Same text handling as the Facebook button, using the WeChat text.
				if (!StringUtils.isEmpty(shareText)) {
					shareText += " ";
				}
				WechatShare.share(SummaryActivity.this, shareText, tempFile, "image/jpeg");
			}
		});
		return button;
	}

	@SuppressLint("InflateParams")
	private Button createAndroidButton() {
		Button button = (Button) getLayoutInflater().inflate(R.layout.toktv_activity_group_photo_summary_share_android, null);
		button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String shareText = shareTextDefault;
				// Same text handling, using the default text for the generic Android share.
				if (!StringUtils.isEmpty(shareText)) {
					shareText += " ";
				}
				AndroidShare.share(SummaryActivity.this, shareText, tempFile, "image/jpeg");
			}
		});
		return button;
	}
}
