/*
 * Shows e-learning report rows for the signed-in teacher, filtered by a course picked from a
 * spinner. On creation the screen asks the server for the course list through LoadCourses, and the
 * activity's own onPostSuceess fills the spinner from the reply. Each spinner selection calls
 * BindData, which clears the current rows and requests the report for that course's clsid; an
 * inner callback parses the reply into rptModels, which ElrngAdapter displays. BindDataToView runs
 * after each report reply, success or error, to switch the "no record" panel on or off.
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

import com.app.teachersappalmater.Adapter.ElrngAdapter;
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

public class EnlrngRpt extends AppCompatActivity implements JsonCallbacks {

    Spinner sp_cls;
    ListView list_view;
    LinearLayout txnorecord;
    ArrayAdapter<CourseModel> classModelArrayAdapter;
    TeacherModel teacherModel;
    /**
     * Backs the course spinner. The ArrayAdapter built in onCreate wraps this exact list, so
     * course rows must be added to it and the field must not be replaced once the adapter exists.
     */
    ArrayList<CourseModel> classModels=new ArrayList<>();
    /**
     * Rows of the report for the selected course; ElrngAdapter reads this same list, so it is
     * cleared and refilled in place rather than reassigned.
     */
    ArrayList<RptModel> rptModels=new ArrayList<>();
    ElrngAdapter rptAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enlrng_rpt);
        // The session user supplies the employee number that BindData sends as tchrid.
        teacherModel= SessionManage.getCurrentUser(getApplicationContext());
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sp_cls=findViewById(R.id.sp_cls);
        list_view=findViewById(R.id.list_view);
        txnorecord=findViewById(R.id.txnorecord);
        // Replaces the list created at declaration before the adapter is built, so that the
        // spinner adapter and onPostSuceess share one instance.
        classModels=new ArrayList<>();
        classModelArrayAdapter=new ArrayAdapter<>(EnlrngRpt.this, android.R.layout.simple_spinner_item,classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);
        LoadCourses();
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the position from the spinner instead of the callback argument; both name
                // the same row. For example, picking the third course gives pos 2, and that
                // entry's clsid becomes the batch_id.
                int pos = sp_cls.getSelectedItemPosition();
                String cls=String.valueOf(classModels.get(pos).getClsid());
                BindData(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // BindData clears and notifies rptAdapter, so the adapter has to be assigned before any
        // selection reaches it.
        rptAdapter=new ElrngAdapter(EnlrngRpt.this,rptModels);
        list_view.setAdapter(rptAdapter);
        rptModels.clear();
    }
    private void BindData(String cls)
    {
        // Clears the old course's rows and refreshes the list before the new request, so stale
        // rows are not shown while it runs or after it fails.
        rptModels.clear();
        rptAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param=new ArrayList<>();
        CallJson jc=new CallJson(this);
        param.add(new NetParam("tchrid",teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id",cls));
        // The type value is fixed, so this screen only ever requests the E-Learning report.
        param.add(new NetParam("type","E-Learning"));
        // The anonymous callback ignores the method tag, so the "LOGIN" tag passed here does not
        // affect how the reply is handled.
        jc.SendRequest("get_elrng_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array=new JSONArray(json);
                for (int s=0;s<array.length();s++)
                {
                    JSONObject obj=array.getJSONObject(s);
                    RptModel fs=new RptModel();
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
                // The JSON reply must be an array of objects; getString throws JSONException when
                // a key is missing, which leaves out the rest of the rows and skips the refresh
                // below.
                rptAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                // An error still updates the panel, so the rows cleared above leave the "no
                // record" panel visible.
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }
    /**
     * Shows the "no record" panel exactly when the report list is empty, and hides it otherwise.
     */
    private void BindDataToView() {
        if (rptModels.size()>0)
        {
            txnorecord.setVisibility(View.GONE);
        }
        else
        {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }

    private void LoadCourses() {
        CallJson jc=new CallJson(EnlrngRpt.this);
        // Sends no parameters and passes the activity itself as the callback, using "get_course"
        // as the tag that onPostSuceess checks before parsing.
        jc.SendRequest("get_course", null,  this, "get_course", "Please wait while Loading..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Replies with any other tag are ignored here.
        if (method.equals("get_course"))
        {
            JSONArray array=new JSONArray(json);
            for (int s=0;s<array.length();s++)
            {
                JSONObject obj=array.getJSONObject(s);
                CourseModel mod=new CourseModel();
                mod.setId(obj.getString("Id"));
                mod.setName(obj.getString("Name"));
                mod.setClsid(obj.getString("clsid"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setSection(obj.getString("section"));
                mod.setSectionid(obj.getString("sectionid"));
                // Entries are appended to the list without clearing it first, so each get_course
                // reply adds to what the spinner already holds.
                classModels.add(mod);
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failed course request is ignored, and the spinner keeps whatever entries it already has.
     */
    @Override
    public void onPostError(String msg) {

    }
}
