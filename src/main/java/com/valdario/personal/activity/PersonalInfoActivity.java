/*
 * Displays profile values stored through ShareUtils (avatar, name, phone and the user_name value),
 * read once from initData. With no stored avatar, a text badge stands in for the picture;
 * otherwise YJUtils loads the image into the circular view. Tapping the name, phone or user-code
 * row routes to its editing screen, while the avatar row is bound but does nothing.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import de.hdodenhof.circleimageview.CircleImageView;

@Route(path = RoutePath.PersonalInfoActivity)
public class PersonalInfoActivity extends ToolbarBaseActivity {
    @BindView(R2.id.fm)
    FrameLayout mFm;
    @BindView(R2.id.civ_head)
    CircleImageView mCivHead;
    @BindView(R2.id.arrow_one)
    ImageView mArrowOne;
    @BindView(R2.id.rl_head_portrait)
    RelativeLayout mRlHeadPortrait;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.arrow_two)
    ImageView mArrowTwo;
    @BindView(R2.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R2.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R2.id.arrow_three)
    ImageView mArrowThree;
    @BindView(R2.id.rl_phone_num)
    RelativeLayout mRlPhoneNum;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.rl_user_code)
    RelativeLayout rlUserCode;
    @BindView(R2.id.tv_user_head)
    TextView mTvUserHead;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        setToolBarTitle("个人信息");

    }

    @Override
    protected void initData() {
        setData();
    }

    private void setData() {
        String head = ShareUtils.getString("userHead");
        String name = ShareUtils.getString("userName");
        // An empty stored string counts as no avatar, the same as null.
        if (head == null || head.isEmpty()) {
            // 无头像时显示姓名后两个字
            mTvUserHead.setVisibility(View.VISIBLE);
            if (name != null) {
                // Keeps the last two characters: a three-character name ABC shows BC, a name of
                // two or fewer characters is shown whole, and an empty name leaves the badge
                // blank.
                mTvUserHead.setText(name.length() > 2 ? name.substring(name.length() - 2, name.length()) : name);
            } else {
                mTvUserHead.setText("未知");
            }
        } else {
            YJUtils.setHead(mCivHead, head);
        }
        // The name is set whether or not an avatar exists. mTvName reads key "userName" while
        // tvUserName reads "user_name"; these are two separate stored values, and the second
        // defaults to empty.
        mTvName.setText(name);
        mTvPhoneNum.setText(ShareUtils.getString("userPhone"));
        tvUserName.setText(ShareUtils.getString("user_name", ""));
    }


    @Override
    protected void initEvent() {

    }

    private void refreshData() {
        String userName = ShareUtils.getString("user_name", "");
        tvUserName.setText(userName);
    }


    /**
     * All four rows share this handler and are told apart by id. The three routes are literal
     * paths that must match the routes their target screens register.
     */
    @OnClick({R2.id.rl_head_portrait, R2.id.rl_name, R2.id.rl_phone_num, R2.id.rl_user_code})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_head_portrait) {
            // 点击头像不做处理
        } else if (view.getId() == R.id.rl_name) {
            skipActivity("/personal/PersonalInfoEditActivity");
        } else if (view.getId() == R.id.rl_phone_num) {
            skipActivity("/personal/BindPhoneActivity");
        } else if (view.getId() == R.id.rl_user_code) {
            skipActivity("/personal/UpDateUserNameActivity");
        }
    }
}
