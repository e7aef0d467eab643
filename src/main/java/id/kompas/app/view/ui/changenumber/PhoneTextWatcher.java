/*
 * Reformats the phone field while the user types. On each change it checks the text with
 * ChangeNumberActivity.isValidPhoneFormat and, for more than 6 digits, drops one leading zero,
 * writes the result back through the title_single_string resource and moves the cursor to the end.
 * The watcher removes itself before writing and re-adds itself after, so its own setText does not
 * trigger it again.
 */
package id.kompas.app.view.ui.changenumber;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import binding.ActivityChangeNumberBinding;

import com.google.android.material.textfield.TextInputEditText;

import id.kompas.app.R;

import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {
    public final ActivityChangeNumberBinding binding;
    public final ChangeNumberActivity activity;
    public final TextInputEditText phoneInput;

    public PhoneTextWatcher(ActivityChangeNumberBinding $binding, ChangeNumberActivity $activity, TextInputEditText $phoneInput) {
        this.binding = $binding;
        this.activity = $activity;
        this.phoneInput = $phoneInput;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String typed = String.valueOf(sequence);
        // Removing first keeps setText from re-entering onTextChanged; the listener is re-added
        // below whether or not the text was rewritten.
        this.binding.etPhone.removeTextChangedListener(this);
        if (this.activity.isValidPhoneFormat(typed)) {
            // Drop a single leading zero before reformatting
            String normalized = (StringsKt.getOrNull(typed, 0) != null && Character.valueOf(StringsKt.getOrNull(typed, 0).charValue()).charValue() == '0') ? StringsKt.drop(typed, 1) : typed;
            // For "08123456" the value is "8123456"; for "0081234" only the first zero goes,
            // giving "081234". Text without a leading zero is used unchanged.
            TextView phoneLabel = this.binding.etPhone;
            Context context = this.activity;
            int stringRes = R.string.title_single_string;
            Object[] formatArgs = {normalized};
            // The resource is formatted with this single argument, so the text written back
            // follows that resource's pattern.
            CharSequence formatted = context.getString(stringRes, formatArgs);
            phoneLabel.setText(formatted);
            Editable currentText = this.phoneInput.getText();
            if (currentText != null) {
                // Places the cursor after the last character of the rewritten text, so typing
                // continues at the end instead of where setText left it.
                int cursorTarget = currentText.length();
                this.binding.etPhone.setSelection(cursorTarget);
            }
        }
        // Re-adding here keeps the watcher active for the next edit, including edits that did not
        // pass the format check.
        this.binding.etPhone.addTextChangedListener(this);
    }

    /**
     * beforeTextChanged and afterTextChanged are left empty; all work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
