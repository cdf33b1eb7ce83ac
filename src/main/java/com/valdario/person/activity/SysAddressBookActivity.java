/*
 * Lists the phone's contacts with a letter side bar and a search box, and returns the tapped
 * contact to the calling screen. initData starts an asynchronous query of phone rows sorted by
 * sort key. When the query completes, each row becomes a SystemContactBean that is appended to
 * mAllSystemContactList and shown in the adapter. Typing filters mAllSystemContactList by name or
 * number, so search only finds contacts once the query has returned. Touching a letter scrolls the
 * list to that letter's first row.
 */
package com.valdario.person.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.SystemContactBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.view.SearchEditText;
import com.valdario.common.view.WaveSideBarView;
import com.valdario.person.R;
import com.valdario.person.adapter.SystemContactAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc  手机通讯录界面
 * </pre>
 */
@Route(path = RoutePath.SysAddressBookActivity)
public class SysAddressBookActivity extends ToolbarBaseActivity {

    @BindView(4881)
    RecyclerView mRv;
    @BindView(4944)
    WaveSideBarView mSideView;
    @BindView(4925)
    SearchEditText mSearchEt;

    private SystemContactAdapter mSystemContactAdapter;
    /**
     * Kept in a field so the query started in initData can hand its rows back to this activity
     * through onQueryComplete.
     */
    private MyAsyncQueryHandler mAsyncQueryHandler; //内容提供者 用于从数据库中查询数据
    private List<SystemContactBean> mSystemContactList; //通讯录列表
    /**
     * Every contact loaded by the query. Search filters this list and an empty search restores it,
     * but the adapter is only ever given copies or filtered lists, never this list itself.
     */
    private List<SystemContactBean> mAllSystemContactList = new ArrayList<>();
    private List<SystemContactBean> mSearchResultList = new ArrayList<>(); //搜索结果数据
    /**
     * Copy of the full list, shown when the search text is empty.
     */
    private List<SystemContactBean> mTemList = new ArrayList<>(); //临时列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_address_book;
    }

    @Override
    protected void initView() {
        setToolBarTitle("手机通讯录");

        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mSystemContactAdapter = new SystemContactAdapter(this);
        // This is the list passed to setData, and item clicks read the contact at the clicked
        // position from it.
        mSystemContactList = new ArrayList<>();
        mSystemContactAdapter.setData(mSystemContactList);
        mSystemContactAdapter.setOnItemClickListener(new SystemContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Packs the tapped contact as a Serializable extra under "systemContactBean",
                // returns it with RESULT_OK and closes this screen.
                bundle.putSerializable("systemContactBean", mSystemContactList.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
        });
        mRv.setAdapter(mSystemContactAdapter);
    }

    @Override
    protected void initEvent() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // whole list again.
                String searchContent = s.toString().trim();
                handleSearchContent(searchContent);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSideView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // 该字母首次出现的位置
                int position = mSystemContactAdapter.getLetterPosition(letter);
                // -1 means no contact starts with that letter, so the list stays where it is.
                if (position != -1) {
                    mRv.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRv.getLayoutManager();
                    // scrollToPosition alone only brings the row into view; scrolling with an
                    // offset of 0 puts the letter's first row at the top.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * 处理搜索内容
     *
     * @param searchContent 搜索内容 姓名或者手机号
     */
    private void handleSearchContent(String searchContent) {
        // An empty query copies every loaded contact into mTemList and shows that copy.
        if (searchContent.isEmpty()) {
            mTemList.clear();
            mTemList.addAll(mAllSystemContactList);
            mSystemContactAdapter.refreshData(mTemList);
        } else {
            mSearchResultList.clear();
            if (mAllSystemContactList.size() > 0) {
                for (int i = 0; i < mAllSystemContactList.size(); i++) {
                    SystemContactBean systemContactBean = mAllSystemContactList.get(i);
                    String systemName = systemContactBean.getName();
                    String phone = systemContactBean.getNum();
                    // This is a plain, case-sensitive substring match. For example, "138" matches
                    // any number containing those digits, and a name matches only if it contains
                    // the same characters in the same order.
                    if (systemName.contains(searchContent) || phone.contains(searchContent)) {
                        mSearchResultList.add(systemContactBean);
                    }
                }
            }
            mSystemContactAdapter.refreshData(mSearchResultList);
        }
    }

    @Override
    protected void initData() {
        // Loading starts here and finishes later in MyAsyncQueryHandler.onQueryComplete.
        initQueryContactDBParams();
    }

    /**
     * 通过异步访问数据库查询全部联系人信息
     */
    private void initQueryContactDBParams() {
        //获取内容解析者
        mAsyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        //String[] projection，指返回数据的哪些列，用于数据库查询，null，返回全部列，效率低。
        //String selection，指查询条件，sql拼接的where子句的约束条件，例子： "sex = ?",new String[]{"0"}
        //String[] selectionArgs，用于增效率，where子句的约束条件的值，如果sel中条件为 “sex=？and age= ？”，那必须有两个对应的值。如：sexArgs的值为new String[]{"女","27"};
        //String sortOrder，指对查询结果的每行记录的值，根据哪个字段，进行升序还是降序排序
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Column order matters here: onQueryComplete reads the name at index 1 and the number at
        // index 2.
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
        // There is no filter, so every phone-number row is returned, and a contact with two
        // numbers yields two rows.
        String selection = null;
        String[] selectionArgs = null;
        // Sorting by sort key keeps rows that start with the same letter next to each other, which
        // is what the side bar's jump to a letter's first row needs.
        String sortOrder = "sort_key COLLATE LOCALIZED asc";
        //开始查询数据 返回cursor数据集合
        mAsyncQueryHandler.startQuery(0, null, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Runs the query off the main thread through AsyncQueryHandler and delivers onQueryComplete on
     * the thread that created the handler.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * 获取数据库中联系人的名字和电话
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            ArrayList<SystemContactBean> contacts = new ArrayList<>();
            // A null or empty cursor leaves both the list and the adapter unchanged.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // 获取联系人姓名
                    String name = cursor.getString(1) + "";
                    // Concatenating "" keeps name and phone non-null (a null column becomes the
                    // text "null"), so the contains calls in the search never receive null.
                    String phone = cursor.getString(2) + "";
                    // Spaces are removed, so a number stored as "138 0000 1111" is kept as
                    // "13800001111" and a search by digits still matches it.
                    phone = phone.replace(" ", "");
                    SystemContactBean contactBean = new SystemContactBean(name, phone, 0);
                    contacts.add(contactBean);
                }
                if (contacts.size() > 0) {
                    // Rows are appended rather than replaced, so the full list grows with each
                    // completed query.
                    mAllSystemContactList.addAll(contacts);
                    mSystemContactAdapter.refreshData(contacts);
                }
            }
            // The cursor is closed only after all its rows have been copied into beans.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
