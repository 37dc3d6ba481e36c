/*
 * Shows the signed-in teacher's class-work report for one class picked from a spinner. onCreate
 * builds the class adapter and asks for classes with the activity itself as callback, tagged
 * get_cls; selecting a class sends the class's section id with the teacher's employee number and a
 * fixed type to get_tchr_rpt, and the reply fills the list through an anonymous callback. After
 * each report reply the no-record layout is hidden or shown by the row count.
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

public class CwRpt extends AppCompatActivity implements JsonCallbacks {
    Spinner sp_cls;
    ListView list_view;
    LinearLayout txnorecord;
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayList<classModel> classModels = new ArrayList<>();
    ArrayList<RptModel> rptModels = new ArrayList<>();
    TeacherModel teacherModel;
    RptAdapter rptAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_rpt);
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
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

        // The new list replaces the initial one before the adapter is built; the adapter holds
        // this instance, so rows must be added to it in place.
        classModels=new ArrayList<classModel>();
        classModelArrayAdapter=new ArrayAdapter<classModel>(this,android.R.layout.simple_spinner_item,classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);
        // Starts the class request; the selection listener below reacts to the rows its reply
        // adds.
        LoadClasses();
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes classModels because the spinner's adapter is built over
                // that list.
                int pos=sp_cls.getSelectedItemPosition();
                String cls=String.valueOf(classModels.get(pos).getSectionid());
                BindData(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        rptAdapter=new RptAdapter(this, rptModels);
        list_view.setAdapter(rptAdapter);
        rptModels.clear();
    }
    /**
     * Old rows are cleared and the list told before asking, so an error reply leaves an empty list
     * and the no-record layout.
     */
    private void BindData(String cls) {
        rptModels.clear();
        rptAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        CallJson jc = new CallJson(CwRpt.this);
        // The teacher key here is tchrid and the type is the fixed text classwork, so only the
        // class varies between requests.
        param.add(new NetParam("tchrid", teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id", cls));
        param.add(new NetParam("type", "classwork"));
        jc.SendRequest("get_tchr_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String response, String tag) throws JSONException {
                // The reply must be a JSON array; new JSONArray throws JSONException otherwise,
                // and a missing key in a row makes getString throw, ending parsing with the rows
                // read so far kept.
                JSONArray jsonArray=new JSONArray(response);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    RptModel fs=new RptModel();
                    fs.setBank(jsonObject.getString("bank"));
                    fs.setBlank_1(jsonObject.getString("blank_1"));
                    fs.setBlank_2(jsonObject.getString("blank_2"));
                    fs.setBlank_3(jsonObject.getString("blank_3"));
                    fs.setBlank_4(jsonObject.getString("blank_4"));
                    fs.setEvent_date(jsonObject.getString("Event_date"));
                    fs.setEvent_description(jsonObject.getString("Event_description"));
                    fs.setEvent_tile(jsonObject.getString("Event_tile"));
                    fs.setId(jsonObject.getString("Id"));
                    fs.setIs_approved(jsonObject.getString("is_approved"));
                    fs.setIs_Holyday(jsonObject.getString("Is_Holyday"));
                    fs.setOpration_date(jsonObject.getString("Opration_date"));
                    fs.setSessionId(jsonObject.getString("SessionId"));
                    fs.setResion(jsonObject.getString("resion"));
                    rptModels.add(fs);
                }
                // A single notification after the loop redraws the list with all parsed rows.
                rptAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String response) {
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }
    /**
     * Hides the no-record layout when any row exists and shows it when there are none, for example
     * 0 rows after an error.
     */
    private void BindDataToView() {
        if (rptModels.size()>0){
            txnorecord.setVisibility(View.GONE);
        }else {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }
    private void LoadClasses() {
        CallJson jc = new CallJson(CwRpt.this);
        // The activity is the callback and get_cls the tag, which routes the reply to the tag
        // check in onPostSuceess below.
        jc.SendRequest("get_cls", null,this, "get_cls", "Please wait while Loading..");
    }
    @Override
    public void onPostSuceess(String response, String tag) throws JSONException {
        // Only replies tagged get_cls are parsed; any other tag is ignored, since report replies
        // go to their own anonymous callback.
        if (tag.equals("get_cls")) {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                classModel mod=new classModel();
                mod.setId(jsonObject.getString("Id"));
                mod.setName(jsonObject.getString("Name"));
                mod.setClsid(jsonObject.getString("clsid"));
                mod.setSessionId(jsonObject.getString("SessionId"));
                mod.setSection(jsonObject.getString("section"));
                // sectionid is the value the class listener later sends as batch_id.
                mod.setSectionid(jsonObject.getString("sectionid"));
                classModels.add(mod);
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failed class request leaves the spinner empty, so no class is selected and no report is
     * requested.
     */
    @Override
    public void onPostError(String response) {

    }
}
