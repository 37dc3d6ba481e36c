/*
 * Opens a Zoom meeting in a web view. The LiveClassModel passed as "data" carries the meeting id
 * in its exam description, and that id is appended to the Zoom join path.
 */
package com.app.teachersappalmater.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.R;

public class WebActivity extends AppCompatActivity {

    WebView web_view;
    String path;
    LiveClassModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);

        data =(LiveClassModel) getIntent().getSerializableExtra("data");
        web_view = findViewById(R.id.web_view);
        // A description of "123456789" gives a path ending in "/j/123456789".
        path = "https://zoom.us/j/"+data.getExam_description();

        web_view.getSettings().setLoadsImagesAutomatically(true);
        // The Zoom join page relies on JavaScript, so it is enabled before the page loads.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web_view.loadUrl(path);
    }
}
