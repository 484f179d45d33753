/*
 * Shows one shareholder-centre banner as a bare ImageView built in code. onCreateView reads the
 * ShareHolderImg stored in the arguments under MyConstant.FRAGMENT_KEY, so the arguments must be
 * set before the fragment is shown. It then starts an asynchronous download of the image and
 * returns the view at once, blank until the bitmap arrives. Tapping the view opens BannerActivity
 * with the banner's id.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.juyizhe.bean.ShareHolderImg;
import com.example.administrator.juyizhe.util.MyConstant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 股东中心的一张轮播图，点击打开对应文章
 */
public class ShareholderBannerFragment extends Fragment {
    /**
     * Static, so every banner shares one client with its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ShareHolderImg shareHolderImg = (ShareHolderImg) getArguments().getSerializable(MyConstant.FRAGMENT_KEY);
        final ImageView img = new ImageView(getActivity());
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BannerActivity.class);
                intent.putExtra(MyConstant.IMGID_KEY, shareHolderImg.getId());
                startActivity(intent);
            }
        });
        client.newCall(new Request.Builder().url(shareHolderImg.getImgurl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp background thread. If the bytes are not an image, decodeStream
                // returns null, and the view is then cleared.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                // post hands the bitmap to the UI thread, which is the only thread allowed to
                // touch the view.
                img.post(new Runnable() {
                    @Override
                    public void run() {
                        img.setImageBitmap(bitmap);
                    }
                });
            }
        });
        return img;
    }
}
