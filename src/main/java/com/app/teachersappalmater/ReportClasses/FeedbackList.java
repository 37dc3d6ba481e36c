/*
 * Lists the students who gave a chosen feedback value for one homework entry. onCreate reads the
 * entry and the flag from the launching intent, fills the header text from the entry, and then
 * calls BindData once. BindData requests the feedback rows by the entry's hwid and the flag,
 * parses them into feedbackModels for FeedbackAdapter, and ends with BindDataToView, which toggles
 * the "no record" panel.
 */
package com.app.teachersappalmater.ReportClasses;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.FeedbackAdapter;
import com.app.teachersappalmater.Models.DTModel;
import com.app.teachersappalmater.Models.FeedbackModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackList extends AppCompatActivity {

    TextView period,dt,title,descp,type,cls;
    ListView listView;
    LinearLayout txnorecord;
    String feedback,dateText;
    /**
     * The homework entry passed in by the caller; the header fields and the hwid request parameter
     * come from it.
     */
    DTModel hw;
    FeedbackAdapter feedbackAdapter;
    /**
     * Shared with FeedbackAdapter, so it is cleared and refilled in place rather than reassigned.
     */
    ArrayList<FeedbackModel> feedbackModels=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_list);
        // Expects three extras: "data" (a DTModel), "dt" (the feedback flag) and "dtt" (the date
        // text shown). If hw or feedback is null, onCreate throws below.
        hw=(DTModel) getIntent().getSerializableExtra("data");
        feedback=getIntent().getStringExtra("dt");
        dateText=getIntent().getStringExtra("dtt");
        ImageView back_bt=findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        period=findViewById(R.id.period);
        dt=findViewById(R.id.dt);
        title=findViewById(R.id.title);
        descp=findViewById(R.id.descp);
        type=findViewById(R.id.type);
        listView=findViewById(R.id.list_view);
        txnorecord=findViewById(R.id.txnorecord);
        cls=findViewById(R.id.cls);
        descp.setText(hw.getEvent_description());
        title.setText("Topic : "+hw.getEvent_tile());
        dt.setText(dateText);
        // The period number is read from the entry's blank_4 field.
        period.setText("Period : "+hw.getBlank_4());
        // Only the exact string "0" counts as unsatisfied; any other value, including an empty
        // string, gets the satisfied heading.
        if (feedback.equals("0"))
        {
            type.setText("Un-Satisfied Student List");
        }
        else
        {
            type.setText("Satisfied Student List");
        }
        // Joins subject, class and batch name into one line, for example "Subject : Maths
        // Class : 5 ( A )".
        cls.setText("Subject : "+hw.getSubj()+"      Class : "+hw.getCls()+" ( "+hw.getBtchnm()+" )");
        feedbackAdapter=new FeedbackAdapter(FeedbackList.this,feedbackModels);
        listView.setAdapter(feedbackAdapter);
        feedbackModels.clear();
        // The list is loaded once per creation; nothing else on this screen triggers another
        // request.
        BindData();
    }
    private void BindData()
    {
        feedbackModels.clear();
        ArrayList<NetParam> param=new ArrayList<>();
        CallJson jc=new CallJson(this);
        // Both the entry id and the same flag that picked the heading are sent, so the server
        // returns only students with that feedback value.
        param.add(new NetParam("hwid",hw.getHwid()));
        param.add(new NetParam("feedback",feedback));
        jc.SendRequest("get_feedback_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // The reply is parsed as a JSON array; a missing key makes getString throw
                // JSONException, so the rows after it are not added and the list is not refreshed.
                JSONArray array=new JSONArray(json);
                for (int s=0;s<array.length();s++)
                {
                    JSONObject obj=array.getJSONObject(s);
                    FeedbackModel fs=new FeedbackModel();
                    fs.setHwid(obj.getString("hwid"));
                    fs.setBlank_1(obj.getString("blank_1"));
                    fs.setBlank_2(obj.getString("blank_2"));
                    fs.setBlank_3(obj.getString("blank_3"));
                    fs.setId(obj.getString("Id"));
                    fs.setAdmissionId(obj.getString("AdmissionId"));
                    fs.setSession_id(obj.getString("session_id"));
                    fs.setDate(obj.getString("date"));
                    fs.setStdid(obj.getString("stdid"));
                    fs.setStdnm(obj.getString("stdnm"));
                    fs.setMobile(obj.getString("Mobile"));
                    // Each row's flag is this screen's feedback choice, not read from the response.
                    fs.setFeedback(feedback);
                    feedbackModels.add(fs);
                }
                feedbackAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                // An error leaves the list empty, so the "no record" panel is shown.
                BindDataToView();
            }
        }, "get_feedback_rpt", "Please wait while getting..");
    }
    /**
     * Shows the "no record" panel exactly when feedbackModels is empty, and hides it otherwise.
     */
    private void BindDataToView() {
        if (feedbackModels.size()>0)
        {
            txnorecord.setVisibility(View.GONE);
        }
        else
        {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }
}
