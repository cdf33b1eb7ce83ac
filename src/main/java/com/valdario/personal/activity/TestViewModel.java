/*
 * ViewModel with a package-visible MutableLiveData field for a LoginBean and the superclass's
 * clearing behaviour.
 */
package com.valdario.personal.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valdario.common.bean.LoginBean;

public class TestViewModel extends ViewModel {

    MutableLiveData<LoginBean> mMutableLiveData;


    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
