/*
 * Text field that regroups its input as 3-4-4 characters separated by spaces, keeps the cursor
 * near the edit after each regroup, and returns the text without spaces through getPhone.
 */
package com.valdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AccountEditText extends AppCompatEditText {
    private final char CUT = ' ';

    public AccountEditText(Context context) {
        super(context);
    }

    public AccountEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AccountEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * setText calls this method again, and the second pass sees already formatted text, which ends
     * the recursion.
     */
    @Override
    protected void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        if (charSequence == null || charSequence.length() == 0)
            return;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < charSequence.length(); i++) {
            // Spaces are kept only at indexes 3 and 8, the group gaps, and any other space is
            // dropped.
            if (i != 3 && i != 8 && charSequence.charAt(i) == CUT) {
                continue;
            }
            stringBuilder.append(charSequence.charAt(i));
            // When the built text reaches length 4 or 9 without a gap, a space is inserted before
            // the last character. For example, 13812345678 becomes "138 1234 5678".
            if ((stringBuilder.length() == 4 || stringBuilder.length() == 9) && stringBuilder.charAt(stringBuilder.length() - 1) != CUT) {
                stringBuilder.insert(stringBuilder.length() - 1, CUT);
            }
        }
        if (!stringBuilder.toString().equals(charSequence.toString())) {
            // By default the cursor goes right after the single changed character.
            int index = start + 1;
            if (lengthAfter > 1) {
                // A paste: the cursor goes after the pasted text, as many characters from the end
                // as before.
                index = stringBuilder.length() - (charSequence.length() - start - lengthAfter);
            } else if (start < stringBuilder.length() && stringBuilder.charAt(start) == CUT) {
                // When the cursor lands on an inserted gap, typing moves it past the gap and
                // deleting moves it before the gap.
                if (lengthBefore == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (lengthBefore == 1) {
                    index--;
                }
            }
            setText(stringBuilder.toString());
            setSelection(Math.min(index, stringBuilder.length()));
        } else if (charSequence.subSequence(charSequence.length() - 1, charSequence.length()).toString().equals(String.valueOf(CUT))) {
            stringBuilder.deleteCharAt(charSequence.subSequence(0, charSequence.length() - 1).length());
            setText(stringBuilder.toString());
            setSelection(stringBuilder.length());
        }
    }

    /**
     * Strips every space, so "138 1234 5678" gives "13812345678".
     */
    public String getPhone() {
        String temp = getText().toString();
        if (temp == null || temp.isEmpty())
            return "";
        return temp.replace(String.valueOf(CUT), "");
    }
}
