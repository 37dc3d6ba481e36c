/*
 * Lists the signed-in teacher's live classes returned by the get_today_liveclass request. onCreate
 * reads the current teacher from the session, then GetData builds the adapter over a shared list
 * and triggers the first load. The adapter receives a Notify whose enable and disable callbacks
 * both call BindData again, so a toggle in a row refetches the whole list. BindData clears the
 * shared list before each request and sets the empty-record message from the row count once the
 * reply or error arrives.
 */
package com.app.teachersappalmater.ReportClasses;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.LiveClassAdapter;
import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Utils.SessionManage;
import com.app.teachersappalmater.interfaces.Notify;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLiveClass extends AppCompatActivity {
    ListView list_view;
    LinearLayout txnorecord;
    LiveClassAdapter liveClassAdapter;
    TeacherModel teacherModel;
    /**
     * Shared by reference with the adapter; BindData refills it in place so the adapter keeps
     * seeing the same list.
     */
    List<LiveClassModel> liveClassModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_classes_list);
        // This teacher's employee number is the only request parameter, sent on every load and
        // reload.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back_bt = findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_view = findViewById(R.id.list_view);
        txnorecord = findViewById(R.id.txnorecord);
        GetData();
    }

    private void GetData() {
        // Both Notify callbacks refetch rather than edit the list locally, so after a toggle the
        // rows are reloaded from the server.
        liveClassAdapter = new LiveClassAdapter(ListLiveClass.this, liveClassModels,new Notify() {
            @Override
            public void onEnable(LiveClassModel data) {
                BindData();
            }

            @Override
            public void onDisable(LiveClassModel data) {
                BindData();
            }
        });
        list_view.setAdapter(liveClassAdapter);
        // First load; later loads come only from the Notify callbacks.
        BindData();
    }

    private void BindData() {
        // Cleared before the request, so a failed request leaves zero rows and the error path
        // shows the no-record message.
        liveClassModels.clear();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(ListLiveClass.this);
        param.add(new NetParam("tname", teacherModel.getEmployeeNumber()));
        jc.SendRequest("get_today_liveclass", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // The reply must be a JSON array whose objects carry all nineteen keys read below;
                // getString throws on a missing key, which stops the loop.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    LiveClassModel fs = new LiveClassModel();
                    fs.setBatch(obj.getString("batch"));
                    fs.setExam_blank1(obj.getString("exam_blank1"));
                    fs.setExam_blank2(obj.getString("exam_blank2"));
                    fs.setExam_blank3(obj.getString("exam_blank3"));
                    fs.setExam_date(obj.getString("exam_date"));
                    fs.setExam_date_2(obj.getString("exam_date_2"));
                    fs.setExam_description(obj.getString("exam_description"));
                    fs.setExam_duration(obj.getString("exam_duration"));
                    fs.setExam_end_time(obj.getString("exam_end_time"));
                    fs.setExam_marks(obj.getString("exam_marks"));
                    fs.setExam_passing(obj.getString("exam_passing"));
                    fs.setExam_start_time(obj.getString("exam_start_time"));
                    fs.setName_of_exam(obj.getString("name_of_exam"));
                    fs.setSrid(obj.getString("srid"));
                    fs.setSr(obj.getString("sr"));
                    fs.setCls(obj.getString("cls"));
                    fs.setBatchnm(obj.getString("batchnm"));
                    fs.setCourseId(obj.getString("CourseId"));
                    fs.setPasscode(obj.getString("passcode"));
                    liveClassModels.add(fs);
                }
                // Notify once after the whole array is parsed, then update the empty message.
                liveClassAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }

    private void BindDataToView() {
        // Only the empty message is toggled; the list view stays visible and simply shows nothing
        // when the list is empty.
        if (liveClassModels.size() > 0) {
            txnorecord.setVisibility(View.GONE);
        } else {
            txnorecord.setVisibility(View.VISIBLE);

        }

    }
}
