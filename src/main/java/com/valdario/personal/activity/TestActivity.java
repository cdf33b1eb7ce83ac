/*
 * On creation, builds a TestViewModel through the application's AndroidViewModelFactory without
 * setting a layout or keeping the instance.
 */
package com.valdario.personal.activity;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdario.common.base.YJApp;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling create on the factory directly makes a new instance that no ViewModelStore
        // holds. The context cast throws if YJApp.getContext is not an Application.
        TestViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance((Application) YJApp.getContext())
                .create(TestViewModel.class);
    }
}
