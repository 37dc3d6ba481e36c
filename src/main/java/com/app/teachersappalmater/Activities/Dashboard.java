/*
 * Shows the main menu and links each of its buttons to one screen. onCreate inflates the dashboard
 * layout, then calls Open once per button id. Open gives that button a click listener that starts
 * the matching activity. The Dashboard stays open underneath, so pressing back from any screen
 * returns to it.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.R;
import com.app.teachersappalmater.ReportClasses.CCRpt;
import com.app.teachersappalmater.ReportClasses.CwRpt;
import com.app.teachersappalmater.ReportClasses.DTReport;
import com.app.teachersappalmater.ReportClasses.DiaryRpt;
import com.app.teachersappalmater.ReportClasses.EnlrngRpt;
import com.app.teachersappalmater.ReportClasses.HWReports;
import com.app.teachersappalmater.ReportClasses.ListAttandance;
import com.app.teachersappalmater.ReportClasses.ListLiveClass;
import com.app.teachersappalmater.ReportClasses.TodayLiveClass;
import com.app.teachersappalmater.ReportClasses.TstpprRpt;

/**
 * The menu after sign-in: one button for each screen that has no other way in.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Each id must exist in R.layout.dashboard; otherwise findViewById returns null and
        // onCreate fails before the later buttons are wired.
        Open(R.id.bt_daily_teaching, DailyTeaching.class);
        Open(R.id.bt_dt_rpt, DTReport.class);
        Open(R.id.bt_copy_check, CopyCheck.class);
        Open(R.id.bt_cc_rpt, CCRpt.class);
        Open(R.id.bt_create_live, CreateLiveClass.class);
        Open(R.id.bt_list_live, ListLiveClass.class);
        Open(R.id.bt_today_live, TodayLiveClass.class);
        Open(R.id.bt_add_elrng, ADDERLNG.class);
        Open(R.id.bt_elrng_rpt, EnlrngRpt.class);
        Open(R.id.bt_mark_attandance, MarkAttandancePage.class);
        Open(R.id.bt_default_rpt, DefaultRpt.class);
        Open(R.id.bt_list_attandance, ListAttandance.class);
        Open(R.id.bt_hw_rpt, HWReports.class);
        Open(R.id.bt_diary_rpt, DiaryRpt.class);
        Open(R.id.bt_cw_rpt, CwRpt.class);
        Open(R.id.bt_tstppr_rpt, TstpprRpt.class);
        Open(R.id.bt_change_password, ChangePassword.class);
    }

    /**
     * The listener captures the screen class, so each button starts its own activity each time it
     * is tapped, with no extras in the Intent.
     */
    private void Open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dashboard.this, screen));
            }
        });
    }
}
