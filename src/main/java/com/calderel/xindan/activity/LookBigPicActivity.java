/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at a given index. The
 * caller passes the index as the "pos" int extra and the URLs as the "pic" string list extra. One
 * PhotoView is built for each URL, Glide loads the image into it, and a "current/total" label
 * follows the page being viewed.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenrilio.helper.bound.BoundView;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.ShowImagesAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class LookBigPicActivity extends BaseActivity {

    @BoundView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BoundView(R.id.tv_image_index)
    TextView mIndexText;
    private List<View> mViews;
    private List<String> mTitles;
    private int pos;
    private ShowImagesAdapter mAdapter;
    private List<String> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_big_pic);
        mTitles = new ArrayList<>();
        mViews = new ArrayList<>();
        // If "pos" is missing it defaults to 0, the first image. "pic" must be present, because
        // initData calls size() on it.
        pos = getIntent().getIntExtra("pos", 0);
        list = getIntent().getStringArrayListExtra("pic");
        initData();
    }

    private void initData() {
        // Every view is created up front rather than on demand, so the memory used grows with the
        // number of URLs.
        for (int i = 0; i < list.size(); i++) {
            PhotoView imageView = new PhotoView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
           imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
               @Override
               public void onPhotoTap(ImageView view, float x, float y) {
                   // Tapping the photo closes the viewer, so this tap leaves the screen instead of
                   // doing anything to the image.
                   finish();
               }
           });

            Glide.with(context).load(
                    list.get(i)).into(imageView);
            mViews.add(imageView);
            // Each title is just the page index as a string.
            mTitles.add(i + "");
        }
        mAdapter = new ShowImagesAdapter(mViews, mTitles);
        mViewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the starting page with no scroll animation.
        mViewPager.setCurrentItem(pos, false);
        // The label is 1-based: with pos 2 and five URLs it reads "3/5".
        mIndexText.setText((pos + 1) + "/" + list.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pos equal to the visible page.
                pos = position;
                mIndexText.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
}
