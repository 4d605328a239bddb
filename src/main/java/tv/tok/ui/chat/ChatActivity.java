package tv.tok.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.tok.ActivityTracker;
import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.TokTvAnalyticsHelper;
import tv.tok.TokTvApp;
import tv.tok.audio.SoundPlayer;
import tv.tok.chat.Chat;
import tv.tok.chat.ChatManager;
import tv.tok.chat.ChatPictureUtils;
import tv.tok.chat.GroupChatMember;
import tv.tok.conference.ConferenceManager;
import tv.tok.emojicon.EmojiPopup;
import tv.tok.emojicon.emoji.Emojicon;
import tv.tok.emojicon.picker.EmojiconClickListener;
import tv.tok.onboarding.ActionLogger;
import tv.tok.permission.PermissionHelper;
import tv.tok.session.SessionManager;
import tv.tok.ui.chatmanagement.GroupChatOptionsActivity;
import tv.tok.user.User;
import tv.tok.user.UserManager;
import tv.tok.util.ActivityLauncher;
import tv.tok.util.ColorResolver;
import tv.tok.util.KeyboardUtils;
import tv.tok.util.StringUtils;
import tv.tok.view.ImageView;
import tv.tok.view.anim.FadeInAnimation;
import tv.tok.view.anim.FadeOutAnimation;
import tv.tok.view.anim.SlideDirection;
import tv.tok.view.anim.SlideInAnimation;
import tv.tok.view.anim.SlideOutAnimation;
import tv.tok.view.anim.ViewAnimation;
import tv.tok.xmpp.TokTvClient;

public class ChatActivity extends BaseActivity2 implements LoaderManager.LoaderCallbacks<Cursor>
{
    // The intent extra that must be passed to this activity. It identifies the chat to be shown
    private static final String CHAT_ID_EXTRA = "chatId";

    // Only load this many messages initially and expand as user scrolls up
    private static final int LOAD_CHUNK_SIZE = 100;

    /**
     * Each status fixes the input view and the left and right controls shown. The mapping is in
     * setEditorStatus.
     */
    private static enum EditorStatus
    {
        EMPTY,
        TEXT,
        PICTURE,
        SOUND,
        PTT_RECORDING,
        PTT_RECORDED
    }

    // The chat being shown
    private Chat chat;

    // The id of the chat
    private int chatId;

    // The list adapter
    private CursorAdapter messageAdapter;

    // The list view showing the messages
    private ListView messageList;

    // The message edit view
    private EditText messageEdit;

    // The send button
    private ImageView sendButton;

    // The emoji button
    private ImageView emojiButton;

    // The ptt button
    private ImageView pttButton;

    // The cancel button
    private ImageView cancelButton;

    // The attach button
    private ImageView attachButton;

    // The emoji keyboard popup
    private EmojiPopup emojiPopup;

    // Audio recorder view
    private ChatAudioRecorderView audioRecorderView;

    // Picture view
    private ChatPictureView pictureView;

    // Sound view
    private ChatSoundView soundView;

    // Flag indicating whether attachments are visible or not
    private boolean attachmentsVisible;

    // The attachment view. Null when attachments are not visible
    private ChatAttachmentView attachmentView;

    // Where message editor widgets live
    private View editorArea;

    // Where to show the disabled message
    private TextView disabledMessageView;

    // Swipe refresh layout
    private SwipeRefreshLayout swipeRefreshLayout;

    // Call intent
    private Intent callIntent;

    // Current count limit for querying
    private int loadLimit;

    // Flag indicating whether initial load is done
    private boolean initialLoadDone;

    // Flag indicating whether ptt is enabled
    private boolean pttEnabled;

    // Flag indicating whether ptt is being recorded
    private boolean pttActive;

    // The private chat user, if applicable
    private User chatUser;

    // The editor status
    private EditorStatus editorStatus;

    // The dimmer view
    private View dimmerView;

    // The container for the bottom area
    private FrameLayout bottomArea;

    // Animations handled by this class
    private final List<ViewAnimation> animations = new ArrayList<ViewAnimation>();

    // Listens to presence changes
    private UserManager.PresenceListener presenceListener;

    // Listens to user updates
    private UserManager.UserUpdateListener userUpdateListener;

    // Listens to chat changes
    private ChatManager.ChatListener chatListener;

    // Listens for connection changes
    private TokTvClient.ConnectionStatusListener connectionListener;

    // Listens for conference status changes
    private ConferenceManager.Listener conferenceListener;

