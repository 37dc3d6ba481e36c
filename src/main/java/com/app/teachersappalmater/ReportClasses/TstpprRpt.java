/*
 * Shows a teacher's "Test Paper" report entries for one class picked from a spinner. onCreate
 * reads the current teacher from the session, binds an empty course list to the spinner and
 * requests "get_course"; the activity itself receives that reply and fills the list. Picking a
 * class runs BindData, which clears the shared report list, sends "get_tchr_rpt" and refills the
 * list from the reply in its own callback. BindDataToView then shows the no-record view when no
 * rows arrived, on success or error.
 */
package com.app.teachersappalmater.ReportClasses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.RptAdapter;
import com.app.teachersappalmater.Models.CourseModel;
import com.app.teachersappalmater.Models.RptModel;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Utils.SessionManage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TstpprRpt extends AppCompatActivity implements JsonCallbacks {
    Spinner sp_cls;
    ArrayAdapter<CourseModel> classModelArrayAdapter;
    /**
     * Backs the spinner adapter directly, so rows added in onPostSuceess appear once the adapter
     * is notified.
     */
    ArrayList<CourseModel> classModels = new ArrayList<>();
    TeacherModel teacherModel;
    ListView list_view;
    RptAdapter rptAdapter;
    LinearLayout txnorecord;
    /**
     * Shared with RptAdapter; BindData clears and refills this same list in place rather than
     * replacing it.
     */
    ArrayList<RptModel> rptModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tstppr_rpt);

        // Read once; its employee number goes with every report request as "tchrid".
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sp_cls = findViewById(R.id.sp_cls);
        list_view = findViewById(R.id.list_view);
        txnorecord = findViewById(R.id.txnorecord);


        classModels = new ArrayList<>();
        // ArrayAdapter renders each CourseModel with its toString in the spinner.
        classModelArrayAdapter = new ArrayAdapter<CourseModel>(this, android.R.layout.simple_spinner_item,classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);
        // The reply comes back through this activity's onPostSuceess tagged "get_course".
        LoadCourses();

        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int pos = sp_cls.getSelectedItemPosition();
                // The selected course's clsid is sent as "batch_id".
                String cls = String.valueOf(classModels.get(pos).getClsid());

                BindData(cls);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
         // BindData calls notifyDataSetChanged on this adapter, so it must exist before a
         // selection is handled.
         rptAdapter = new RptAdapter(TstpprRpt.this,rptModels);
        list_view.setAdapter(rptAdapter);
        rptModels.clear();
    }

    private void BindData(String cls) {
        // Clearing first hides the previous class's rows while the new request runs and keeps the
        // two results from mixing.
        rptModels.clear();
        rptAdapter.notifyDataSetChanged();

        ArrayList<NetParam> param = new ArrayList<>();

        CallJson jc = new CallJson(this);

        param.add(new NetParam("tchrid", teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id", cls));
        param.add(new NetParam("type", "Test Paper"));
        // This callback serves only this request, so it never checks the method tag.
        jc.SendRequest("get_tchr_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {

                // Each array element becomes one RptModel; getString throws JSONException if a key
                // is absent, which leaves onPostSuceess before the adapter is notified.
                JSONArray array = new JSONArray(json);
                for (int s = 0; s<array.length(); s++){
                    JSONObject obj = array.getJSONObject(s);
                    RptModel fs = new RptModel();
                    fs.setBank(obj.getString("bank"));
                    fs.setBlank_1(obj.getString("blank_1"));
                    fs.setBlank_2(obj.getString("blank_2"));
                    fs.setBlank_3(obj.getString("blank_3"));
                    fs.setBlank_4(obj.getString("blank_4"));
                    fs.setEvent_date(obj.getString("Event_date"));
                    fs.setEvent_description(obj.getString("Event_description"));
                    fs.setEvent_tile(obj.getString("Event_tile"));
                    fs.setId(obj.getString("Id"));
                    fs.setIs_approved(obj.getString("is_approved"));
                    fs.setIs_Holyday(obj.getString("Is_Holyday"));
                    fs.setOpration_date(obj.getString("Opration_date"));
                    fs.setSessionId(obj.getString("SessionId"));
                    fs.setResion(obj.getString("resion"));
                    rptModels.add(fs);
                }
                rptAdapter.notifyDataSetChanged();

                // Zero array elements leave the list empty, so the placeholder is shown.
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                // The list was cleared before the request, so on error it is empty and the
                // placeholder appears.
                BindDataToView();
            }
        },"LOGIN","Please wait while getting..");
    }

    private void BindDataToView() {
        // For example, 3 parsed rows hide the placeholder, while 0 rows show it.
        if (rptModels.size() > 0){
            txnorecord.setVisibility(View.GONE);
        }else {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }


    private void LoadCourses() {
        CallJson jc = new CallJson(this);
        // No parameters are sent; the "get_course" tag lets onPostSuceess tell this reply apart.
        jc.SendRequest("get_course", null, this,"get_course",
                "Please wait while Loading..");
    }
    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Replies with any other tag are ignored here.
        if (method.equals("get_course")){
            JSONArray array = new JSONArray(json);
            for (int s = 0; s<array.length(); s++){
                JSONObject obj = array.getJSONObject(s);
                CourseModel mod = new CourseModel();
                mod.setId(obj.getString("Id"));
                mod.setName(obj.getString("Name"));
                mod.setClsid(obj.getString("clsid"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setSection(obj.getString("section"));
                mod.setSectionid(obj.getString("sectionid"));
                classModels.add(mod);
                // The adapter is notified after each added course, not once after the loop.
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Course-load errors are dropped, leaving the spinner empty.
     */
    @Override
    public void onPostError(String msg) {

    }
}
