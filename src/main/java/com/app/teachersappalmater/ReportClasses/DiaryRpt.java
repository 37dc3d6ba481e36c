/*
 * Shows a teacher's diary entries for one class section in a list. The activity is itself the
 * callback for the class request and fills the class spinner from its reply. Choosing a class
 * sends a separate request whose own callback refills the rptModels list that the ListView's
 * adapter shares, then shows or hides the no-record panel.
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
import com.app.teachersappalmater.Models.RptModel;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.Models.classModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Utils.SessionManage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryRpt extends AppCompatActivity implements JsonCallbacks {

    Spinner sp_cls;

    TeacherModel teacherModel;
    ListView list_view;
    RptAdapter rptAdapter;
    LinearLayout txnorecord;
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayList<classModel> classModels = new ArrayList<>();
      ArrayList<RptModel> rptModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_rpt);
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView  back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sp_cls = findViewById(R.id.sp_cls);
        list_view = findViewById(R.id.list_view);
        txnorecord = findViewById(R.id.txnorecord);
        // A new list replaces the field's list, and the adapter wraps this one. onPostSuceess
        // later appends to this same object.
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(this,
                android.R.layout.simple_spinner_item, classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);

        // Runs after the adapter exists, because the class callback notifies that adapter.
        LoadClasses();

        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int pos = sp_cls.getSelectedItemPosition();
                // The section id goes out as batch_id. Picking another class refetches, and
                // BindData drops the earlier rows first.
                String cls = String.valueOf(classModels.get(pos).getSectionid());
                BindData(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The adapter shares rptModels, which is only cleared and refilled in place, so the list
        // view keeps following the data.
        rptAdapter = new RptAdapter(DiaryRpt.this,rptModels);
        list_view.setAdapter(rptAdapter);
        rptModels.clear();
    }

    /**
     * Requests get_tchr_rpt with the teacher's employee number, the section id and the fixed type
     * Diary. The rows are cleared before sending, so a failed request ends with an empty list and
     * the no-record panel.
     */
    private void BindData(String cls) {
        rptModels.clear();
        rptAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("tchrid",teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id",cls));
        param.add(new NetParam("type","Diary"));
        jc.SendRequest("get_tchr_rpt",param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array = new JSONArray(json);
                for (int s=0;s<array.length();s++){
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
                BindDataToView();

            }

            @Override
            public void onPostError(String msg) {
 BindDataToView();
            }
        },"LOGIN","Please wait while getting..");
    }
    /**
     * Shows the no-record panel when rptModels is empty and hides it otherwise.
     */
    private void BindDataToView(){
        if (rptModels.size() > 0){
            txnorecord.setVisibility(View.GONE);

        }
        else {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }

    private void LoadClasses() {
        CallJson jc = new CallJson(this);
        // Passes no parameter list and passes this activity as the callback, so the reply is
        // handled by onPostSuceess below.
        jc.SendRequest("get_cls",null,this,"get_cls",
                "Please wait while Loading..");
    }



    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // LoadClasses is the only request that sends this activity as its callback, using the tag
        // get_cls. A reply for any other method is ignored.
        if (method.equals("get_cls")){
            JSONArray array = new JSONArray(json);
            for (int s=0;s<array.length();s++){
                JSONObject obj = array.getJSONObject(s);
                classModel mod = new classModel();
                mod.setId(obj.getString("Id"));
                mod.setName(obj.getString("Name"));
                mod.setClsid(obj.getString("clsid"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setSection(obj.getString("section"));
                mod.setSectionid(obj.getString("sectionid"));
                classModels.add(mod);
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPostError(String msg) {

    }
}
