/*
 * Settings screen that shows the signed-in user's profile (avatar, first name, last name,
 * nickname, email) for editing, next to app settings such as group-photo auto-save, chat sounds,
 * password, notifications, screen orientation and language. Session and user listener callbacks
 * hand a User to bindUser, which fills the fields and records saved baselines. Text watchers,
 * photo-editor results and the Facebook import compare each edit against those baselines, set
 * per-field changed flags and recompute hasUnsavedChanges. That dirty flag decides whether a Save
 * action is published through the host's MainCallbacks. Saving first validates the names on the
 * server, then uploads them, then replaces the baselines. Each field's visibility and editability
 * are read from string resources once in onCreateView, and the host must set MainCallbacks and the
 * floating button before the lifecycle and showSettings use them.
 */
package tv.tok.ui.main.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.TokTvAnalyticsHelper;
import tv.tok.TokTvApp;
import tv.tok.chat.ChatManager;
import tv.tok.permission.PermissionHelper;
import tv.tok.session.AuthToken;
import tv.tok.session.SessionManager;
import tv.tok.ui.main.MainActivity;
import tv.tok.ui.me.AboutActivity;
import tv.tok.ui.me.ChangePasswordActivity;
import tv.tok.ui.me.EditPhotoActivity;
import tv.tok.ui.me.NotificationsActivity;
import tv.tok.ui.me.PasswordDialogFragment;
import tv.tok.ui.me.ShootPhotoActivity;
import tv.tok.user.User;
import tv.tok.user.UserManager;
import tv.tok.util.ActivityLauncher;
import tv.tok.util.ColorResolver;
import tv.tok.util.DialogUtils;
import tv.tok.util.FacebookShare;
import tv.tok.util.FileUtils;
import tv.tok.util.ImageUtils;
import tv.tok.util.PhotoPreferences;
import tv.tok.util.StringUtils;
import tv.tok.util.ViewUtils;
import tv.tok.view.EditText;
import tv.tok.view.InitialsView;
import tv.tok.xmpp.TokTvClient;
import tv.tok.xmpp.profile.ValidateProfileError;

/**
 * Registered as a session listener between onStart and onStop, and as a listener on the current
 * User while one is held, so it receives login, logout and profile updates. The host toggles the
 * active state with showSettings and hideSettings and forwards back presses to handleBack.
 */
public class MeFragment extends Fragment implements SessionManager.SessionListener, UserManager.UserListener {

    private static final String TAG = TokTvApp.appTag + ".MeFragment";
    /**
     * Facebook read permissions requested by loginWithFacebook; the profile is imported only when
     * none of them were denied.
     */
    private static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_friends"};

    /**
     * The error colour is applied to a field by showValidationErrors. Every text watcher restores
     * the normal colour on the next edit, so a red field returns to normal as soon as the user
     * types.
     */
    private int normalTextColor;
    private int errorTextColor;

    /**
     * Host callbacks used for progress, menu actions and floating-button actions. Most calls
     * dereference it without a null check; only publishActions tolerates null.
     */
    private MainActivity.MainCallbacks mainCallbacks;
    private FloatingActionButton floatingButton;
    private Context context;

    private View rootView;
    private NestedScrollView scrollView;
    private View emptyAnonymousView;
    private View avatarContainer;
    private View profileContainer;
    private InitialsView initialsView;
    private ImageView pictureView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText nicknameField;
    private TextView emailView;

    /**
     * Null while logged out or before the first onUserChanged; a null user shows the anonymous
     * placeholder instead of the profile.
     */
    private User user;
    /**
     * Avatar bytes that match the server state; they come from the user's picture file or from the
     * last successful upload. Null means no avatar or an image that failed to decode.
     */
    private byte[] savedAvatarBytes;
    /**
     * Avatar bytes chosen since the last save. Together with avatarChanged, a null value means the
     * avatar is to be removed, not left unchanged.
     */
    private byte[] pendingAvatarBytes;
    /**
     * Baselines that the trimmed text of each field is compared against. They are set by bindUser
     * and by a successful upload, and a hidden field's baseline is always empty.
     */
    private String savedFirstName;
    private String savedLastName;
    private String savedNickname;
    /**
     * Derived from the avatar mode resource; when either flag is set, the camera button and photo
     * chooser are not offered at the top of the screen.
     */
    private boolean avatarHidden;
    private boolean avatarReadOnly;
    private boolean firstNameHidden;
    private boolean firstNameReadOnly;
    private boolean lastNameHidden;
    private boolean lastNameReadOnly;
    private boolean nicknameHidden;
    /**
     * Per-item edit flags. bindUser skips any field whose flag is set, so a user refresh never
     * overwrites text the user is still editing.
     */
    private boolean avatarChanged;
    private boolean firstNameChanged;
    private boolean lastNameChanged;
    private boolean nicknameChanged;
    /**
     * OR of the four changed flags, kept current only through updateDirtyState; it drives the Save
     * action and the leave-confirmation dialog.
     */
    private boolean hasUnsavedChanges;
    /**
     * True between showSettings and hideSettings. The fragment publishes menu and floating-button
     * actions only while active and resumed.
     */
    private boolean active;
    /**
     * Counts the profile rows that stay visible: read-only and editable names, a visible email,
     * and the Facebook button. When it is zero, refreshVisibility hides the whole profile
     * container.
     */
    private int editableFieldCount;
    /**
     * Set at the start of onCreateView; user callbacks that arrive before it is set skip
     * refreshVisibility, because the views do not exist yet.
     */
    private boolean viewCreated;
    /**
     * Mirrors whether the last publishActions call included Save, so refreshSaveAction does not
     * republish on every keystroke.
     */
    private boolean saveActionAdded;

    /**
     * The bitmap currently shown in pictureView. The fragment owns it, and setAvatarBitmap
     * recycles it when it is replaced.
     */
    private Bitmap avatarBitmap;
    /**
     * Set while bindUser writes field text, so the watchers do not treat programmatic text as user
     * edits.
     */
    private boolean updatingFields;

    /**
     * Last known vertical scroll offset, clamped at 0. A value of 0 means the avatar is at the
     * top, which is where the camera button is applied immediately.
     */
    private int scrollY;
    /**
     * Photo file returned by the camera screen. It is deleted on the next activity result or in
     * onDestroy.
     */
    private File tempPhotoFile;

