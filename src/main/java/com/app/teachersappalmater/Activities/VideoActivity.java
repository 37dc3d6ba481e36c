/*
 * Plays a video inside a web view. The RptModel passed as "data" carries the YouTube video id in
 * its getBlank_4 value, and that id is appended to the YouTube embed path, which is then loaded.
 */
package com.app.teachersappalmater.Activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.RptModel;
import com.app.teachersappalmater.R;

public class VideoActivity extends AppCompatActivity{
    String video_id;
    RptModel elearningModel;
    WebView youtubeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);

        elearningModel=(RptModel)  getIntent().getSerializableExtra("data");
        video_id=elearningModel.getBlank_4();

        youtubeWebView = findViewById(R.id.web_view);
        WebSettings webSettings = youtubeWebView.getSettings();
        // The YouTube embed page runs its player with JavaScript, so it must be enabled before
        // loading.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Overview mode together with a wide viewport makes the embed page scale down to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);

        String video ="https://www.youtube.com/embed/" + video_id;
        youtubeWebView.loadUrl(video);
    }
}
