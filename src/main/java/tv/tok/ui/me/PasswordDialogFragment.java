/*
 * Shows an alert with one masked text field and passes its text to the registered listener when OK
 * is tapped. Cancel only closes the dialog.
 */
package tv.tok.ui.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import tv.tok.R;

/**
 * Asks for the current password; the listener gets what was typed.
 */
public class PasswordDialogFragment extends DialogFragment {
    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

    /**
     * A plain field, not part of the fragment's arguments or saved state, so a fragment rebuilt by
     * the system has no listener until setListener is called again. OK then just closes the
     * dialog.
     */
    private PasswordListener listener;

    public static PasswordDialogFragment newInstance() {
        return new PasswordDialogFragment();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the OK listener can read the text at the moment of the click.
        final EditText field = new EditText(getActivity());
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(R.string.toktv_password_current_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.toktv_profile_action_password_change)
                .setView(field)
                .setPositiveButton(R.string.toktv_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Passed exactly as typed, which may be empty; no check is made here.
                            listener.onPasswordEntered(field.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.toktv_cancel, null)
                .create();
    }
}