    /**
     * Progress of the Facebook import: 0 after setup, 1 once login starts, 2 while the profile is
     * fetched, 3 while linking and loading the picture, 4 once applied. Only state 1 is checked,
     * so login results are acted on only after loginWithFacebook.
     */
    private int facebookLoginState;
    /**
     * Null when the Facebook option is off; onActivityResult checks it before forwarding results
     * to the SDK.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;

    public void setMainCallbacks(MainActivity.MainCallbacks mainCallbacks) {
        this.mainCallbacks = mainCallbacks;
    }

    public void setFloatingButton(FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before anything else so user callbacks arriving after this point may touch views.
        this.viewCreated = true;
        this.context = this.getContext();
        // Resolved once here, so any theme change only takes effect when the view is recreated.
        this.normalTextColor = ColorResolver.resolve(this.context, R.color.toktv_general_fg);
        this.errorTextColor = ColorResolver.resolve(this.context, R.color.toktv_general_error_fg);

        this.rootView = inflater.inflate(R.layout.toktv_activity_main_fragment_me, container, false);

        this.scrollView = (NestedScrollView) this.rootView.findViewById(R.id.toktv_scrollview);
        this.emptyAnonymousView = this.rootView.findViewById(R.id.toktv_empty_anonymous);
        this.avatarContainer = this.rootView.findViewById(R.id.toktv_avatar_container);
        this.profileContainer = this.rootView.findViewById(R.id.toktv_profile_container);
        this.initialsView = (InitialsView) this.rootView.findViewById(R.id.toktv_initials);
        this.pictureView = (ImageView) this.rootView.findViewById(R.id.toktv_picture);
        // Stays invisible until setAvatarBitmap receives a non-null bitmap; until then the
        // initials view is shown.
        this.pictureView.setVisibility(View.INVISIBLE);
        this.firstNameField = (EditText) this.rootView.findViewById(R.id.toktv_firstname);
        // Same pattern for all three name fields: each edit resets the error colour, then, unless
        // bindUser is filling the field, compares the trimmed text with the baseline and refreshes
        // the dirty flag and Save action.
        this.firstNameField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                MeFragment.this.firstNameField.setTextColor(MeFragment.this.normalTextColor);
                if (!MeFragment.this.updatingFields) {
                    String firstName = editable.toString().trim();
                    // Trimming means padding alone is not a change. For example, with a baseline
                    // of "Ann", typing "Ann " leaves the flag false, while "Anne" sets it true.
                    MeFragment.this.firstNameChanged = !firstName.equals(StringUtils.nullToEmpty(MeFragment.this.savedFirstName));
                    MeFragment.this.updateDirtyState();
                    MeFragment.this.refreshSaveAction();
                }
            }
        });
        this.lastNameField = (EditText) this.rootView.findViewById(R.id.toktv_lastname);
        this.lastNameField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                MeFragment.this.lastNameField.setTextColor(MeFragment.this.normalTextColor);
                if (!MeFragment.this.updatingFields) {
                    String lastName = editable.toString().trim();
                    MeFragment.this.lastNameChanged = !lastName.equals(StringUtils.nullToEmpty(MeFragment.this.savedLastName));
                    MeFragment.this.updateDirtyState();
                    MeFragment.this.refreshSaveAction();
                }
            }
        });
        this.nicknameField = (EditText) this.rootView.findViewById(R.id.toktv_nickname);
        this.nicknameField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                MeFragment.this.nicknameField.setTextColor(MeFragment.this.normalTextColor);
                if (!MeFragment.this.updatingFields) {
                    String nickname = editable.toString().trim();
                    MeFragment.this.nicknameChanged = !nickname.equals(StringUtils.nullToEmpty(MeFragment.this.savedNickname));
                    MeFragment.this.updateDirtyState();
                    MeFragment.this.refreshSaveAction();
                }
            }
        });
        this.emailView = (TextView) this.rootView.findViewById(R.id.toktv_email);

        // Moves the floating action between immediate and deferred application as the user
        // scrolls. Nothing is done unless the fragment is resumed, active and has a user.
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamped so an overscroll with a negative offset still counts as being at the
                // top.
                MeFragment.this.scrollY = Math.max(0, MeFragment.this.scrollView.getScrollY());
                if (MeFragment.this.isResumed() && MeFragment.this.active && MeFragment.this.user != null) {
                    // This uses the same test as updateFloatingButton: at the top of the screen
                    // with an editable avatar, the action is applied now, and otherwise it is
                    // deferred.
                    if (MeFragment.this.scrollY == 0 && !MeFragment.this.avatarHidden && !MeFragment.this.avatarReadOnly) {
                        MeFragment.this.mainCallbacks.applyActionNow(null);
                    } else {
                        MeFragment.this.mainCallbacks.applyActionLater(null);
                    }
                }
            }
        });

        // Tapping anywhere on the row focuses the field and opens the keyboard. Disabled fields
        // (read-only or hidden) ignore the tap.
        this.rootView.findViewById(R.id.toktv_profile_firstname_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MeFragment.this.firstNameField.isEnabled()) {
                    // Puts the caret after the existing text, so the user appends to the text
                    // instead of overwriting it.
                    MeFragment.this.firstNameField.setSelection(MeFragment.this.firstNameField.getText().length());
                    MeFragment.this.firstNameField.requestFocus();
                    ViewUtils.showKeyboard(MeFragment.this.firstNameField);
                }
            }
        });
        this.rootView.findViewById(R.id.toktv_profile_lastname_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MeFragment.this.lastNameField.isEnabled()) {
                    MeFragment.this.lastNameField.setSelection(MeFragment.this.lastNameField.getText().length());
                    MeFragment.this.lastNameField.requestFocus();
                    ViewUtils.showKeyboard(MeFragment.this.lastNameField);
                }
            }
        });
        this.rootView.findViewById(R.id.toktv_profile_nickname_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MeFragment.this.nicknameField.isEnabled()) {
                    MeFragment.this.nicknameField.setSelection(MeFragment.this.nicknameField.getText().length());
                    MeFragment.this.nicknameField.requestFocus();
                    ViewUtils.showKeyboard(MeFragment.this.nicknameField);
                }
            }
        });

        // Mode strings come from resources: "ro" means read-only, "h" means hidden, and any other
        // value means editable. The avatar, first name, last name and nickname follow this scheme,
        // and the email uses only "h".
        String avatarMode = this.getString(R.string.toktv_profile_avatar);
        if ("ro".equals(avatarMode)) {
            this.avatarHidden = false;
            this.avatarReadOnly = true;
        } else if ("h".equals(avatarMode)) {
            this.avatarHidden = true;
            this.avatarReadOnly = false;
        } else {
            this.avatarHidden = false;
            this.avatarReadOnly = false;
        }

        // Counted in the blocks below, so this must be reset before them; refreshVisibility reads
        // the total.
        this.editableFieldCount = 0;

        String firstNameMode = this.getString(R.string.toktv_profile_firstname);
        // A read-only field is disabled but still shown, so it counts toward the visible rows; a
        // hidden field does not.
        if ("ro".equals(firstNameMode)) {
            // read-only
            this.firstNameField.setEnabled(false);
            this.editableFieldCount++;
            this.firstNameHidden = false;
            this.firstNameReadOnly = true;
        } else if ("h".equals(firstNameMode)) {
            // hidden
            this.firstNameField.setEnabled(false);
            this.rootView.findViewById(R.id.toktv_profile_firstname_container).setVisibility(View.GONE);
            this.firstNameHidden = true;
            this.firstNameReadOnly = false;
        } else {
            this.firstNameHidden = false;
            this.firstNameReadOnly = false;
            this.editableFieldCount++;
        }

        String lastNameMode = this.getString(R.string.toktv_profile_lastname);
        if ("ro".equals(lastNameMode)) {
            // read-only
            this.lastNameField.setEnabled(false);
            this.firstNameField.setText("");
            this.editableFieldCount++;
            this.lastNameHidden = false;
            this.lastNameReadOnly = true;
        } else if ("h".equals(lastNameMode)) {
            // hidden
            this.lastNameField.setEnabled(false);
            this.rootView.findViewById(R.id.toktv_profile_lastname_container).setVisibility(View.GONE);
            this.lastNameHidden = true;
            this.lastNameReadOnly = false;
        } else {
            this.lastNameHidden = false;
            this.lastNameReadOnly = false;
            this.editableFieldCount++;
        }

        // The nickname has no read-only flag, unlike the names. A read-only nickname is only
        // disabled, so validation errors for it are still shown.
        String nicknameMode = this.getString(R.string.toktv_profile_nickname);
        if ("ro".equals(nicknameMode)) {
            // read-only
            this.nicknameField.setEnabled(false);
            this.editableFieldCount++;
            this.nicknameHidden = false;
        } else if ("h".equals(nicknameMode)) {
            // hidden
            this.nicknameField.setEnabled(false);
            this.rootView.findViewById(R.id.toktv_profile_nickname_container).setVisibility(View.GONE);
            this.nicknameHidden = true;
        } else {
            this.nicknameHidden = false;
            this.editableFieldCount++;
        }

        // The email is shown as text and never edited, so its only mode is hidden or shown.
        String emailMode = this.getString(R.string.toktv_profile_email);
        if ("h".equals(emailMode)) {
            // hidden
            this.rootView.findViewById(R.id.toktv_profile_email_container).setVisibility(View.GONE);
        } else {
            this.editableFieldCount++;
        }

        // The Facebook import is offered only when the feature is on and it could fill something:
        // an editable avatar, first name or last name. For example, a hidden avatar, a read-only
        // first name and an editable last name still show the button.
        if (TokTvApp.facebookEnabled && ((!this.avatarHidden && !this.avatarReadOnly) || (!this.firstNameHidden && !this.firstNameReadOnly) || (!this.lastNameHidden && !this.lastNameReadOnly))) {
            this.editableFieldCount++;
            this.rootView.findViewById(R.id.toktv_action_facebook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeFragment.this.loginWithFacebook();
                }
            });
            // The login callback acts only once loginWithFacebook moves this to 1, so results that
            // arrive before that are ignored.
            this.facebookLoginState = 0;
            this.callbackManager = CallbackManager.Factory.create();
            this.loginManager = LoginManager.getInstance();
            // Login results reach this callback only because onActivityResult forwards them to
            // callbackManager first.
            this.loginManager.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    this.handleResult(loginResult);
                }

                private void handleResult(LoginResult loginResult) {
                    // Login successes outside state 1 are dropped, for example when a profile
                    // import is already past login.
                    if (MeFragment.this.facebookLoginState == 1) {
                        Set<String> deniedPermissions = loginResult.getRecentlyDeniedPermissions();
                        // If any requested permission was just denied, the import stops silently,
                        // and the only visible effect is hiding the progress.
                        if (deniedPermissions != null && deniedPermissions.size() > 0) {
                            MeFragment.this.mainCallbacks.hideProgress();
                        } else {
                            MeFragment.this.fetchFacebookProfile(loginResult.getAccessToken());
                        }
                    }
                }

                @Override
                public void onError(FacebookException e) {
                    Log.w(TAG, "facebook login error", e);
                    MeFragment.this.mainCallbacks.hideProgress();
                    Toast.makeText(MeFragment.this.context, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {
                    // hide progress
                    MeFragment.this.mainCallbacks.hideProgress();
                }
            });
        } else {
            this.rootView.findViewById(R.id.toktv_action_facebook).setVisibility(View.GONE);
        }

        // The auto-save switch stores its state through PhotoPreferences; turning it on also needs
        // the storage-write permission.
        Switch saveGroupPhotoSwitch = (Switch) this.rootView.findViewById(R.id.toktv_savegroupphoto_switch);
        // Both the preference and the granted permission are required, so a revoked permission
        // shows the switch off even if the preference is still on.
        saveGroupPhotoSwitch.setChecked(PhotoPreferences.isAutoSaveEnabled(this.context) && PermissionHelper.hasPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        saveGroupPhotoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // The preference is set only once permission is granted. Until the callback
                    // runs, the switch appears on but nothing is stored.
                    PermissionHelper.requestPermission(MeFragment.this.getActivity(), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            PhotoPreferences.setAutoSaveEnabled(MeFragment.this.context, true);
                        }

                        @Override
                        public void onDenied() {
                            // Unchecking the switch fires this same listener with false, which
                            // runs the else branch and writes the off state to the preferences.
                            saveGroupPhotoSwitch.setChecked(false);
                            Toast.makeText(MeFragment.this.context, R.string.toktv_permission_storage_missing, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Turning the switch off, including the revert after a denial, records the
                    // "groupPhotoAutoSaveRequested" flag and disables auto-save.
                    SharedPreferences preferences = TokTvApp.getPreferences(MeFragment.this.context);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("groupPhotoAutoSaveRequested", true);
                    editor.apply();
                    PhotoPreferences.setAutoSaveEnabled(MeFragment.this.context, false);
                }
            }
        });

        // Chat sounds are read and written directly through ChatManager, with no permission step.
        Switch chatSoundsSwitch = (Switch) this.rootView.findViewById(R.id.toktv_chatsounds_switch);
        chatSoundsSwitch.setChecked(ChatManager.isSoundsEnabled(this.context));
        chatSoundsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ChatManager.setSoundsEnabled(MeFragment.this.context, checked);
            }
        });

        // The click handler is bound whatever the mode; refreshVisibility decides whether the row
        // is shown.
        this.rootView.findViewById(R.id.toktv_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeFragment.this.requestPasswordChange();
            }
        });

        // Must run after the mode blocks above, because it reads avatarHidden and
        // editableFieldCount.
        this.refreshVisibility();

        return this.rootView;
    }

    /**
     * Recomputes row visibility from the current user, session credentials, screen configuration
     * and resources. It is called from onCreateView and again when the user logs in or out, so
     * every branch sets its view state from scratch.
     */
    private void refreshVisibility() {
        // notifications
        if (this.user == null || !TokTvApp.notificationsEnabled) {
            this.rootView.findViewById(R.id.toktv_notifications).setVisibility(View.GONE);
        } else {
            this.rootView.findViewById(R.id.toktv_notifications).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.launch(MeFragment.this, new Intent(MeFragment.this.context, NotificationsActivity.class));
                }
            });
        }

        // orientation
        Configuration configuration = this.getResources().getConfiguration();
        // Orientation switching is offered only on screens whose size class is large or bigger,
        // and only when the resource flag allows it.
        boolean isLarge = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        final boolean isLandscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        View orientationView = this.rootView.findViewById(R.id.toktv_orientation);
        if (isLarge && this.getResources().getBoolean(R.bool.toktv_profile_orientation)) {
            ((TextView) orientationView.findViewById(R.id.toktv_orientation_label)).setText(isLandscape ? R.string.toktv_profile_action_orientation_portrait : R.string.toktv_profile_action_orientation_landscape);
            orientationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLandscape is captured when this method runs. After the app restarts, the
                    // view is rebuilt, so the value is current again.
                    MeFragment.this.confirmOrientation(!isLandscape);
                }
            });
            orientationView.setVisibility(View.VISIBLE);
        } else {
            orientationView.setVisibility(View.GONE);
        }

        // password
        if (this.user == null) {
            this.rootView.findViewById(R.id.toktv_password).setVisibility(View.GONE);
        } else {
            // If there are no credentials, the row keeps whatever visibility it already had.
            AuthToken credentials = SessionManager.getCredentials();
            if (credentials != null) {
                if (credentials.isPasswordEnabled()) {
                    this.rootView.findViewById(R.id.toktv_password).setVisibility(View.VISIBLE);
                    // The label depends on whether a password is already set, which mirrors the
                    // branch taken in requestPasswordChange.
                    if (credentials.isPasswordSet()) {
                        ((TextView) this.rootView.findViewById(R.id.toktv_password_label)).setText(R.string.toktv_profile_action_password_set);
                    } else {
                        ((TextView) this.rootView.findViewById(R.id.toktv_password_label)).setText(R.string.toktv_profile_action_password_change);
                    }
                } else {
                    this.rootView.findViewById(R.id.toktv_password).setVisibility(View.GONE);
                }
            }
        }

        // language
        final String[] supportedLanguages = this.getResources().getStringArray(R.array.toktv_supported_languages);
        // A single supported language leaves nothing to choose, so the row is hidden.
        if (supportedLanguages.length > 1 && this.getResources().getBoolean(R.bool.toktv_profile_language)) {
            this.rootView.findViewById(R.id.toktv_language).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeFragment.this.chooseLanguage();
                }
            });
        } else {
            this.rootView.findViewById(R.id.toktv_language).setVisibility(View.GONE);
        }

        // about
        this.rootView.findViewById(R.id.toktv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launch(MeFragment.this, new Intent(MeFragment.this.context, AboutActivity.class));
            }
        });

        // user
        if (this.user == null) {
            // Without a user, only the anonymous placeholder is shown; the avatar and profile rows
            // are hidden.
            this.avatarContainer.setVisibility(View.GONE);
            this.profileContainer.setVisibility(View.GONE);
            this.emptyAnonymousView.setVisibility(View.VISIBLE);
        } else {
            if (this.avatarHidden) {
                this.avatarContainer.setVisibility(View.GONE);
            } else {
                this.avatarContainer.setVisibility(View.VISIBLE);
            }
            // The profile container is hidden when every row in it is hidden; for example, all
            // three names and the email set to "h" with Facebook off give a count of 0.
            this.profileContainer.setVisibility(this.editableFieldCount > 0 ? View.VISIBLE : View.GONE);
            this.emptyAnonymousView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-registers the listeners removed in onStop and rebinds the held user, so profile changes
     * made while stopped are shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The second argument is passed to SessionManager as is; its meaning is defined there.
        SessionManager.addListener(this, true);
        if (this.user != null) {
            UserManager.addUserListener(this.user, this);
            this.bindUser(this.user);
        }
    }

    /**
     * Mirrors onStart, so no callbacks reach the fragment while it is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        SessionManager.removeListener(this);
        if (this.user != null) {
            UserManager.removeUserListener(this.user, this);
        }
    }

    /**
     * Switches to a new user and ignores repeats of the same user and null. Unsaved edits belong
     * to the previous user, so they are discarded before binding.
     */
    @Override
    public void onUserChanged(User user) {
        if (this.user == user) {
            return;
        }
        if (user == null) {
            return;
        }
        if (this.user != null) {
            UserManager.removeUserListener(this.user, this);
        }
        // Clearing the flags before bindUser lets it overwrite every field and the avatar with the
        // new user's values.
        if (this.hasUnsavedChanges) {
            this.firstNameChanged = false;
            this.lastNameChanged = false;
            this.nicknameChanged = false;
            this.avatarChanged = false;
            this.pendingAvatarBytes = null;
            this.updateDirtyState();
        }
        this.user = user;
        if (this.viewCreated) {
            this.refreshVisibility();
        }
        // Republishing here drops any Save action that belonged to the discarded edits.
        if (this.active && this.isResumed()) {
            this.publishActions();
            this.updateFloatingButton();
        }
        // The listener is added for each new user after the old one was removed above, so at most
        // one user's updates reach this fragment.
        UserManager.addUserListener(this.user, this);
        this.bindUser(this.user);
    }

    /**
     * Returns the screen to the anonymous state and withdraws the floating action. Unsaved edits
     * are dropped but the field text is left as it was.
     */
    @Override
    public void onLoggedOut() {
        if (this.user != null) {
            UserManager.removeUserListener(this.user, this);
        }
        this.user = null;
        if (this.viewCreated) {
            this.refreshVisibility();
        }
        if (this.active) {
            this.publishActions();
            // With no user, there is no camera action to apply, so a null action is deferred.
            this.mainCallbacks.applyActionLater(null);
        }
        if (this.hasUnsavedChanges) {
            this.firstNameChanged = false;
            this.lastNameChanged = false;
            this.nicknameChanged = false;
            this.avatarChanged = false;
            this.pendingAvatarBytes = null;
            this.updateDirtyState();
        }
    }

    /**
     * Refreshes scrollY, because scroll events may have been ignored while paused. It then
     * reapplies the floating action and any pending Save action.
     */
    @Override
    public void onResume() {
        super.onResume();
        // scrollView exists only after onCreateView; before that, the screen counts as scrolled to
        // the top.
        this.scrollY = this.viewCreated ? Math.max(0, this.scrollView.getScrollY()) : 0;
        if (this.active && this.user != null) {
            this.updateFloatingButton();
        }
        // This adds the Save action if edits were made while the fragment was not resumed.
        this.refreshSaveAction();
    }

    /**
     * Releases the avatar bitmap and the camera file; both belong to this fragment only.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.user != null) {
            // Passing null recycles the held bitmap and shows the initials view.
            this.setAvatarBitmap(null);
        }
        // The camera file is temporary and is not needed once the fragment is destroyed.
        if (this.tempPhotoFile != null) {
            this.tempPhotoFile.delete();
            this.tempPhotoFile = null;
        }
    }

    /**
     * Handles results in order: the Facebook SDK first, then the camera (200) and the gallery
     * (300), which both lead to the photo editor (400), whose result becomes the pending avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any earlier camera file is dropped before handling a new result. A file recorded below
        // survives only until the next result or onDestroy.
        if (this.tempPhotoFile != null) {
            this.tempPhotoFile.delete();
            this.tempPhotoFile = null;
        }

        // The SDK returns true for its own login results, so they never reach the photo request
        // codes below.
        if (this.callbackManager != null) {
            if (this.callbackManager.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        // Camera result: the shot is saved to a file whose path comes back in the "path" extra.
        if (requestCode == 200) {

            if (resultCode == Activity.RESULT_OK) {
                // A result without a path does nothing, so the user stays on this screen with no
                // editor opened.
                String tempFilePath = data.getStringExtra("path");
                if (tempFilePath != null) {

                    // will delete later
                    this.tempPhotoFile = new File(tempFilePath);

                    // show editor
                    Intent editIntent = new Intent(this.context, EditPhotoActivity.class);
                    editIntent.putExtra("picture.path", tempFilePath);
                    // Rotation defaults to 0 when the camera screen did not report one.
                    editIntent.putExtra("picture.rotation", data.getIntExtra("rotation", 0));
                    editIntent.putExtra("picture.source", "shoot");
                    ActivityLauncher.launchForResult(this, editIntent, 400);
                }
            }

        } else if (requestCode == 300) {

            // Gallery result: the image is passed to the editor by URI, not by file, so there is
            // no temporary file to clean up.
            if (resultCode == Activity.RESULT_OK) {
                // get uri to image
                Uri picture = data.getData();
                if (picture != null) {
                    // If no image info can be read, the rotation extra is left out and the editor
                    // decides the default.
                    ImageUtils.ImageInfo imageInfo = ImageUtils.readInfo(this.context, picture);
                    // show editor
                    Intent editIntent = new Intent(this.getActivity(), EditPhotoActivity.class);
                    editIntent.putExtra("picture.uri", picture);
                    if (imageInfo != null) {
                        editIntent.putExtra("picture.rotation", imageInfo.rotation);
                    }
                    editIntent.putExtra("picture.source", "gallery");
                    ActivityLauncher.launchForResult(this, editIntent, 400);
                }
            }

        } else if (requestCode == 400) {

            // Editor result: the cropped image arrives as bytes in "picture.data".
            if (resultCode == Activity.RESULT_OK) {
                byte[] croppedBytes = data.getByteArrayExtra("picture.data");
                // Empty or undecodable bytes give a null bitmap, which falls back to the initials
                // view.
                Bitmap croppedBitmap = croppedBytes == null || croppedBytes.length == 0 ? null : BitmapFactory.decodeByteArray(croppedBytes, 0, croppedBytes.length);
                this.setAvatarBitmap(croppedBitmap);
                // Bytes are kept only if they decoded, so pendingAvatarBytes never holds an image
                // that cannot be shown.
                this.pendingAvatarBytes = croppedBitmap == null ? null : croppedBytes;
                // The arrays are compared by reference: any newly cropped array counts as a
                // change, and only a null pending value with a null saved value gives no change.
                this.avatarChanged = this.pendingAvatarBytes != this.savedAvatarBytes;
                this.updateDirtyState();
                this.refreshSaveAction();
                TokTvAnalyticsHelper.trackEvent(this.context, "User", "Change Avatar", null, null);
            } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.getBooleanExtra("repeat", false)) {
                // A cancelled editor may ask to repeat the step; "shoot" reopens the camera, and
                // any other source reopens the gallery.
                if ("shoot".equals(data.getStringExtra("source"))) {
                    this.shootPhoto();
                } else {
                    this.pickPhoto();
                }
            }

        }
    }

    /**
     * Called on start and from onUserChanged, and overrides the UserListener method, so it also
     * runs when the user's profile changes. It writes only fields the user has not edited, then
     * rebaselines the saved values and reloads the avatar unless a new one is pending.
     */
    @Override
    public void bindUser(User user) {
        String firstName = StringUtils.nullToEmpty(user.getFirstName());
        String lastName = StringUtils.nullToEmpty(user.getLastName());
        String nickname = StringUtils.nullToEmpty(user.getNickname());
        String email = StringUtils.nullToEmpty(user.getEmail());

        // Suppresses the watchers' change detection during the writes below; the watchers still
        // reset the text colour.
        this.updatingFields = true;

        // A field with local edits keeps the user's text, but its baseline is still updated below,
        // so the changed flag may now be stale until the next keystroke.
        if (!this.firstNameChanged) {
            this.firstNameField.setText(firstName);
        }
        // Hidden fields are forced empty in both the view and the baseline, so a hidden value can
        // never count as an edit or be uploaded.
        if (this.firstNameHidden) {
            this.firstNameField.setText("");
            firstName = "";
        }

        if (!this.lastNameChanged) {
            this.lastNameField.setText(lastName);
        }
        if (this.lastNameHidden) {
            this.lastNameField.setText("");
            lastName = "";
        }

        if (!this.nicknameChanged) {
            this.nicknameField.setText(nickname);
        }
        if (this.nicknameHidden) {
            this.nicknameField.setText("");
            nickname = "";
        }

        // Must be cleared before updateDirtyState and refreshSaveAction, so later user typing is
        // detected again.
        this.updatingFields = false;

        this.initialsView.setInitialsFrom(user.getInitialsName());
        this.emailView.setText(email);

        // Trimming is not applied here but is applied by the watchers, so a server value with
        // surrounding spaces differs from its own trimmed text.
        this.savedFirstName = firstName;
        this.savedLastName = lastName;
        this.savedNickname = nickname;

        byte[] bytes = null;

        String picturePath = user.getPicturePath();
        // A missing file leaves bytes null, which shows initials and makes the saved avatar null.
        if (picturePath != null && new File(picturePath).exists()) {
            try {
                bytes = FileUtils.readBytes(new File(picturePath));
            } catch (IOException e) {
                Log.e(TAG, "unable to load profile picture at path: " + picturePath, e);
            }
        }

        // A pending avatar is kept; otherwise the file on disk becomes both the shown picture and
        // the saved baseline.
        if (!this.avatarChanged) {
            Bitmap bitmap = bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            this.setAvatarBitmap(bitmap);
            // Bytes that fail to decode are stored as null, matching the initials that are shown.
            this.savedAvatarBytes = bitmap == null ? null : bytes;
        }

        this.updateDirtyState();
        this.refreshSaveAction();
    }

    /**
     * Marks the tab as active and, when a user is present, publishes Save and applies the camera
     * action. Analytics is recorded on every call.
     */
    public void showSettings() {
        this.active = true;
        if (this.isResumed() && this.user != null) {
            this.publishActions();
            this.updateFloatingButton();
        }
        TokTvAnalyticsHelper.trackScreenView(TokTvApp.analyticsTag, "Settings");
    }

    /**
     * Only the active flag changes before the fragment is resumed; the deferred null action is
     * applied only while it is resumed.
     */
    public void hideSettings() {
        this.active = false;
        if (this.isResumed()) {
            this.mainCallbacks.applyActionLater(null);
        }
    }

    /**
     * Returns true when there is nothing unsaved. Otherwise it shows a Save, Leave and Cancel
     * dialog and returns false, and the dialog buttons then decide whether the activity finishes.
     */
    public boolean handleBack() {
        boolean handled = true;

        if (this.hasUnsavedChanges) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.getActivity(), R.style.TokTv_Dialog));
            builder.setMessage(R.string.toktv_profile_unsaved_changes_message);
            builder.setPositiveButton(R.string.toktv_action_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The activity finishes only after a successful upload; a validation or
                    // network failure keeps the user on the screen with their edits.
                    MeFragment.this.saveProfile(new Runnable() {
                        @Override
                        public void run() {
                            MeFragment.this.getActivity().finish();
                        }
                    });
                }
            });
            builder.setNegativeButton(R.string.toktv_action_leave, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    MeFragment.this.getActivity().finish();
                }
            });
            builder.setNeutralButton(R.string.toktv_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setCancelable(true);
            builder.show();
            // The false result is returned right away, before the user picks an option.
            handled = false;
        }

        return handled;
    }

    /**
     * Builds the camera action: icon, chooser on click, and anchoring to the avatar holder. It is
     * applied now when the screen is at the top with an editable avatar, and deferred otherwise.
     */
    private void updateFloatingButton() {
        Runnable floatingButtonAction = new Runnable() {
            @Override
            public void run() {
                MeFragment.this.floatingButton.setImageResource(R.drawable.toktv_action_camera);
                MeFragment.this.floatingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MeFragment.this.showPhotoChooser();
                    }
                });
                // The anchor places the button at the end edge of the avatar, vertically centred;
                // the layout params must be set again for the change to take effect.
                CoordinatorLayout.LayoutParams fabLP = (CoordinatorLayout.LayoutParams) MeFragment.this.floatingButton.getLayoutParams();
                fabLP.setAnchorId(R.id.toktv_picture_action_holder);
                fabLP.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                fabLP.anchorGravity = Gravity.CENTER_VERTICAL | Gravity.END;
                MeFragment.this.floatingButton.setLayoutParams(fabLP);
            }
        };
        // For example, after scrolling down 40 pixels, scrollY is 40, so the action is deferred;
        // the scroll listener moves it again as the screen returns to 0.
        if (this.scrollY == 0 && !this.avatarHidden && !this.avatarReadOnly) {
            this.mainCallbacks.applyActionNow(floatingButtonAction);
        } else {
            this.mainCallbacks.applyActionLater(floatingButtonAction);
        }
    }

    /**
     * Must be called after every change to a changed flag, because hasUnsavedChanges is not
     * computed on read.
     */
    private void updateDirtyState() {
        this.hasUnsavedChanges = this.avatarChanged || this.firstNameChanged || this.lastNameChanged || this.nicknameChanged;
    }

    /**
     * Only adds Save, and only once per publish. Removing it is left to publishActions calls after
     * an upload or a user change.
     */
    private void refreshSaveAction() {
        // update action
        if (this.hasUnsavedChanges && !this.saveActionAdded && this.active && this.isResumed()) {
            this.publishActions();
        }
    }

    /**
     * Replaces the host's menu actions with the current list: Save when a user has unsaved
     * changes, and an empty list otherwise. Either way, saveActionAdded records the result.
     */
    public void publishActions() {
        List<BaseActivity2.ActionItem> actions = new ArrayList<>();

        // save
        boolean show = this.user != null && this.hasUnsavedChanges;
        if (show) {
            this.saveActionAdded = true;
            actions.add(new BaseActivity2.ActionItem(R.drawable.toktv_action_confirm, R.string.toktv_action_save, true, new BaseActivity2.BackListener() {
                @Override
                public void onBack() {
                    MeFragment.this.saveProfile(null);
                }
            }));
        } else {
            this.saveActionAdded = false;
        }

        // This is the only host call in the fragment that checks mainCallbacks for null, so it can
        // run before the host sets it.
        if (this.mainCallbacks != null) {
            this.mainCallbacks.setMenuActions(actions);
        }
    }

    /**
     * The new bitmap is shown before the old one is recycled, so the view never draws a recycled
     * bitmap. A null bitmap switches back to initials.
     */
    private void setAvatarBitmap(Bitmap bitmap) {
        this.pictureView.setImageBitmap(bitmap);
        if (bitmap != null) {
            this.initialsView.setVisibility(View.INVISIBLE);
            this.pictureView.setVisibility(View.VISIBLE);
        } else {
            this.initialsView.setVisibility(View.VISIBLE);
            this.pictureView.setVisibility(View.INVISIBLE);
        }
        // The previous bitmap is released here; callers hand ownership of the new bitmap to this
        // field.
        if (this.avatarBitmap != null) {
            this.avatarBitmap.recycle();
        }
        this.avatarBitmap = bitmap;
    }

    //region Edit Profile

    private void showPhotoChooser() {
        // build options
        List<String> actions = new ArrayList<>();
        // Remove is offered when a new avatar is pending, or when no change is pending and a saved
        // avatar exists; after a removal pending is null and changed is true, so it is not offered
        // again.
        if (this.pendingAvatarBytes != null || (!this.avatarChanged && this.savedAvatarBytes != null)) {
            // remove
            actions.add(this.getString(R.string.toktv_profile_change_picture_chooser_action_remove));
        }
        actions.add(this.getString(R.string.toktv_profile_change_picture_chooser_action_shoot));
        actions.add(this.getString(R.string.toktv_profile_change_picture_chooser_action_choose));
        final String[] items = actions.toArray(new String[actions.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.getActivity(), R.style.TokTv_Dialog));
        builder.setTitle(R.string.toktv_profile_change_picture_chooser_title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // counted from the end, since the remove option is not always present
                int action = items.length - which;
                // For example, with Remove present there are 3 items, so tapping index 0 gives 3
                // (remove), 1 gives 2 (shoot) and 2 gives 1 (gallery). Without Remove, index 0
                // gives 2 and index 1 gives 1.
                if (action == 1) {
                    // choose from gallery
                    MeFragment.this.pickPhoto();
                } else if (action == 2) {
                    MeFragment.this.shootPhoto();
                } else if (action == 3) {
                    // remove photo
                    MeFragment.this.removeAvatar();
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Clears the shown and pending avatar. It counts as a change only if a saved avatar exists;
     * removing an avatar that was never saved leaves the avatar clean.
     */
    private void removeAvatar() {
        this.setAvatarBitmap(null);
        this.pendingAvatarBytes = null;
        this.avatarChanged = this.savedAvatarBytes != null;
        this.updateDirtyState();
        this.refreshSaveAction();
        TokTvAnalyticsHelper.trackEvent(this.getActivity(), "User", "Change Avatar", null, null);
    }

    /**
     * The result returns with request code 200 and is handled in onActivityResult.
     */
    private void shootPhoto() {
        Intent cameraIntent = new Intent(this.getActivity(), ShootPhotoActivity.class);
        ActivityLauncher.launchForResult(this, cameraIntent, 200);
    }

    private void pickPhoto() {
        // show gallery to choose a photo
        Activity activity = this.getActivity();
        // Does nothing when detached from an activity, or when no app can handle the pick intent.
        if (activity != null) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(pickIntent, null);
            // The plain pick intent is checked, not the chooser, because a chooser intent always
            // resolves.
            if (pickIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivityForResult(chooserIntent, 300);
            }
        }
    }

    /**
     * Validates the trimmed names on the server, then uploads them. The callback runs only after a
     * successful upload and is not run on validation or network errors.
     */
    private void saveProfile(final Runnable callback) {
        // hide keyboard
        ViewUtils.hideKeyboard(this.rootView);

        this.mainCallbacks.showProgress();
        // The text is read now and captured, so edits made while the request is in flight are not
        // sent.
        final String firstName = this.firstNameField.getText().toString().trim();
        final String lastName = this.lastNameField.getText().toString().trim();
        final String nickname = this.nicknameField.getText().toString().trim();
        UserManager.validateProfile(firstName, lastName, nickname, new TokTvClient.ClientCallback<ValidateProfileError[], Exception>() {
            @Override
            public void onSuccess(ValidateProfileError[] errors) {
                // No errors, or only errors that showValidationErrors chose not to show, lead to
                // the upload. Shown errors stop here and leave the edits in place.
                if (errors == null || errors.length == 0 || MeFragment.this.showValidationErrors(errors)) {
                    MeFragment.this.uploadProfile(firstName, lastName, nickname, callback);
                } else {
                    MeFragment.this.mainCallbacks.hideProgress();
                }
            }

            @Override
            public void onError(Exception error) {
                MeFragment.this.mainCallbacks.hideProgress();
                Toast.makeText(MeFragment.this.getActivity(), R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the names and the avatar choice to the server and, on success, makes them the new
     * baselines with every edit cleared.
     */
    private void uploadProfile(final String firstName, final String lastName, final String nickname, final Runnable callback) {
        this.mainCallbacks.showProgress();
        // Without an avatar change, the saved bytes are sent again; with a change, the pending
        // bytes are sent, and null means the avatar is removed.
        final byte[] imageBytes = this.avatarChanged ? this.pendingAvatarBytes : this.savedAvatarBytes;
        UserManager.updateProfile(this.context, firstName, lastName, nickname, imageBytes, new TokTvClient.ClientCallback<Void, Exception>() {
            @Override
            public void onSuccess(Void nothing) {
                MeFragment.this.mainCallbacks.hideProgress();
                // The baselines become exactly what was sent, so a later bindUser with the same
                // data marks nothing as changed.
                MeFragment.this.savedAvatarBytes = imageBytes;
                MeFragment.this.savedFirstName = firstName;
                MeFragment.this.savedLastName = lastName;
                MeFragment.this.savedNickname = nickname;
                MeFragment.this.pendingAvatarBytes = null;
                MeFragment.this.avatarChanged = false;
                MeFragment.this.firstNameChanged = false;
                MeFragment.this.lastNameChanged = false;
                MeFragment.this.nicknameChanged = false;
                MeFragment.this.updateDirtyState();
                // hasUnsavedChanges is false by now, so this republishes the menu without Save.
                MeFragment.this.publishActions();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Exception error) {
                MeFragment.this.mainCallbacks.hideProgress();
                Toast.makeText(MeFragment.this.getActivity(), R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds one message per failing visible field and colours those fields red. It returns true
     * only when no error applied to a field the user can see, so that saving may go on.
     */
    private boolean showValidationErrors(ValidateProfileError[] errors) {
        boolean proceed = false;

        StringBuilder builder = new StringBuilder();
        int textId;
        int errorCount = 0;

        for (ValidateProfileError error : errors) {

            // The message template depends on the error type; each template takes the field label
            // as an argument.
            switch (error.getType()) {
                case CONFLICT:
                    textId = R.string.toktv_profile_field_conflict;
                    break;
                case FORBIDDEN:
                    textId = R.string.toktv_profile_field_forbidden;
                    break;
                case NOT_ACCEPTABLE:
                    textId = R.string.toktv_profile_field_not_accepted;
                    break;
                case REQUIRED:
                    textId = R.string.toktv_profile_field_required;
                    break;
                default:
                    textId = 0;
                    break;
            }

            // build fields
            List<String> fields = new ArrayList<>();
            // A REQUIRED error on a hidden field is ignored, because the user cannot fill it. For
            // example, a REQUIRED first-name error with the first name hidden adds nothing and
            // does not count.
            if (error.getFirstNameError() != null && !(ValidateProfileError.Type.REQUIRED.equals(error.getType()) && this.firstNameHidden)) {
                this.firstNameField.setTextColor(this.errorTextColor);
                fields.add(this.getString(R.string.toktv_profile_name_label));
                errorCount++;
            }
            if (error.getLastNameError() != null && !(ValidateProfileError.Type.REQUIRED.equals(error.getType()) && this.lastNameHidden)) {
                this.lastNameField.setTextColor(this.errorTextColor);
                fields.add(this.getString(R.string.toktv_profile_surname_label));
                errorCount++;
            }
            if (error.getNicknameError() != null && !(ValidateProfileError.Type.REQUIRED.equals(error.getType()) && this.nicknameHidden)) {
                this.nicknameField.setTextColor(this.errorTextColor);
                fields.add(this.getString(R.string.toktv_profile_alias_label));
                errorCount++;
            }

            // Messages are separated by a blank line. For example, a CONFLICT on the nickname plus
            // a REQUIRED on the last name give two paragraphs and an error count of 2.
            for (String field : fields) {
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                builder.append(this.getString(textId, field));
            }
        }

        // The dialog is shown only when at least one field was flagged; a list of errors that were
        // all skipped lets the save proceed.
        if (errorCount > 0) {
            AlertDialog.Builder errorDialog = new AlertDialog.Builder(this.context);
            errorDialog.setTitle(R.string.toktv_error);
            errorDialog.setMessage(builder);
            errorDialog.setPositiveButton(R.string.toktv_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            errorDialog.setCancelable(true);
            errorDialog.show();
        } else {
            proceed = true;
        }

        return proceed;
    }

    //endregion

    //region Facebook

    private void loginWithFacebook() {
        // The state is set before login starts, so the SDK callback accepts the next result.
        this.facebookLoginState = 1;
        List<String> permissions = new ArrayList<>();
        Collections.addAll(permissions, READ_PERMISSIONS);
        this.loginManager.logInWithReadPermissions(this, permissions);
    }

    /**
     * Fetches the Facebook profile with the token and hands it to linkFacebookAccount. On error,
     * it hides the progress and shows a toast.
     */
    private void fetchFacebookProfile(final AccessToken token) {
        this.mainCallbacks.showProgress();
        this.facebookLoginState = 2;
        FacebookShare.fetchProfile(token, new FacebookShare.ProfileCallback() {
            @Override
            public void onProfile(String pictureUrl, String firstName, String lastName, String email) {
                // The Facebook email is not passed on, so the email shown here always comes from
                // the user.
                MeFragment.this.linkFacebookAccount(token, pictureUrl, firstName, lastName);
            }

            @Override
            public void onError(String error) {
                MeFragment.this.mainCallbacks.hideProgress();
                Toast.makeText(MeFragment.this.context, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts two independent requests: linking the Facebook token on the server and loading the
     * profile picture. The profile is applied once the picture finishes, whatever the outcome of
     * the link.
     */
    private void linkFacebookAccount(final AccessToken token, String pictureUrl, final String firstName, final String lastName) {
        this.facebookLoginState = 3;

        // link the backend
        TokTvClient client = TokTvClient.getInstance();
        // The link outcome is only logged; neither success nor failure changes the screen.
        client.linkFacebook(token.getToken(), new TokTvClient.ClientCallback<Void, Exception>() {
            @Override
            public void onSuccess(Void nothing) {
                // facebook account is now linked
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "facebook link failed", error);
            }
        });

        // read avatar
        FacebookShare.loadPicture(this.context, pictureUrl, new FacebookShare.PictureCallback() {
            @Override
            public void onPicture(Bitmap bitmap) {
                // The downloaded bitmap is turned into JPEG bytes at quality 80, so the pending
                // avatar has the same byte form as an edited photo.
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    FileUtils.closeQuietly(stream);
                    bitmap.recycle();
                    // Closing a ByteArrayOutputStream has no effect, so the compressed bytes are
                    // still available here.
                    byte[] pictureBytes = stream.toByteArray();
                    MeFragment.this.applyFacebookProfile(firstName, lastName, pictureBytes);
                } else {
                    MeFragment.this.applyFacebookProfile(firstName, lastName, null);
                }
            }

            @Override
            public void onPictureError(Exception e) {
                // continue without a picture
                this.onPicture(null);
            }
        });
    }

    /**
     * Fills the editable name fields and the avatar from Facebook as local edits that are not yet
     * saved. The user still has to press Save to upload them.
     */
    private void applyFacebookProfile(String firstName, String lastName, byte[] pictureData) {
        this.facebookLoginState = 4;

        // populate field
        if (this.firstNameField.isEnabled() && !this.firstNameHidden && !this.firstNameReadOnly) {
            // This runs with updatingFields false, so the watchers set the changed flags exactly
            // as if the user had typed the text.
            this.firstNameField.setText(StringUtils.nullToEmpty(firstName).trim());
        }
        if (this.lastNameField.isEnabled() && !this.lastNameHidden && !this.lastNameReadOnly) {
            this.lastNameField.setText(StringUtils.nullToEmpty(lastName).trim());
        }

        // set the avatar bytes
        if (!this.avatarHidden && !this.avatarReadOnly) {
            Bitmap bitmap = pictureData == null || pictureData.length == 0 ? null : BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
            this.setAvatarBitmap(bitmap);
            // No picture gives null pending bytes; by reference comparison, this becomes a removal
            // when a saved avatar exists and no change when there is none.
            this.pendingAvatarBytes = pictureData;
            this.avatarChanged = this.savedAvatarBytes != this.pendingAvatarBytes;
        }

        // The watchers have already refreshed the name flags; this covers the avatar change, then
        // publishes Save.
        this.updateDirtyState();
        this.publishActions();
        this.mainCallbacks.hideProgress();

        TokTvAnalyticsHelper.trackEvent(this.context, "User", "Change Avatar", null, null);
    }

    //endregion

    //region Orientation

    private void confirmOrientation(final boolean requestedLandscape) {
        // Asks for confirmation before the app restarts. The dialog cannot be dismissed by tapping
        // outside it, so the user must choose.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.TokTv_Dialog));
        builder.setTitle(R.string.toktv_profile_restart_application_title);
        builder.setMessage(R.string.toktv_profile_restart_application_message);
        builder.setPositiveButton(R.string.toktv_profile_restart_application_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                SharedPreferences preferences = TokTvApp.getPreferences(MeFragment.this.context);
                SharedPreferences.Editor editor = preferences.edit();
                // The requested orientation is stored under "forcedOrientation" before the
                // restart, so the new process can read it.
                editor.putString("forcedOrientation", requestedLandscape ? "landscape" : "portrait");
                editor.apply();
                MeFragment.this.restartApp();
            }
        });
        builder.setNegativeButton(R.string.toktv_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Restarts the app by scheduling its launch intent and ending the current process.
     */
    private void restartApp() {
        PackageManager manager = this.context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(this.context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // The launch is scheduled 100 ms ahead on the wall clock, so it fires after the process
        // below has exited.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        // Ends the process immediately, so any unsaved profile edits are lost.
        System.exit(0);
    }

    //endregion

    //region Password

    private void requestPasswordChange() {
        // Without credentials, nothing happens.
        final AuthToken authToken = SessionManager.getCredentials();
        if (authToken == null) {
            return;
        }
        // When a password is set, the change screen opens directly; otherwise, the user must first
        // enter the password held in the session credentials.
        if (authToken.isPasswordSet()) {
            openChangePassword();
        } else {
            final PasswordDialogFragment dialog = PasswordDialogFragment.newInstance();
            dialog.setListener(new PasswordDialogFragment.PasswordListener() {
                @Override
                public void onPasswordEntered(String password) {
                    dialog.dismiss();
                    // Compared with the stored password by exact string equality; a mismatch shows
                    // an error dialog and the change screen does not open.
                    if (password.equals(authToken.getPassword())) {
                        MeFragment.this.openChangePassword();
                    } else {
                        DialogUtils.create(MeFragment.this.context, R.string.toktv_password_update_wrong_title, R.string.toktv_password_update_wrong_message).show();
                    }
                }
            });
            dialog.show(this.getFragmentManager(), null);
        }
    }

    /**
     * Launches the change screen with request code 100.
     */
    private void openChangePassword() {
        Intent intent = new Intent(this.context, ChangePasswordActivity.class);
        ActivityLauncher.launchForResult(this, intent, 100);
    }

    //endregion

    //region Language

    private void chooseLanguage() {
        // Builds the list from the same resource array that refreshVisibility checks, so the list
        // index maps straight back to a language code.
        final String[] supportedLanguages = this.getResources().getStringArray(R.array.toktv_supported_languages);
        String[] languages = new String[supportedLanguages.length];
        for (int i = 0; i < supportedLanguages.length; i++) {
            Locale languageLocale = TokTvApp.toLocale(supportedLanguages[i]);
            // Each language is named in its own language, not in the current UI language.
            languages[i] = languageLocale.getDisplayLanguage(languageLocale);
            // The first character is uppercased using that language's casing rules. For example,
            // "italiano" becomes "Italiano", and a one-character name is uppercased as a whole.
            if (languages[i].length() > 1) {
                languages[i] = languages[i].substring(0, 1).toUpperCase(languageLocale) + languages[i].substring(1);
            } else {
                languages[i] = languages[i].toUpperCase(languageLocale);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.TokTv_Dialog));
        builder.setItems(languages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The list index matches the language array, so the code is read from
                // supportedLanguages.
                MeFragment.this.applyLanguage(supportedLanguages[which]);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Does nothing when the chosen code equals the stored one. Otherwise, after confirmation, it
     * stores the code, updates the in-memory language and restarts the app.
     */
    private void applyLanguage(final String language) {
        final SharedPreferences preferences = TokTvApp.getPreferences(this.context);
        String oldLanguage = preferences.getString("app.language", null);
        // When no language has been stored yet, the stored value is null, so any choice counts as
        // different and triggers the restart prompt.
        if (!language.equals(oldLanguage)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.TokTv_Dialog));
            builder.setTitle(R.string.toktv_profile_restart_application_title);
            builder.setMessage(R.string.toktv_profile_restart_application_message);
            builder.setPositiveButton(R.string.toktv_profile_restart_application_ok, new DialogInterface.OnClickListener() {
                @SuppressLint("CommitPrefEdits")
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("app.language", language);
                    editor.apply();
                    // The in-memory value is set as well as the preference, before the process
                    // ends.
                    TokTvApp.language = language;
                    MeFragment.this.restartApp();
                }
            });
            builder.setNegativeButton(R.string.toktv_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setCancelable(false);
            // The dialog is shown inside a try block so that a failure to show it does not crash
            // the screen, and the language is then left as it was.
            try {
                builder.show();
            } catch (Throwable e) {
                // failures to show the dialog are ignored
            }
        }
    }

    //endregion

    private static abstract class TextWatcherAdapter implements TextWatcher {

        /**
         * The watchers above subclass this adapter and implement only afterTextChanged; the two
         * other TextWatcher methods are empty here.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

}
