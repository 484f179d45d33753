/*
 * Builds the shareholder home page: a looping image banner with a page indicator, a vertical
 * notice flipper and a grid of feature shortcuts. onCreateView inflates the layout once and caches
 * it. initView then binds the views, starts the notice request and fills the grid, and initData
 * requests the banner image list. When the image list arrives, setBanner attaches an adapter whose
 * page count is the list size times MyConstant.PAGER_COUNT, so positions wrap around the real
 * images by modulo. A posted runnable advances the pager every three seconds unless the user is
 * dragging.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.juyizhe.bean.ShareHolderImg;
import com.example.administrator.juyizhe.util.GridView4ScrollView;
import com.example.administrator.juyizhe.util.MyConstant;
import com.example.administrator.juyizhe.util.MyToast;
import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.example.administrator.juyizhe.util.OkHttpUtils;
import com.example.administrator.juyizhe.util.ViewPagerIndicator;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareholderFragment extends Fragment {

    /**
     * Root view kept across calls so the layout is inflated and both requests are sent only on the
     * first onCreateView.
     */
    private View view;
    @Bind(R.id.pager_shareholder)
    ViewPager pager;
    BannerAdapter bannerAdapter;
    @Bind(R.id.indicator_shareholder)
    ViewPagerIndicator indicator;
    /**
     * Banner images from the latest response; BannerAdapter and the indicator read positions
     * modulo its size.
     */
    private List<ShareHolderImg> imgList = new ArrayList<>();
    /**
     * Set while the user drags the pager, so the auto-scroll runnable skips its step instead of
     * moving the page under the finger.
     */
    private boolean isDrag;
    @Bind(R.id.flipper_shareholder)
    ViewFlipper flipper;
    /**
     * Inflater saved from onCreateView so the notice callback and the grid adapter can inflate
     * item layouts later.
     */
    private LayoutInflater inflater;
    @Bind(R.id.grid_shareholder)
    GridView4ScrollView grid_shareholder;

    public ShareholderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // A cached view means the page was already built, and returning it avoids binding views and
       // sending both requests again.
       if(view==null){
           this.inflater = inflater;
           view=inflater.inflate(R.layout.fragment_shareholder, container, false);
           initView();
           initData();
       }
        return view;
    }

    private void initData() {
        // Expects JSON with a data array of objects holding id and imgurl; an exception before
        // setBanner skips building the banner, and errors are only printed.
        OkHttpUtils.getInstance(getContext()).get("http://api.shareholder.example/?tags=getimgs", new OkHttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        // Cleared first so a new response replaces the list rather than appending
                        // to it.
                        imgList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            int id = item.getInt("id");
                            String imgurl = item.getString("imgurl");
                            imgList.add(new ShareHolderImg(id,imgurl));
                        }
                        setBanner();
                        bannerAdapter.notifyDataSetChanged();
                        // Starts in the middle of the virtual range so there are pages on both
                        // sides; e.g. 4 images with a PAGER_COUNT of 1000 gives 4000 pages and
                        // start page 2000, which is image 2000 % 4 = 0.
                        pager.setCurrentItem(imgList.size() * MyConstant.PAGER_COUNT / 2);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void initView() {
       ButterKnife.bind(this,view);
        SystemBar.initSystemBar(getActivity());
        initFlipper();
       grid_shareholder.setAdapter(new MyGridAdapter());
        grid_shareholder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid positions with an entry in SHARE_ACTIVITY open that activity; later
                // positions only show a centered coming-soon toast, so the grid can list more
                // items than there are screens.
                if (i<MyConstant.SHARE_ACTIVITY.length){
                    startActivity(new Intent(getActivity(),MyConstant.SHARE_ACTIVITY[i]));
                }else {
                    MyToast myToast = MyToast.makeText(getActivity(), "即将到来，敬请关注！", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER,0,0);
                    myToast.show();
                }
            }
        });
    }

    /*自定义滚动条*/
    private void initFlipper() {
        // Each notice in the data array becomes one inflated flipper child whose text, when
        // tapped, opens BannerActivity with the notice id under IMGID_KEY.
        new OkHttpUtil().get("http://api.shareholder.example/?tags=getnotice", new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray!=null){

                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Final so the click listener created in this iteration captures this
                            // notice's own id.
                            final int noticeId = item.getInt("id");
                            String noticeString = item.getString("notice");
                            View item_flipper = inflater.inflate(R.layout.item_flipper_shareholder, null);
                            TextView tv_flipper = (TextView) item_flipper.findViewById(R.id.tv_flipper);
                            tv_flipper.setText(noticeString);
                            tv_flipper.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), BannerActivity.class);
                                    intent.putExtra(MyConstant.IMGID_KEY, noticeId);
                                    startActivity(intent);
                                }
                            });
                            flipper.addView(item_flipper);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }




    /**
     * Called from initData's success path after imgList is filled, because the adapter and the
     * indicator math both depend on its size.
     */
    private void setBanner() {
        // Uses the child fragment manager because the banner pages are fragments nested inside
        // this fragment.
        bannerAdapter = new BannerAdapter(getChildFragmentManager());
        pager.setAdapter(bannerAdapter);
        setAutoScroll();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page back to a real image index for the indicator; e.g. page
                // 2001 with 4 images marks dot 1.
                indicator.move(0, position % imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {

                    case ViewPager.SCROLL_STATE_IDLE:
                        isDrag = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDrag = true;
                        break;
                    // Settling counts as not dragging, so auto-scroll resumes once the finger
                    // lifts.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDrag = false;
                        break;
                }
            }
        });
    }

    private void setAutoScroll() {
        // Self-rescheduling runnable: each run moves to the next virtual page unless a drag is in
        // progress, then posts itself again after 3000 ms, so the ticks keep going even while
        // skipped.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDrag) {
                    int pagerCurrentItem = pager.getCurrentItem();
                    pager.setCurrentItem(pagerCurrentItem + 1);
                }
                pager.postDelayed(this, 3 * 1000);
            }
        }, 3 * 1000);
    }



    /*banner栏适配器*/
    class BannerAdapter extends FragmentStatePagerAdapter {

        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new page fragment for each position and passes the real image, chosen by
         * position modulo list size, as a serializable argument; e.g. position 2005 with 4 images
         * passes image 1.
         */
        @Override
        public Fragment getItem(int position) {
            ShareholderBannerFragment bannerFragment = new ShareholderBannerFragment();
            Bundle bundle = new Bundle();
            position = position % (imgList.size());
           ShareHolderImg shareHolderImg = imgList.get(position);
            bundle.putSerializable(MyConstant.FRAGMENT_KEY, shareHolderImg);
            bannerFragment.setArguments(bundle);
            return bannerFragment;
        }

        @Override
        public int getCount() {
            // Reports PAGER_COUNT copies of the image list so swiping appears endless; 0 when the
            // list is null.
            return imgList == null ? 0 : imgList.size() * MyConstant.PAGER_COUNT;
        }

    }

    /**
     * Grid adapter over the static SHARE_IMG and SHARE_NAME arrays; the count comes from
     * SHARE_IMG, so SHARE_NAME must be at least as long.
     */
    class MyGridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return MyConstant.SHARE_IMG.length;
        }

        @Override
        public Object getItem(int i) {
            return MyConstant.SHARE_IMG[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new item for each position, sets its icon and label by index, and scales
            // it with AutoUtils.autoSize.
            View item_view = inflater.inflate(R.layout.item_grid_shareholder, null);
            ImageView img = (ImageView) item_view.findViewById(R.id.img_grid_shareholder);
            TextView tv = (TextView) item_view.findViewById(R.id.tv_grid_shareholder);
            img.setImageResource(MyConstant.SHARE_IMG[i]);
            tv.setText(MyConstant.SHARE_NAME[i]);
            AutoUtils.autoSize(item_view);
            return item_view;
        }
    }

}
