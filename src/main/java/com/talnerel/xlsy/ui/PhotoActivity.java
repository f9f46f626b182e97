/*
 * Shows a black, full-screen ViewPager of images named in the launching intent, opening at a given
 * index, and closes the activity with a fade when an image is tapped. The activity builds the
 * pager in code, and the inner adapter creates one zoomable PhotoView per page, loads its picture
 * through Glide and removes it from the pager when the page is let go.
 */
package com.talnerel.xlsy.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 多图片点击放大显示Activity
 */
public class PhotoActivity extends FragmentActivity {

    /**
     * Callers must put an ArrayList of image paths under this key; the adapter reads it with
     * getStringArrayListExtra and prefixes each entry with a fixed base address.
     */
    public static final String URLS = "urls"; //图片地址key
    public static final String URLSSMAL = "URLSSMAL"; //小图片路径
    /**
     * Index of the first page shown; it defaults to 0 when the extra is absent.
     */
    public static final String POSITION = "position"; //Item 位置key
    private Bitmap smallimgBitmap;
    private Drawable smallimgdrawable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager has no layout file: it becomes the whole content view, gets an adapter over
        // URLS, then moves to POSITION, and ViewPager clamps an index outside 0 to count minus 1.
        ViewPager viewPager = new ViewPager(this);
        //布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        viewPager.setBackgroundColor(Color.BLACK); //设置ViewPage背景为黑色
        //把容器View设置为Activity主View
        setContentView(viewPager);
        //设置ViewPage适配器
        viewPager.setAdapter(new PhotoPagerAdapter(getIntent().getStringArrayListExtra(URLS), this));
        //设置选择Item
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
    }

    /**
     * ViewPage适配器
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        public List<String> mList;
        public Activity mActivity; //上下文
        public LayoutInflater inflater;


        PhotoPagerAdapter(List<String> list, Activity context) {
            this.mList = list;
            this.mActivity = context;
            inflater = LayoutInflater.from(PhotoActivity.this);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            //定义Item View
            final PhotoView photoView = new PhotoView(mActivity);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER); //设置PhotoView填充样式
            // Every page gets a new PhotoView sized to the container, which holds it until
            // destroyItem removes it.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //添加Item View
            photoView.setOnViewTapListener(mListener); //添加点击效果

            //从网络获取图片并显示、缓存
            String url = mList.get(position);
            // Logs each requested path at error level.
            Log.e("headimg", "headimg1=" + url);

            // Glide loads asynchronously under the activity's lifecycle, so each page stays empty
            // until its image arrives.
            Glide.with(mActivity).load("https://images.example/" + url).into(photoView);

            return photoView;
        }

        //ViewPage点击事件监听(这里实现的是图片单击无效果，点击后Activity消失)
        PhotoViewAttacher.OnViewTapListener mListener = new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // On a tap the activity finishes and plays fade_out as its exit animation with no
                // enter animation; runOnUiThread runs this at once when it is already on the UI
                // thread.
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.finish(); //摧毁Activity
                            mActivity.overridePendingTransition(0, R.anim.fade_out);
                        }
                    });
                }
            }
        };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view returned by instantiateItem serves as the page key, so removing that object
            // removes the page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, since each key is the page's own view.
            return view == object;
        }
    }
}
