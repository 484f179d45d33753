/*
 * Shows an update prompt with the current and new version names and the package size taken from
 * its intent. On open it registers the download broadcast receiver and calls
 * DownloadApk.removeFile; onDestroy unregisters the receiver. Accepting starts downloading the url
 * extra when DownLoadUtils reports that it can download, and otherwise calls
 * skipToDownloadManager. Both buttons finish the activity.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.juyizhe.util.DownLoadUtils;
import com.example.administrator.juyizhe.util.DownloadApk;

public class UpdateDialog extends Activity {

    private ImageView update, unupdate;
    private TextView myvercod, newvercod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        SystemBar.initSystemBar(this);

        findview();
        DownloadApk.registerBroadcast(this);
        DownloadApk.removeFile(this);


        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        // The current version name is read under the key myerName, so the caller must put it under
        // that exact key.
        String myVerName = intent.getStringExtra("myerName");
        String newVerName = intent.getStringExtra("newVerName");
        String size = intent.getStringExtra("size");
        myvercod.setText("当前版本" + myVerName);
        newvercod.setText("最新版本" + newVerName + "   大小" + size);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download calls receive the application context, which outlives this activity
                // as it finishes right after the click.
                if (DownLoadUtils.getInstance(getApplicationContext()).canDownload()) {
                    DownloadApk.downloadApk(getApplicationContext(), url, "示例应用更新", "示例应用");
                } else {
                    DownLoadUtils.getInstance(getApplicationContext()).skipToDownloadManager();
                }
                finish();
            }
        });
        unupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void findview() {
        update = (ImageView) findViewById(R.id.update);
        unupdate = (ImageView) findViewById(R.id.unupdate);
        myvercod = (TextView) findViewById(R.id.myvercod);
        newvercod = (TextView) findViewById(R.id.newvercod);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, balancing the registration made in onCreate.
        DownloadApk.unregisterBroadcast(this);
        super.onDestroy();
    }
}
