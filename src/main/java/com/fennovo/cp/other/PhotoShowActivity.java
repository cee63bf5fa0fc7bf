/*
 * Shows a full-screen pager of images whose URLs and starting index come from the launching
 * intent's mImages and position extras. The adapter builds a zoomable PhotoView for each page,
 * loads its URL through requestManager with source disk caching, and recycles the bitmap when the
 * pager destroys the page. Selecting a page keeps the "n/total" counter in step, and tapping any
 * image closes the activity. onDestroy clears the list and drops the view references.
 */
package com.fennovo.cp.other;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennovo.cp.home.TongjiActivityFrament;
import com.fennovo.frame.utilAndWidget.image.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.fennovo.zjgj.R;

import java.util.ArrayList;

/**
 * 展示图片
 */
public class PhotoShowActivity extends TongjiActivityFrament implements ViewPager.OnPageChangeListener {
    /**
     * Zero-based index of the first page shown; the counter displays it plus one.
     */
    private int position;
    private ArrayList<String> mDatas;
    private HackyViewPager hViewPager;
    private TextView photoText;
    private ImageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        // Must run before initViews, which reads position and mDatas.
        getFrontPageData();
        initViews();

    }
    private void initViews(){
        hViewPager=findViewById(R.id.photo_viewpager);
        photoText=findViewById(R.id.photo_text);
        changdiptopxUtil.AdaptiveTextInt(photoText,12);
        adapter=new ImageAdapter();
        hViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so destroyItem only runs
        // for pages farther away.
        hViewPager.setOffscreenPageLimit(3);
        hViewPager.setCurrentItem(position);
        // mDatas is used here without a null check, so the intent must carry the list; e.g.
        // position 0 with 5 images shows 1/5.
        photoText.setText((position+1)+"/"+mDatas.size());
        hViewPager.setOnPageChangeListener(this);
    }
    /**
     * 获取数据
     */
    public void getFrontPageData() {
        position=getIntent().getIntExtra("position",0);
        mDatas=getIntent().getStringArrayListExtra("mImages");
    }
    public class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing list yields an empty pager instead of an exception here.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so the cast to ImageView
            // holds.
            container.removeView((View) object);
            releaseImageViewResouce((ImageView) object);
        }

        /**
         * @Description: 清理内存
         */
        private void releaseImageViewResouce(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            // Only a BitmapDrawable holds a bitmap to recycle; other drawables, such as the colour
            // placeholder, are left alone.
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bmpDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            System.gc();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setBackgroundColor(Color.BLACK);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = mDatas.get(position);
            if (!TextUtils.isEmpty(url)) {
                // URLs containing '@' are passed through isImage and get "@400w_2e.jpg" appended;
                // all other URLs load exactly as given.
                if(url.contains("@")){
                    url = newUtils.isImage(url)+"@400w_2e.jpg";
                }
                // If the first load throws, it is retried once after a gc request; if the retry
                // also throws, the exception propagates.
                try {
                    requestManager.load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.color.white_color)
                            .error(R.color.white_color)
                            .into(imageView);
                } catch (Exception e) {
                    System.gc();
                    requestManager.load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.color.white_color)
                            .error(R.color.white_color)
                            .into(imageView);
                }

            }
            // A tap anywhere on the image closes the whole viewer, not just this page.
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are matched by identity with the view that instantiateItem returned.
            return view == o;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is zero-based, so selecting index 2 of 5 images shows 3/5.
        photoText.setText((position+1)+"/"+mDatas.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    protected void onDestroy() {
        // Releases the list and the view references before super.onDestroy; nothing may read them
        // afterwards.
        mDatas.clear();
        hViewPager.removeAllViews();
        hViewPager.destroyDrawingCache();
        hViewPager=null;
        photoText=null;
        adapter=null;
        super.onDestroy();
    }
}
