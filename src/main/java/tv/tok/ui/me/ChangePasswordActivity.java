/*
 * Builds a two-field password form in code inside the shared simple layout and, on Save, checks
 * the new password locally before sending it through SessionManager.updateCredentials. A progress
 * indicator covers the request. Success finishes the screen with RESULT_OK. Failure leaves the
 * form open with a general error toast, so the user can try again.
 */
package tv.tok.ui.me;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.session.SessionManager;

/**
 * New password, typed twice; saved on the server, then the screen closes with RESULT_OK.
 */
public class ChangePasswordActivity extends BaseActivity2 {
    /**
     * Lower bound checked in save, and also formatted into the too-short message so the user sees
     * the number.
     */
    private static final int MIN_LENGTH = 6;

    private EditText password;
    private EditText repeat;

    public ChangePasswordActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isRecreating() reports true, the form is not built here.
        if (isRecreating()) {
            return;
        }
        setHomeUpEnabled(true);
        setActionBarTitle(R.string.toktv_profile_action_password_change);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // Both fields come from passwordField, so they share the masked text input type.
        password = passwordField(R.string.toktv_password_new_hint);
        repeat = passwordField(R.string.toktv_password_repeat_hint);
        form.addView(password);
        form.addView(repeat);
        Button save = new Button(this);
        save.setText(R.string.toktv_action_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        form.addView(save);
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(form);
    }

    private EditText passwordField(int hintRes) {
        EditText field = new EditText(this);
        field.setHint(hintRes);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }

    /** Too short, or not typed the same twice: a toast, nothing is sent. */
    private void save() {
        String newPassword = password.getText().toString();
        // Length counts every character as typed, spaces included; for example "abc12" has 5
        // characters, below 6, so the too-short toast shows and nothing is sent.
        if (newPassword.length() < MIN_LENGTH) {
            Toast.makeText(this, getString(R.string.toktv_password_too_short, MIN_LENGTH), Toast.LENGTH_LONG).show();
            return;
        }
        // Checked only after the length passes, so a short entry reports too-short even when the
        // two fields also differ.
        if (!newPassword.equals(repeat.getText().toString())) {
            Toast.makeText(this, R.string.toktv_password_mismatch, Toast.LENGTH_LONG).show();
            return;
        }
        // Shown just before the request and hidden in both callbacks, so the indicator never
        // outlives the call.
        showProgress();
        SessionManager.updateCredentials(this, newPassword, false, true, new SessionManager.UpdateCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                hideProgress();
                Toast.makeText(ChangePasswordActivity.this, R.string.toktv_toast_general_error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