    /**
     * Default constructor
     */
    public ChatActivity()
    {
        super(R.layout.toktv_activity_chat);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Mandatory call first
        super.onCreate(savedInstanceState);

        // Skip the setup when being recreated
        if (!isRecreating())
        {
            // PTT is enabled and not recording yet
            pttEnabled = true;
            pttActive = false;

            // Let's see which intent to be used for launching a call
            callIntent = ActivityTracker.getInstance().getCallIntent();

            // Extract chat id from arguments
            chatId = getIntent().getIntExtra(CHAT_ID_EXTRA, -1);
            // A missing extra yields the default -1. Any negative id is rejected the same way.
            if (chatId < 0)
            {
                Log.e(TokTvApp.TAG, "ChatActivity launched without " + CHAT_ID_EXTRA + " parameter");
                Toast.makeText(this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
                finish();
                // finish() does not end onCreate, so the return is needed. When finish() is called
                // from onCreate, Android skips onStart and onResume and goes on to destroy the
                // activity.
                return;
            }
            chat = ChatManager.getChat(this, chatId);
            if (chat == null)
            {
                Log.e(TokTvApp.TAG, "ChatActivity launched with invalid " + CHAT_ID_EXTRA + " parameter (" + chatId + ")");
                Toast.makeText(this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // Set home button enabled
            setHomeUpEnabled(true);

            // Is the chat private? We need to setup some extra stuff for that
            if (Chat.Type.PRIVATE.equals(chat.getType()))
            {
                // Get the chat user
                chatUser = chat.getUser();

                // Create presence listener
                presenceListener = new UserManager.PresenceListener()
                {
                    @Override
                    public void onPresenceChanged(final User user, final boolean available)
                    {
                        // The presence listener is registered for every user. Only events for this
                        // chat's user object are acted on.
                        if ((chatUser != null) && (user == chatUser))
                        {
                            setSubtitle(getStatusResource(chatUser));
                        }
                    }
                };

                // Create user update listener
                userUpdateListener = new UserManager.UserUpdateListener()
                {
                    @Override
                    public void onUserUpdated(final User user)
                    {
                        // The updated object replaces the stored one, so later friend-status and
                        // capability checks use the new values.
                        chatUser = user;
                        setTitle(chatUser.getDisplayName());
                        setSubtitle(getStatusResource(chatUser));
                        // Call and add-to-call menu items depend on friend status and
                        // capabilities, so the menu is rebuilt after every user update.
                        applyOrientation();
                    }
                };
            }

            // Create chat listener
            chatListener = new ChatManager.ChatListener()
            {
                @Override
                public void onChatChanged()
                {
                    // Refresh chat
                    final Chat updatedChat = ChatManager.getChat(ChatActivity.this, chatId);
                    // The chat can no longer be found, so the screen closes instead of showing a
                    // chat that is gone.
                    if (updatedChat == null)
                    {
                        finish();
                    }
                    else
                    {
                        // Update chat
                        chat = updatedChat;

                        // Handle title updates
                        if (Chat.Type.GROUP.equals(chat.getType()))
                        {
                            setTitle(StringUtils.toDisplayString(chat.getName()));
                            setSubtitle((String) null);
                            hideProgressNow();
                        }
                        else if (chatUser != null)
                        {
                            hideProgressNow();
                        }

                        // Setup our UI
                        applyOrientation();
                        showProgressNow();
                    }
                }
            };

            // Create conference listener
            conferenceListener = new ConferenceListener();

            // Create connection listener
            connectionListener = new ConnectionListener();

            // Get some references we'll be needing
            dimmerView = findViewById(R.id.toktv_chat_dimmer);
            dimmerView.setVisibility(View.GONE);
            bottomArea = (FrameLayout) findViewById(R.id.toktv_chat_bottomarea);
            bottomArea.setVisibility(View.GONE);
            editorArea = findViewById(R.id.toktv_chat_editor_area);
            disabledMessageView = (TextView) findViewById(R.id.toktv_chat_disabled_editor_message);
            messageEdit = (EditText) findViewById(R.id.toktv_chat_message_edit);
            messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
                {
                    return sendTextMessage();
                }
            });
            messageEdit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
                {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Whitespace-only input counts as EMPTY, so the PTT button stays in place of
                    // send. This matches the trim done in sendTextMessage.
                    setEditorStatus(s.toString().trim().length() == 0 ? EditorStatus.EMPTY : EditorStatus.TEXT);
                }
            });

            // Create emoji popup
            emojiPopup = new EmojiPopup(getWindow().getDecorView().findViewById(android.R.id.content), this);
            emojiPopup.init();
            emojiPopup.setKeyboardListener(new EmojiPopup.KeyboardListener()
            {
                @Override
                public void onKeyboardOpen(int height)
                {
                }

                @Override
                public void onKeyboardClose()
                {
                    // Closing the soft keyboard also closes the emoji popup and restores the emoji
                    // icon, so the icon never shows the keyboard state while nothing is open.
                    if (emojiPopup.isShowing())
                    {
                        emojiPopup.dismiss();
                        emojiButton.setImageResource(R.drawable.toktv_chat_emoji);
                    }
                }
            });
            emojiPopup.setEmojiconClickListener(new EmojiconClickListener()
            {
                @Override
                public void onEmojiconClicked(final Emojicon emojicon)
                {
                    if (messageEdit != null && emojicon != null)
                    {
                        int start = messageEdit.getSelectionStart();
                        int end = messageEdit.getSelectionEnd();
                        if (start < 0)
                        {
                            messageEdit.append(emojicon.getEmoji());
                        }
                        else
                        {
                            // Selection ends can be reversed, with the anchor after the cursor.
                            // Example: start 5, end 2 replaces characters 2 to 5. A negative start
                            // means there is no selection, so the emoji is appended.
                            messageEdit.getText().replace(Math.min(start, end), Math.max(start, end),
                                    emojicon.getEmoji(), 0, emojicon.getEmoji().length());
                        }
                    }
                }
            });
            emojiPopup.setBackspaceListener(new EmojiPopup.BackspaceListener()
            {
                @Override
                public void onBackspaceClicked(View v)
                {
                    // A synthetic DEL key goes through the editor's own key handling, the same
                    // path as a keyboard backspace. Cursor and selection handling therefore stay
                    // with the EditText.
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    messageEdit.dispatchKeyEvent(event);
                }
            });

            // Create views for attachments
            pictureView = (ChatPictureView) findViewById(R.id.toktv_chat_attach_picture);
            pictureView.setVisibility(View.GONE);
            soundView = (ChatSoundView) findViewById(R.id.toktv_chat_attach_sound);
            soundView.setVisibility(View.GONE);
            audioRecorderView = (ChatAudioRecorderView) findViewById(R.id.toktv_chat_attach_ptt);
            audioRecorderView.setVisibility(View.GONE);
            cancelButton = (ImageView) findViewById(R.id.toktv_chat_cancel);
            cancelButton.setVisibility(View.GONE);
            attachButton = (ImageView) findViewById(R.id.toktv_chat_attachment);
            attachButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    showAttachments();
                }
            });
            attachButton.setVisibility(View.VISIBLE);
            emojiButton = (ImageView) findViewById(R.id.toktv_chat_emoji);
            emojiButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    toggleEmojiKeyboard();
                }
            });
            emojiButton.setVisibility(View.VISIBLE);
            pttButton = (ImageView) findViewById(R.id.toktv_chat_ptt);
            pttButton.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(final View v, final MotionEvent motionEvent)
                {
                    switch (motionEvent.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            // Check for permission to record audio
                            if (!PermissionHelper.hasPermission(ChatActivity.this, Manifest.permission.RECORD_AUDIO))
                            {
                                PermissionHelper.requestRecordAudioPermission(ChatActivity.this, null);
                                return false;
                            }

                            // If PTT is disabled, let ACTION_UP flow through
                            if (pttEnabled)
                            {
                                // Start recording and consume the event
                                startPttRecording();
                                return true;
                            }
                            // When PTT is disabled, the break falls through to return false, so
                            // the press is left unconsumed.
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            // This is where we stop recording and preview the recording (or not, if PTT is disabled)
                            onPttReleased();
                            // Release always goes to stopRecording, whether or not a recording is
                            // running.
                            return true;
                        }
                        // ACTION_OUTSIDE and ACTION_CANCEL cancel. A finger dragged off the button
                        // and then lifted still reaches ACTION_UP.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                        {
                            // This is where we cancel recording (or not, if PTT is disabled)
                            cancelPttRecording();
                            return true;
                        }
                    }
                    return false;
                }
            });
            pttButton.setVisibility(View.VISIBLE);
            sendButton = (ImageView) findViewById(R.id.toktv_chat_send);
            sendButton.setColorFilter(new PorterDuffColorFilter(ColorResolver.getColor(this, R.color.toktv_theme_color),
                    PorterDuff.Mode.MULTIPLY));
            sendButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    sendTextMessage();
                }
            });
            // Send starts hidden because EMPTY shows the PTT button in its place.
            sendButton.setVisibility(View.GONE);

            // Create list adapter
            messageAdapter = new ChatMessageAdapter(this, chat);

            // Now get references for the list itself
            messageList = (ListView) findViewById(R.id.toktv_chat_message_list);
            // NORMAL transcript mode scrolls to new rows only when the list is already at the
            // bottom. Stacking from the bottom keeps short chats anchored above the editor.
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            messageList.setStackFromBottom(true);
            messageList.setAdapter(messageAdapter);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.toktv_chat_message_swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.toktv_theme_color);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // User requested loading of more messages
                    loadMoreMessages();
                }
            });

            // Initialize loading
            loadLimit = LOAD_CHUNK_SIZE;
            initialLoadDone = false;
            attachmentsVisible = false;
            attachmentView = null;
            // setEditorStatus does nothing when the status is unchanged. This initial EMPTY must
            // therefore match the visibilities set above: attach, emoji and ptt shown; send and
            // cancel hidden.
            editorStatus = EditorStatus.EMPTY;
            getSupportLoaderManager().initLoader(0, null, this);
            ActionLogger.log(this, ActionLogger.Type.CHAT_ENTER);
            TokTvAnalyticsHelper.trackScreenView(ChatActivity.this, "Chat");
        }
    }


    @Override
    protected void onResume()
    {
        // Let parent do its work
        super.onResume();

        // If we're recreated, skip this
        if (!isRecreating())
        {
            // Force refresh to latest values
            chatListener.onChatChanged();
            // Paired with chatClosed in onPause.
            ChatManager.chatOpened(chat);

            // If we're private chat listening to changes on user first
            if (Chat.Type.PRIVATE.equals(chat.getType()))
            {
                if (chatUser != null)
                {
                    UserManager.addUserUpdateListener(chatUser, userUpdateListener);
                    setTitle(chatUser.getDisplayName());
                    setSubtitle(getStatusResource(chatUser));
                }
                UserManager.addPresenceListener(presenceListener);
            }

            // Monitor chat
            ChatManager.addChatListener(chatId, chatListener);

            // Listen for conference changes
            ConferenceManager.addListener(conferenceListener, false);

            // Listen for connection status changes
            TokTvClient.getInstance().addConnectionStatusListener(connectionListener, true);
        }
    }

    @Override
    protected void onPause()
    {
        // Call super
        super.onPause();

        // If we're recreated, skip this
        if (!isRecreating())
        {
            // Stop recording if we're active
            audioRecorderView.release();

            // Stop any current sounds that may be playing
            SoundPlayer.stop(4);

            // Stop listening for connection status changes
            TokTvClient.getInstance().removeConnectionStatusListener(connectionListener);

            // Stop listening to the chat user
            if (Chat.Type.PRIVATE.equals(chat.getType()))
            {
                // Unregister our listeners
                UserManager.removePresenceListener(presenceListener);
                if (chatUser != null)
                {
                    UserManager.removeUserUpdateListener(chatUser, userUpdateListener);
                }
            }

            // Unregister conference and chat listeners
            ConferenceManager.removeListener(conferenceListener);
            ChatManager.removeChatListener(chatId, chatListener);
            ChatManager.chatClosed(chat);
        }
    }

    @Override
    public void onBackPressed()
    {
        // If attachments are visible, simply hide them
        if (attachmentsVisible)
        {
            hideAttachments();
        }
        else
        {
            // Let parent take care of back event
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // attachmentView is non-null exactly while attachmentsVisible is true, because both are
        // set together in showAttachments and hideAttachments. The short-circuit keeps the
        // dereference inside that window.
        if (!attachmentsVisible || !attachmentView.handleActivityResult(requestCode, resultCode, data))
        {
            // Not handled by the attachment view
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gets the correct subtitle for given user.
     *
     * @param user The user.
     * @return The correct subtitle resource.
     */
    private int getStatusResource(@NonNull final User user)
    {
        return computeStatusResource(user, user.isAvailable());
    }

    /**
     * Computes the correct subtitle for given user presence.
     *
     * @param user      The user.
     * @param available Flag indicating whether the user is available.
     * @return The correct subtitle resource.
     */
    private int computeStatusResource(@NonNull final User user, final boolean available)
    {
        // A user counts as available only when present and when the friendship goes both ways.
        // Otherwise the away text is shown.
        return available && user.getFriendStatus() == User.FriendStatus.BOTH ? R.string.toktv_friend_status_available
                : R.string.toktv_friend_status_away;
    }

    /**
     * Launch call with given user.
     *
     * @param user The user.
     */
    private void launchCall(final User user)
    {
        if (callIntent != null)
        {
            callIntent.putExtra("toktv.action", "call");
            callIntent.putExtra("toktv.user", user.getId());
            // CLEAR_TOP brings an existing instance of the call activity forward and closes the
            // activities above it. This chat is finished right after.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(callIntent);
            finish();
            TokTvAnalyticsHelper.trackEvent(ChatActivity.this, "Social", "Talk", "Start", 1L);
        }
    }

    /**
     * Launch call with given users.
     *
     * @param users The users.
     */
    private void launchGroupCall(final User[] users)
    {
        if (callIntent != null)
        {
            String[] names = new String[users.length];
            for (int i = 0; i < users.length; i++)
            {
                names[i] = users[i].getId();
            }
            callIntent.putExtra("toktv.action", "call");
            callIntent.putExtra("toktv.users", names);
            callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(callIntent);
            finish();
            // The event value is the number of callees.
            TokTvAnalyticsHelper.trackEvent(ChatActivity.this, "Social", "Talk", "Start", (long) users.length);
        }
    }

    /**
     * Rebuilds the menu actions for this chat.
     */
    private void applyOrientation()
    {
        // Build menu actions given the user's relationship with the chat user
        final List<ActionItem> actionItems = new ArrayList<ActionItem>();
        final User user = SessionManager.getCurrentUser();
        if (SessionManager.isLoggedIn() && user != null)
        {
            // Add options based on what opponent or group configuration
            if (Chat.Type.PRIVATE.equals(chat.getType()))
            {
                // Can we call the user?
                if (chatUser != null && chatUser.getFriendStatus() == User.FriendStatus.BOTH && callIntent != null)
                {
                    // Are we currently in a conference?
                    if (ConferenceManager.isInConference())
                    {
                        // Get current callees
                        final List<User> callableUsers = new ArrayList<User>();
                        Collections.addAll(callableUsers, ConferenceManager.getParticipants());
                        if (chatUser.getFriendStatus() == User.FriendStatus.BOTH
                                && chatUser.hasCapability(User.Capability.TALK) &&
                                TokTvApp.talkEnabled && ConferenceManager.canAddParticipants() &&
                                !callableUsers.contains(chatUser) && callableUsers.size() < 3)
                        {
                            actionItems.add(new ActionItem(R.drawable.toktv_action_addtocall,
                                    R.string.toktv_action_addtocall, true, new BaseActivity2.BackListener()
                            {
                                @Override
                                public void onBack()
                                {
                                    launchCall(chatUser);
                                }
                            }));
                        }
                    }
                    else
                    {
                        // Can we call this user?
                        if (chatUser.getFriendStatus() == User.FriendStatus.BOTH
                                && chatUser.hasCapability(User.Capability.TALK) && TokTvApp.talkEnabled)
                        {
                            actionItems.add(new ActionItem(R.drawable.toktv_action_call, R.string.toktv_action_call,
                                    true, new BaseActivity2.BackListener()
                            {
                                @Override
                                public void onBack()
                                {
                                    launchCall(chatUser);
                                }
                            }));
                        }
                    }
                }

                // A private chat can always be deleted
                actionItems.add(new ActionItem(0, R.string.toktv_action_delete, false, new BaseActivity2.BackListener()
                {
                    @Override
                    public void onBack()
                    {
                        confirmDelete();
                    }
                }));
            }
            else if (Chat.Type.GROUP.equals(chat.getType()))
            {
                // Determine call-ability and chat options
                if (callIntent != null)
                {
                    // Get all chat members
                    final List<User> callees = new ArrayList<User>();
                    boolean admin = false;
                    for (final GroupChatMember chatMember : ChatManager.getGroupChatMembers(ChatActivity.this,
                            chat.getId()))
                    {
                        final User chatUser = chatMember.getUser();
                        // The current user is never a callee. Their own membership is used only to
                        // find out whether they hold the ADMIN role.
                        if (chatUser.equals(user))
                        {
                            // Remember if we are administrator
                            if (GroupChatMember.Role.ADMIN.equals(chatMember.getRole()))
                            {
                                admin = true;
                            }
                        }
                        else if (chatUser.getFriendStatus() == User.FriendStatus.BOTH
                                && chatUser.hasCapability(User.Capability.TALK))
                        {
                            callees.add(chatUser);
                        }
                    }

                    // Can start group call if there are from 1 to 3 callees, if we're an admin and not calling already
                    if (TokTvApp.talkEnabled && !ConferenceManager.isInConference() && admin && callees.size() > 0
                            && callees.size() < 4)
                    {
                        actionItems.add(new ActionItem(R.drawable.toktv_action_call, R.string.toktv_action_call, true,
                                new BaseActivity2.BackListener()
                                {
                                    @Override
                                    public void onBack()
                                    {
                                        launchGroupCall(callees.toArray(new User[callees.size()]));
                                    }
                                }));
                    }
                }

                // Group chat options is always an option
                actionItems
                        .add(new ActionItem(0, R.string.toktv_action_groupoptions, false, new BaseActivity2.BackListener()
                        {
                            @Override
                            public void onBack()
                            {
                                final Intent intent = new Intent(ChatActivity.this, GroupChatOptionsActivity.class);
                                intent.putExtra(CHAT_ID_EXTRA, chatId);
                                ActivityLauncher.start(ChatActivity.this, intent);
                            }
                        }));

                // Add additional option based on whether we have left the group chat or not
                if (chat.hasLeft())
                {
                    // If you don't belong to the group chat, you can simply remove it
                    actionItems.add(new ActionItem(0, R.string.toktv_action_delete, false,
                            new BaseActivity2.BackListener()
                            {
                                @Override
                                public void onBack()
                                {
                                    confirmDelete();
                                }
                            }));
                }
                else
                {
                    // If you do belong to the group chat, you can clear it, or leave the group chat
                    actionItems.add(new ActionItem(0, R.string.toktv_action_clearhistory, false,
                            new BaseActivity2.BackListener()
                            {
                                @Override
                                public void onBack()
                                {
                                    confirmClearHistory();
                                }
                            }));
                    actionItems.add(new ActionItem(0, R.string.toktv_action_leavegroupchat, false,
                            new BaseActivity2.BackListener()
                            {
                                @Override
                                public void onBack()
                                {
                                    confirmLeaveGroup();
                                }
                            }));
                }
            }
        }
        // This always runs, even when logged out. An empty list then replaces any previous menu
        // actions.
        setMenuActions(actionItems);
    }

    /**
     * Enables PTT when no conference is running, disables it otherwise.
     */
    private void showProgressNow()
    {
        // PTT is disabled for as long as a conference is running. The button is redrawn in the
        // disabled colors.
        if (ConferenceManager.isInConference())
        {
            pttEnabled = false;
            updatePttButton();
        }
        else
        {
            pttEnabled = true;
            updatePttButton();
        }
    }

    /**
     * Shows the message editor or the disabled message, depending on the chat state.
     */
    private void hideProgressNow()
    {
        // Show correct editor based on chat type
        if (Chat.Type.PRIVATE.equals(chat.getType()))
        {
            // Show editor if we have a friendship
            if (chatUser != null && chatUser.getFriendStatus() == User.FriendStatus.BOTH)
            {
                disabledMessageView.setText("");
                editorArea.setVisibility(View.VISIBLE);
                disabledMessageView.setVisibility(View.GONE);
            }
            else
            {
                hideAttachments();
                disabledMessageView.setText(getString(R.string.toktv_chat_privatechat_nofriendship, chatUser.getName()));
                editorArea.setVisibility(View.GONE);
                disabledMessageView.setVisibility(View.VISIBLE);
            }
        }
        else if (Chat.Type.GROUP.equals(chat.getType()))
        {
            if (chat.hasLeft())
            {
                hideAttachments();
                disabledMessageView.setText(R.string.toktv_chat_groupchat_left);
                editorArea.setVisibility(View.GONE);
                disabledMessageView.setVisibility(View.VISIBLE);
            }
            else
            {
                disabledMessageView.setText("");
                editorArea.setVisibility(View.VISIBLE);
                disabledMessageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args)
    {
        return ChatManager.createMessagesLoader(this, chatId, loadLimit);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor)
    {
        // Update metadata
        ChatManager.refreshChat(this, chat);

        // Replace cursor
        swipeRefreshLayout.setRefreshing(false);
        // Both values must be read before swapCursor, because afterwards the list reports the new
        // row count and layout.
        int lastCount = messageList.getCount();
        int firstVisiblePosition = messageList.getFirstVisiblePosition();
        messageAdapter.swapCursor(cursor);
        int newCount = messageList.getCount();

        // On very first load, scroll to bottom
        if (!initialLoadDone)
        {
            initialLoadDone = true;
            if (newCount > 0)
            {
                // On the very first load the list jumps to the newest message, at index count - 1.
                messageList.setSelection(messageList.getCount() - 1);
            }
        }
        else
        {
            // Otherwise attempt to scroll to most recent first visible position
            int correctedFirstVisiblePosition = firstVisiblePosition + newCount - lastCount;
            // Positions outside 0..newCount-1 are skipped rather than clamped. This happens, for
            // example, when the new cursor is shorter than the old one. The list then keeps
            // whatever position the adapter swap left it at.
            if (correctedFirstVisiblePosition >= 0 && correctedFirstVisiblePosition < newCount)
            {
                messageList.setSelection(correctedFirstVisiblePosition);
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader)
    {
        // The adapter must let go of the cursor when the loader resets it.
        messageAdapter.swapCursor(null);
    }

    /**
     * Load more messages.
     */
    private void loadMoreMessages()
    {
        // Each pull grows the query window by one chunk until it covers the whole chat. Example:
        // with 250 messages, the limit goes 100 → 200 → 300, and the next pull stops the spinner
        // without reloading.
        if (loadLimit < chat.getMessageCount())
        {
            loadLimit += LOAD_CHUNK_SIZE;
            // The restart reuses loader id 0 from onCreate. onCreateLoader reads loadLimit, so the
            // limit must be raised before this call.
            getSupportLoaderManager().restartLoader(0, null, ChatActivity.this);
        }
        else
        {
            // No loader restart happens here, so onLoadFinished will not run to clear the refresh
            // indicator; it has to be cleared directly.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sets the editor status.
     *
     * @param status The status to set.
     */
    private void setEditorStatus(final EditorStatus status)
    {
        // afterTextChanged calls this on every keystroke. The equality check stops animations from
        // restarting unless the status actually flips between EMPTY and TEXT.
        if (editorStatus != status)
        {
            editorStatus = status;
            switch (editorStatus)
            {
                case EMPTY:
                    // Cancel running animations first
                    cancelAnimations();

                    // Show correct parts
                    setAttachVisible(true);
                    setInputView(messageEdit);
                    setLeftControls(emojiButton);
                    setRightControls(pttButton);
                    break;
                case TEXT:
                    // Cancel running animations first
                    cancelAnimations();

                    // Show correct parts
                    setAttachVisible(false);
                    setInputView(messageEdit);
                    setLeftControls(emojiButton);
                    setRightControls(sendButton);
                    break;
                case PICTURE:
                    // Cancel running animations first
                    cancelAnimations();

                    // Show correct parts
                    setAttachVisible(false);
                    setInputView(pictureView);
                    setLeftControls(cancelButton);
                    setRightControls(sendButton);
                    break;
                case SOUND:
                    // Cancel running animations first
                    cancelAnimations();

                    // Show correct parts
                    setAttachVisible(false);
                    setInputView(soundView);
                    setLeftControls(cancelButton);
                    setRightControls(sendButton);
                    break;
                case PTT_RECORDING:
                    // Cancel running animations first
                    cancelAnimations();

                    // Show correct parts
                    setAttachVisible(false);
                    setInputView(audioRecorderView);
                    setLeftControls(cancelButton);
                    setRightControls(pttButton);
                    break;
                case PTT_RECORDED:
                    // Cancel running animations first
                    cancelAnimations();

                    // Show correct parts
                    setAttachVisible(false);
                    setInputView(audioRecorderView);
                    setLeftControls(cancelButton);
                    setRightControls(sendButton);
                    break;
            }
        }
    }

    /**
     * Sets controls visible on the left side of the editor.
     *
     * @param control The control to show.
     */
    private void setLeftControls(final View control)
    {
        // Both left-side controls are passed the chosen one; every other control in the group
        // fades out. Passing a view outside the group hides them all.
        animateVisibility(emojiButton, control);
        animateVisibility(cancelButton, control);
    }

    /**
     * Sets controls visible on the right side of the editor.
     *
     * @param control The control to show.
     */
    private void setRightControls(final View control)
    {
        animateVisibility(pttButton, control);
        animateVisibility(sendButton, control);
    }

    /**
     * Sets the input view visible. This may be the text edit control, a preview or the recorder control.
     *
     * @param view The view to show.
     */
    private void setInputView(final View view)
    {
        // Exactly one of the four input views ends up visible: messageEdit, pictureView, soundView
        // or audioRecorderView.
        animateVisibility(messageEdit, view);
        animateVisibility(pictureView, view);
        animateVisibility(soundView, view);
        animateVisibility(audioRecorderView, view);
    }

    /**
     * Sets whether the attach button is visible.
     *
     * @param visible Flag indicating whether the button should be visible.
     */
    private void setAttachVisible(final boolean visible)
    {
        // The attach button is visible only in EMPTY.
        attachButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels all animations.
     */
    private void cancelAnimations()
    {
        synchronized (animations)
        {
            // Each animation is taken out of the list before it is cancelled. If its end listener
            // runs during cancel, that listener's own remove finds nothing. Java monitors are
            // reentrant, so its synchronized block does not deadlock here.
            while (animations.size() > 0)
            {
                animations.remove(0).cancel();
            }
        }
    }

    /**
     * Common helper that shows/hides the given view as required.
     *
     * @param view               The view to show/hide.
     * @param visibleControlView The view that should be shown. Pass null to hide them all.
     */
    private void animateVisibility(final View view, final View visibleControlView)
    {
        synchronized (animations)
        {
            // Visibility is the only state consulted. A view fading in is already VISIBLE, and a
            // view fading out stays VISIBLE until its animation ends.
            if (view.getVisibility() == View.VISIBLE)
            {
                if (view != visibleControlView)
                {
                    ViewAnimation animation =
                            FadeOutAnimation.create(view, null, new ViewAnimation.Listener()
                            {
                                @Override
                                public void onAnimationEnd(final ViewAnimation anim, final boolean cancelled)
                                {
                                    synchronized (animations)
                                    {
                                        animations.remove(anim);
                                    }
                                    // A cancelled fade-out leaves the view VISIBLE. The next call
                                    // after cancelAnimations then sees it as visible and either
                                    // keeps it (it is the new target) or starts a fresh fade-out.
                                    // Hiding it here on cancel would lose a view that was just
                                    // chosen again.
                                    if (!cancelled)
                                    {
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            });
                    animations.add(animation);
                    animation.start();
                }
            }
            else
            {
                if (view == visibleControlView)
                {
                    ViewAnimation animation =
                            FadeInAnimation.create(view, null, new ViewAnimation.Listener()
                            {
                                @Override
                                public void onAnimationEnd(final ViewAnimation anim, final boolean cancelled)
                                {
                                    synchronized (animations)
                                    {
                                        animations.remove(anim);
                                    }
                                }
                            });
                    animations.add(animation);
                    animation.start();
                }
            }
        }
    }

    /**
     * Toggles the emoji keyboard.
     */
    private void toggleEmojiKeyboard()
    {
        if (!emojiPopup.isShowing())
        {
            // Show the popup now if the keyboard is open, otherwise open the keyboard first
            if (emojiPopup.isKeyboardOpen())
            {
                emojiPopup.showNow();
            }
            else
            {
                // showSoftInput only acts on a focused view, so focus is forced first. The popup
                // is then shown when the keyboard reports it is open.
                messageEdit.setFocusableInTouchMode(true);
                messageEdit.requestFocus();
                emojiPopup.showWhenKeyboardOpens();
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);
            }
            // While the popup is showing, the button shows the keyboard icon and the next tap
            // dismisses the popup.
            emojiButton.setImageResource(R.drawable.toktv_chat_keyboard);
        }
        else
        {
            emojiPopup.dismiss();
            emojiButton.setImageResource(R.drawable.toktv_chat_emoji);
        }
    }

    /**
     * Shows the attachments.
     */
    private void showAttachments()
    {
        // Attachments need permissions first
        PermissionHelper.requestAttachmentPermissions(this, new PermissionHelper.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                // The callback can arrive while the panel is already open, for example after a
                // second tap on attach. Without this guard a second view and dimmer transition
                // would be stacked on top.
                if (!attachmentsVisible)
                {
                    // Flag attachments as visible
                    attachmentsVisible = true;

                    // Hide keyboard if visible
                    KeyboardUtils.hide(messageEdit);

                    // Create attachment view and add to bottom area
                    attachmentView = new ChatAttachmentView(ChatActivity.this);
                    attachmentView.setListener(new AttachmentListener());
                    // A new ChatAttachmentView is built on every show. hideAttachments removes
                    // every child of bottomArea when its slide-out ends.
                    bottomArea.addView(attachmentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));

                    // Show dimmer
                    dimmerView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            hideAttachments();
                        }
                    });
                    FadeInAnimation.create(dimmerView, 300l, new DecelerateInterpolator(), null, null).start();

                    // Perform transition
                    SlideInAnimation.create(bottomArea, SlideDirection.BOTTOM, 300l, new DecelerateInterpolator(), null,
                            null).start();
                    TokTvAnalyticsHelper.trackScreenView(ChatActivity.this, "Chat Attachments");
                }
            }

            @Override
            public void onDenied()
            {
            }
        });
    }

    /**
     * Hides the attachments.
     */
    private void hideAttachments()
    {
        if (attachmentsVisible)
        {
            // Flag attachments as hidden
            attachmentsVisible = false;
            // The reference is dropped at once, but the view stays inside bottomArea until the
            // slide-out finishes. It is removed there in the end listener.
            attachmentView = null;

            // Hide dimmer
            dimmerView.setOnClickListener(null);
            FadeOutAnimation.create(dimmerView, 300l, new AccelerateInterpolator(), null, null).start();

            // Run transition
            SlideOutAnimation.create(bottomArea, SlideDirection.BOTTOM, 300l, new AccelerateInterpolator(), null,
                    new ViewAnimation.Listener()
                    {
                        @Override
                        public void onAnimationEnd(final ViewAnimation anim, final boolean cancelled)
                        {
                            // When transition is complete, make sure view is hidden and that we remove the view item
                            // from the bottom area
                            bottomArea.setVisibility(View.GONE);
                            bottomArea.removeAllViews();
                        }
                    }).start();
        }
    }

    /**
     * Resets the editor status based on current input state.
     */
    private void resetEditorStatus()
    {
        setEditorStatus(messageEdit.getText().toString().trim().length() == 0 ? EditorStatus.EMPTY : EditorStatus.TEXT);
        // Previews replace the send button's click listener (picture, sound, PTT). Every path back
        // to EMPTY or TEXT goes through here, so plain text sending is reinstalled.
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendTextMessage();
            }
        });
    }

    /**
     * Sends a text message.
     *
     * @return True if the message is sent, false otherwise.
     */
    private boolean sendTextMessage()
    {
        // Get safe text and make sure it's not too long
        String txt = messageEdit.getText().toString().trim();
        // Text is trimmed first; after trimming it must be 1 to 1000 characters. Whitespace-only
        // or longer text is neither sent nor cleared. Returning false from the editor action
        // leaves the action unconsumed.
        if (txt.length() != 0 && txt.length() <= 1000)
        {
            // Clear
            messageEdit.setText("");

            // Send
            ChatManager.sendText(ChatActivity.this, chat, txt);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Preview a picture.
     *
     * @param imageUri            The picture URI.
     * @param width               The picture width.
     * @param height              The picture height.
     * @param maxSize             The max picture size.
     */
    private void previewPicture(final Uri imageUri, final int width, final int height, final int maxSize)
    {
        pictureView.setPicture(imageUri, width, height, maxSize);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearPicturePreview();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The preview bytes are built on a worker thread. clearPicturePreview runs right
                // away without waiting for it, and the captured values keep the picture data alive
                // for the thread.
                sendPicture(imageUri, width, height, maxSize);
                clearPicturePreview();
            }
        });
        // The status is set after the listeners, so the send button is already bound to this
        // picture when it fades in.
        setEditorStatus(EditorStatus.PICTURE);
    }

    /**
     * Sends given picture to the chat.
     *
     * @param imageUri            The picture URI.
     * @param width               The picture width.
     * @param height              The picture height.
     * @param maxSize             The max picture size.
     */
    private void sendPicture(final Uri imageUri, final int width, final int height, final int maxSize)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Creating the preview reads the image from its URI. This is kept off the UI
                // thread, together with the send that needs those bytes.
                byte[] preview = ChatPictureUtils.createPreview(ChatActivity.this, imageUri, width, height, maxSize);
                ChatManager.sendPicture(ChatActivity.this, chat, imageUri.toString(), width, height, maxSize,
                        preview);
            }
        }).start();
    }

    /**
     * Clears the picture preview.
     */
    private void clearPicturePreview()
    {
        resetEditorStatus();
        pictureView.clear();
    }

    /**
     * Preview a sound.
     *
     * @param uri   The URI of the sound.
     * @param mime  The mime type of the sound.
     * @param title The title of the sound.
     * @param text  The text of the sound.
     */
    private void previewSound(final String uri, final String mime, final String title, final String text)
    {
        soundView.setSound(uri, mime);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearSoundPreview();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ChatManager.sendSound(ChatActivity.this, chat, uri, mime, title, text);
                clearSoundPreview();
            }
        });
        setEditorStatus(EditorStatus.SOUND);
    }

    /**
     * Clears the sound preview.
     */
    private void clearSoundPreview()
    {
        resetEditorStatus();
        soundView.clear();
    }

    /**
     * Updates the ptt button based on the current ptt status.
     */
    private void updatePttButton()
    {
        // There are three looks: enabled and recording, enabled and idle, and disabled. Disabled
        // shares the idle background but uses its own filter color.
        if (pttEnabled)
        {
            if (pttActive)
            {
                pttButton.setBackgroundResource(R.drawable.toktv_chat_ptt_active_bg);
                pttButton.setColorFilter(new PorterDuffColorFilter(
                        ColorResolver.getColor(ChatActivity.this, R.color.toktv_chat_ptt_active_filter),
                        PorterDuff.Mode.MULTIPLY));
            }
            else
            {
                pttButton.setBackgroundResource(R.drawable.toktv_chat_ptt_inactive_bg);
                pttButton.setColorFilter(new PorterDuffColorFilter(
                        ColorResolver.getColor(ChatActivity.this, R.color.toktv_chat_ptt_inactive_filter),
                        PorterDuff.Mode.MULTIPLY));
            }
        }
        else
        {
            pttButton.setBackgroundResource(R.drawable.toktv_chat_ptt_inactive_bg);
            pttButton.setColorFilter(new PorterDuffColorFilter(
                    ColorResolver.getColor(ChatActivity.this, R.color.toktv_chat_ptt_disabled_filter),
                    PorterDuff.Mode.MULTIPLY));
        }
    }

    /**
     * Start recording talk.
     */
    private void startPttRecording()
    {
        // Hide keyboard
        KeyboardUtils.hide(messageEdit);

        // Remove cancel listener while we're recording ptt
        cancelButton.setOnClickListener(null);

        // Setup and start recording
        audioRecorderView.setListener(new ChatAudioRecorderView.Listener()
        {
            @Override
            public void onReady()
            {
                // Recorder is ready, start recording
                try
                {
                    // This path covers a recorder that becomes ready after the press. The
                    // immediate path at 1508 covers one that is already ready. Any exception from
                    // either path returns the editor to EMPTY or TEXT.
                    audioRecorderView.startRecording(chat);
                }
                catch (Exception ex)
                {
                    resetEditorStatus();
                }
            }

            @Override
            public void onRecordingStarted()
            {
                // Audio recording started
                pttActive = true;
                updatePttButton();
            }

            @Override
            public void onRecordingStopped()
            {
                // Audio recording stopped
                pttActive = false;
                // The recorder's listener is dropped once recording stops or is cancelled. The
                // next startPttRecording installs a fresh one.
                audioRecorderView.setListener(null);
                updatePttButton();

                // Handle recording preview
                previewPttRecording();
            }

            @Override
            public void onRecordingCancelled()
            {
                // Audio recording cancelled
                pttActive = false;
                audioRecorderView.setListener(null);
                updatePttButton();

                // Handle recording cancelled
                clearPttPreview();
            }

            @Override
            public void onPlaybackStarted()
            {
            }

            @Override
            public void onPlaybackStopped()
            {
            }
        });
        // The status is switched before recording starts, so the recorder view is on screen when
        // the recorder's callbacks arrive.
        setEditorStatus(EditorStatus.PTT_RECORDING);

        // Start recording right away if the recorder is ready
        if (audioRecorderView.isReady())
        {
            try
            {
                audioRecorderView.startRecording(chat);
            }
            catch (Exception ex)
            {
                resetEditorStatus();
            }
        }
    }

    /**
     * Called when PTT is released.
     */
    private void onPttReleased()
    {
        audioRecorderView.stopRecording();
    }

    /**
     * Cancels the PTT recording.
     */
    private void cancelPttRecording()
    {
        audioRecorderView.clear();
    }

    /**
     * Preview recorded PTT. This allows user to play and either send or delete the recording.
     */
    private void previewPttRecording()
    {
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel ptt recording
                audioRecorderView.clear();

                // Clear preview
                clearPttPreview();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Get audio file details
                String file = audioRecorderView.getRecordingFile().getAbsolutePath();
                String mime = audioRecorderView.getRecordingType();
                long duration = audioRecorderView.getRecordingDuration();

                // Send message
                ChatManager.sendVoiceMessage(ChatActivity.this, chat, file, mime, duration);
                // The message refers to the recording by path. The file is marked to be kept
                // before clear(), which the cancel path at 1544 calls without this flag.
                audioRecorderView.setPreserveAudioFileOnClear(true);
                audioRecorderView.clear();
                clearPttPreview();
            }
        });
        setEditorStatus(EditorStatus.PTT_RECORDED);
    }

    /**
     * Returns the editor to its normal state after a PTT recording.
     */
    private void clearPttPreview()
    {
        resetEditorStatus();
    }

    /**
     * Asks for confirmation to clear history.
     */
    private void confirmClearHistory()
    {
        // Confirm with the user before clearing the history
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.TokTv_Dialog));
        builder.setTitle(R.string.toktv_action_clearhistory);
        builder.setMessage(R.string.toktv_clearchat_confirm);
        builder.setNegativeButton(R.string.toktv_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.toktv_action_clearhistory, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
                clearHistory();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Clears history of current chat, then finishes this activity.
     */
    private void clearHistory()
    {
        showProgress();
        ChatManager.clearHistory(this, chat, new ChatManager.Callback<Void>()
        {
            @Override
            public void onSuccess(final Void aVoid)
            {
                hideProgress();
                // A cleared chat closes the screen. On error the screen stays open with a toast.
                finish();
                TokTvAnalyticsHelper.trackEvent(ChatActivity.this, "Social", "Chat", "Clear");
            }

            @Override
            public void onError(final Exception ex)
            {
                Log.e(TokTvApp.TAG, "unexpected error while deleting history for chat " + chatId, ex);
                hideProgress();
                Toast.makeText(ChatActivity.this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks for confirmation to delete chat.
     */
    private void confirmDelete()
    {
        // Confirm with the user before deleting the chat
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.TokTv_Dialog));
        builder.setTitle(R.string.toktv_action_delete);
        builder.setMessage(R.string.toktv_deletechat_confirm);
        builder.setNegativeButton(R.string.toktv_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.toktv_action_delete, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
                deleteChat();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Deletes current chat, then finishes this activity.
     */
    private void deleteChat()
    {
        showProgress();
        ChatManager.deleteChat(this, chat, new ChatManager.Callback<Void>()
        {
            @Override
            public void onSuccess(final Void aVoid)
            {
                hideProgress();
                TokTvAnalyticsHelper.trackEvent(ChatActivity.this, "Social", "Chat", "Delete");
                finish();
            }

            @Override
            public void onError(final Exception ex)
            {
                Log.e(TokTvApp.TAG, "unexpected error while deleting chat " + chatId, ex);
                hideProgress();
                Toast.makeText(ChatActivity.this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks for confirmation to remove self from group chat.
     */
    private void confirmLeaveGroup()
    {
        // Confirm with the user before leaving the group chat
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.TokTv_Dialog));
        builder.setTitle(R.string.toktv_action_leavegroupchat);
        builder.setMessage(R.string.toktv_leavegroupchat_confirm);
        builder.setNegativeButton(R.string.toktv_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.toktv_action_leavegroupchat, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
                leaveGroup();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Remove self from group chat.
     */
    private void leaveGroup()
    {
        // Show progress
        showProgress();

        // Leave the group chat
        final User user = SessionManager.getCurrentUser();
        if (SessionManager.isLoggedIn() && user != null)
        {
            ChatManager.removeMember(this, chat, user, new ChatManager.Callback<Void>()
            {
                @Override
                public void onSuccess(Void result)
                {
                    // Refresh editor and menu
                    hideProgressNow();
                    applyOrientation();
                    hideProgress();
                    KeyboardUtils.hide(messageEdit);
                    TokTvAnalyticsHelper.trackEvent(ChatActivity.this, "Social", "Chat", "Leave");
                }

                @Override
                public void onError(Exception error)
                {
                    // Let user know we made a whoopsie
                    Log.e(TokTvApp.TAG, "unexpected error while leaving group chat " + chatId, error);
                    hideProgress();
                    Toast.makeText(ChatActivity.this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Opens the chat with given id.
     *
     * @param activity The calling activity.
     * @param chatId   The id of the chat.
     */
    public static void launch(Activity activity, int chatId)
    {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(CHAT_ID_EXTRA, chatId);
        ActivityLauncher.start(activity, intent);
    }

    /**
     * Opens the private chat with given user, if the user supports chat.
     *
     * @param context The context.
     * @param user    The user.
     * @return True if the chat was opened, false otherwise.
     */
    public static boolean openPrivateChat(Context context, User user)
    {
        boolean opened = false;
        // Users without the CHAT capability get a toast, and false is returned instead of a chat
        // being opened.
        if (!user.hasCapability(User.Capability.CHAT))
        {
            Toast.makeText(context, context.getString(R.string.toktv_chat_unsupported, user.getDisplayName()),
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            Chat chat = ChatManager.getPrivateChat(context, user, true);
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra(CHAT_ID_EXTRA, chat.getId());
            ActivityLauncher.start(context, intent);
            opened = true;
        }
        return opened;
    }

    /**
     * Conn status listener.
     */
    private class ConnectionListener implements TokTvClient.ConnectionStatusListener
    {
        @Override
        public void onConnectionStatusChanged(TokTvClient.ConnectionStatus status)
        {
            // Only OFFLINE disables sending. Every other status enables it, at full opacity.
            if (TokTvClient.ConnectionStatus.OFFLINE == status)
            {
                sendButton.setEnabled(false);
                sendButton.setAlpha(0.25f);
            }
            else
            {
                sendButton.setEnabled(true);
                sendButton.setAlpha(1.0f);
            }
        }
    }

    /**
     * Attachment click listener.
     */
    private class AttachmentListener implements ChatAttachmentView.Listener
    {
        @Override
        public void onSoundSelected(final String uri, final String mime, final String title, final String text)
        {
            // Preview sound
            previewSound(uri, mime, title, text);

            // Close dialog
            hideAttachments();
        }

        @Override
        public void onPictureSelected(final Uri imageUri, final int width, final int height, final int maxSize)
        {
            // Preview picture
            previewPicture(imageUri, width, height, maxSize);

            // Close dialog
            hideAttachments();
        }

        @Override
        public void onCancelled()
        {
            // Dismiss the dialog
            hideAttachments();
        }
    }

    /**
     * Listens for conference changes.
     */
    private class ConferenceListener extends ConferenceManager.ListenerAdapter
    {
        @Override
        public void onConferenceStarted(final boolean outbound, final User[] users)
        {
            // Bring the call screen back if we have one
            if (callIntent != null)
            {
                // The call screen is brought back without the call request extras, so reopening it
                // does not ask for a new call to the previous user.
                callIntent.removeExtra("toktv.action");
                callIntent.removeExtra("toktv.user");
                callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callIntent);
            }

            // Close this activity
            finish();
        }

        @Override
        public void onConferenceUpdated()
        {
            // Conference changes affect the add-to-call option and whether PTT is allowed, so both
            // are refreshed.
            applyOrientation();
            showProgressNow();
        }

        @Override
        public void onParticipantJoined(final User user)
        {
            applyOrientation();
            showProgressNow();
        }

        @Override
        public void onParticipantLeft(final User user)
        {
            applyOrientation();
            showProgressNow();
        }
    }
}
