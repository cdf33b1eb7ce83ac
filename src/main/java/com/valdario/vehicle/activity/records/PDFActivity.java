/*
 * Downloads a PDF from the "url" intent extra and shows it in a paged viewer once the file is on
 * the device. initView hides the viewer container so only the progress bar shows. initData creates
 * a RemotePDFViewPager with this activity as its DownloadFile.Listener, and the library reports
 * back through onSuccess, onFailure and onProgressUpdate. onSuccess builds the page adapter, and
 * onDestroy closes it if one was made.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.vehicle.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

@Route(path = RoutePath.PDFActivity)
public class PDFActivity extends ToolbarBaseActivity implements DownloadFile.Listener {
    private RemotePDFViewPager remotePDFViewPager;

    private PDFPagerAdapter adapter;

    private String url;

    private RelativeLayout remotePdfRoot;
    private ProgressBar pbBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        setToolBarTitle("预览文件");
        remotePdfRoot = (RelativeLayout) findViewById(R.id.remote_pdf_root);
        pbBar = (ProgressBar) findViewById(R.id.pb_bar);
        remotePdfRoot.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which is passed to the pager unchanged.
        url = getIntent().getStringExtra("url");
        setDownloadListener(url);
    }

    protected void setDownloadListener(String url) {
        // The pager is created here but is not attached to any layout until updateLayout runs
        // after a successful download.
        remotePDFViewPager = new RemotePDFViewPager(this, url, PDFActivity.this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }


    @Override
    protected void initEvent() {

    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        pbBar.setVisibility(View.GONE);
        remotePdfRoot.setVisibility(View.VISIBLE);
        // The adapter gets the file name extracted from the URL; destinationPath is not used.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Empties the container so the pager becomes its only child, filling the width and
        // wrapping its height.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        showError("加载失败!");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is only assigned in onSuccess, so it stays null if the download failed or the
        // screen closed first.
        if (adapter != null) {
            adapter.close();
        }
    }

}
