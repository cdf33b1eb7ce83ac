/*
 * An activity that only sets the activity_org_search_address layout; its view, data and event
 * setup hooks are all empty.
 */
package com.valdario.person.adapter;

import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.person.R;

public class OrgSearchAddressActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_search_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
