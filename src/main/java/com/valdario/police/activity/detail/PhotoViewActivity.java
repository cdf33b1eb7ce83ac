/*
 * Shows photos full screen in a pager. initData reads the URL list and the start position from the
 * launching intent and installs an adapter that builds one ImageView per page. initEvent keeps the
 * "n/total" label in step as the user swipes. initView must run before initData, because initData
 * uses the pager and label that initView finds. Tapping any photo or the back icon closes the
 * screen.
 */
package com.valdario.police.activity.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.police.R;

import java.util.ArrayList;

/**
 * 图片查看: the photos of "list" (URLs) one page each, opened at "currentPosition", with the page
 * number shown as "n/total".
 */
@Route(path = RoutePath.PhotoViewActivity)
public class PhotoViewActivity extends ToolbarBaseActivity {

    private ViewPager mVpPhoto;
    private TextView mTvIndex;
    private ArrayList<String> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
        // The toolbar is hidden because this layout supplies its own back icon and index label.
        setToolBarHide();
        mVpPhoto = findViewById(R.id.vp_photo);
        mTvIndex = findViewById(R.id.tv_index);
        findViewById(R.id.iv_back).setOnClickListener(v -> closeActivity());
    }

    @Override
    protected void initData() {
        mList = getIntent().getStringArrayListExtra("list");
        // A missing "list" extra becomes an empty list, so getCount and showIndex never
        // dereference null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The start position defaults to 0 when the extra is absent.
        int current = getIntent().getIntExtra("currentPosition", 0);
        mVpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each instantiated page gets a fresh ImageView, and destroyItem removes it. Only
                // the pages the pager currently keeps alive exist as views.
                ImageView image = new ImageView(PhotoViewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The placeholder drawable shows until Glide has loaded the URL at this position.
                Glide.with(PhotoViewActivity.this).load(mList.get(position)).placeholder(R.drawable.ic_add_photo).into(image);
                image.setOnClickListener(v -> closeActivity());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // For example, with five URLs and currentPosition 2, the pager opens on the third photo
        // and the label reads "3/5".
        mVpPhoto.setCurrentItem(current);
        showIndex(current);
    }

    @Override
    protected void initEvent() {
        // The label is set once in initData. From then on this listener updates it on every page
        // change.
        mVpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Converts the zero-based page position to one-based. For example, position 0 of four
        // photos gives "1/4".
        mTvIndex.setText((position + 1) + "/" + mList.size());
    }
}
