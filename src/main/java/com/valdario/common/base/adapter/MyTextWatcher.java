/*
 * Gives empty bodies to beforeTextChanged and onTextChanged, so a subclass only has to implement
 * afterTextChanged, the one method left abstract.
 */
package com.valdario.common.base.adapter;

import android.text.TextWatcher;

/**
 * TextWatcher for callers that only need afterTextChanged.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
