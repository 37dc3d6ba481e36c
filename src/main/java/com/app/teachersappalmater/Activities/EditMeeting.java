/*
 * Reuses CreateLiveClass's form to change an existing live class. onCreate first lets the parent
 * build the form, then fills it from the LiveClassModel passed under "data". The overrides change
 * what the parent sends and how its replies are handled. SendClass adds the row's srid and sends
 * update_liveclass. onPostSuceess handles that reply itself and passes every other reply to the
 * parent.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

/**
 * Edits a scheduled live class: CreateLiveClass's form, filled from the LiveClassModel passed
 * under "data", and sent as update_liveclass with the row's srid.
 */
public class EditMeeting extends CreateLiveClass {
    LiveClassModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent must build the views and calendars first, because the lines below write into
        // them.
        super.onCreate(savedInstanceState);
        data = (LiveClassModel) getIntent().getSerializableExtra("data");
        tx_class.setText(data.getName_of_exam());
        // The meeting page that WebActivity joins.
        tx_link.setText("https://zoom.us/j/" + data.getExam_description());
        tx_passcd.setText(data.getPasscode());
        // Both stored dates use this US-locale 12-hour pattern with seconds and an AM/PM marker.
        SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        try {
            fromCalendar.setTime(input.parse(data.getExam_date()));
            toCalendar.setTime(input.parse(data.getExam_date_2()));
            updateFromDate();
            updateToDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // stm and etm are the parent's start and end times, so an unchanged form resends the
        // stored times.
        stm = data.getExam_start_time();
        etm = data.getExam_end_time();
        tx_stime.setText(stm);
        tx_etime.setText(etm);
    }

    @Override
    void SendClass(CallJson jc, ArrayList<NetParam> param) {
        param.add(new NetParam("srid", data.getSrid()));
        jc.SendRequest("update_liveclass", param, this, "update_liveclass", "Please wait....");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // A successful update shows a toast and opens a new Dashboard. It returns early, so the
        // section-matching loop does not run for this reply.
        if (method.equals("update_liveclass")) {
            UserUtil.ShowMsg("Class Updated Successfully !", this);
            startActivity(new Intent(EditMeeting.this, Dashboard.class));
            return;
        }
        super.onPostSuceess(json, method);
        // Once the classes are in, the spinner shows this class's section.
        for (int i = 0; i < classModels.size(); i++) {
            if (classModels.get(i).getSectionid().equals(data.getBatch())) {
                sp_cls.setSelection(i);
            }
        }
    }
}
