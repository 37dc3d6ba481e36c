/*
 * Shows a report list for the signed-in teacher, filtered by class, subject and a work type chosen
 * from three spinners. onCreate reads the teacher from the session, attaches empty adapters and
 * asks the server for classes; choosing a class fetches that class's subjects, and choosing a
 * subject, or a type once a subject is set, requests the report with all three selections. The
 * fields cls, subjctid and worktype carry the current selections between the listeners, and the
 * lists backing the adapters are cleared and refilled in place so the adapters keep seeing them.
 * After each report reply the no-record layout is shown or hidden by the row count.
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

import com.app.teachersappalmater.Adapter.CCAdapter;
import com.app.teachersappalmater.Models.CCRptModel;
import com.app.teachersappalmater.Models.Subjct;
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

public class CCRpt extends AppCompatActivity {
    Spinner sp_cls,sp_subjct,sp_type;
    ListView listView;
    LinearLayout txnorecord;
    /**
     * Current selections: cls is the section id of the chosen class, subjctid the s_id of the
     * chosen subject and worktype the type spinner's text; subjctid stays null until a subject is
     * first selected.
     */
    String cls,subjctid,worktype;
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayList<classModel> classModels = new ArrayList<>();
    TeacherModel teacherModel;
    ArrayAdapter<Subjct> subjctArrayAdapter;
    ArrayList<Subjct> subjcts = new ArrayList<>();
    ArrayList<CCRptModel> ccRptModels = new ArrayList<>();
    CCAdapter ccAdapter;
    ArrayAdapter<String> adapter;
    ArrayList<String> strings = new ArrayList<>();
    /**
     * The chosen entry is sent to the server exactly as written here, so changing this text
     * changes the request.
     */
    private static String[] type = {"Home-Work", "Class-Work"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_rpt);
        // Read once here; BindData uses its employee number on every report request.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back_bt=findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sp_cls=findViewById(R.id.sp_cls);
        sp_subjct=findViewById(R.id.sp_subjct);
        sp_type=findViewById(R.id.sp_type);
        listView=findViewById(R.id.list_view);
        txnorecord=findViewById(R.id.txnorecord);

        // Attaches the spinner adapters and starts the class request; the listeners below act on
        // the rows that request adds.
        LoadSpinner();
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes classModels because the class adapter was built over that
                // same list in LoadSpinner.
                int pos=sp_cls.getSelectedItemPosition();
                cls=String.valueOf(classModels.get(pos).getSectionid());
                BindSubjct(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_subjct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int pos1=sp_subjct.getSelectedItemPosition();
                subjctid=String.valueOf(subjcts.get(pos1).getS_id());
                // The type is read from its spinner now, so the request uses whatever type is
                // showing when the subject changes.
                worktype=sp_type.getSelectedItem().toString();

                BindData(subjctid,cls,worktype);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner also reports its initial selection, which can come before any
                // subject has been chosen. Then there is nothing to ask for yet: the subject's
                // selection loads the report with this type.
                worktype=sp_type.getSelectedItem().toString();
                if (subjctid==null) return;
                BindData(subjctid,cls,worktype);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The report adapter is bound to ccRptModels, which BindData clears and refills in place.
        ccAdapter=new CCAdapter(this, ccRptModels);
        listView.setAdapter(ccAdapter);
        ccRptModels.clear();
    }

    /**
     * The parameters shadow the fields of the same names. cls goes out as batch_id,
     * subjctid as sbjid and worktype as type.
     */
    private void BindData(String subjctid, String cls, String worktype) {
        // Old rows are cleared, and the list view told, before asking again.
        ccRptModels.clear();
        ccAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        CallJson jc = new CallJson(CCRpt.this);
        // Example: with a chosen class whose section id is 5 and a subject whose s_id is 12, the
        // request carries tid, batch_id 5, sbjid 12 and type Home-Work or Class-Work.
        param.add(new NetParam("tid", teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id", cls));
        param.add(new NetParam("sbjid", subjctid));
        param.add(new NetParam("type", worktype));
        jc.SendRequest("get_cc_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String response, String tag) throws JSONException {
                // The reply must be a JSON array of row objects; new JSONArray throws
                // JSONException otherwise, before any row is added.
                JSONArray jsonArray=new JSONArray(response);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    CCRptModel fs=new CCRptModel();
                    // getString throws if a key is missing, which ends parsing with the rows read
                    // so far already in ccRptModels.
                    fs.setAdm_id(jsonObject.getString("adm_id"));
                    fs.setBlank_1(jsonObject.getString("blank_1"));
                    fs.setBlank_2(jsonObject.getString("blank_2"));
                    fs.setBlank_3(jsonObject.getString("blank_3"));
                    fs.setBlank_4(jsonObject.getString("blank_4"));
                    fs.setBatch_id(jsonObject.getString("batch_id"));
                    fs.setBtchnm(jsonObject.getString("btchnm"));
                    fs.setClsnm(jsonObject.getString("clsnm"));
                    fs.setId(jsonObject.getString("Id"));
                    fs.setCourseId(jsonObject.getString("CourseId"));
                    fs.setCpy_rmk(jsonObject.getString("cpy_rmk"));
                    fs.setDate(jsonObject.getString("date"));
                    fs.setName(jsonObject.getString("Name"));
                    fs.setSubj_id(jsonObject.getString("subj_id"));
                    fs.setTchr_id(jsonObject.getString("tchr_id"));
                    fs.setType(jsonObject.getString("type"));
                    ccRptModels.add(fs);
                }
                // One notification after the loop redraws the list with all parsed rows.
                ccAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String response) {
                // The rows were cleared before the request, so after an error the count is zero
                // and the no-record layout shows.
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }
    /**
     * Toggles only the no-record layout: with 3 rows it is hidden, with 0 it is made visible; the
     * list itself is not touched.
     */
    private void BindDataToView() {
        if (ccRptModels.size()>0){
            txnorecord.setVisibility(View.GONE);
        }else {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }
    private void LoadSpinner() {
        // A new list replaces the field's initial one before the adapter is built, and the adapter
        // holds this instance, so later code must add to and clear it rather than assign a new
        // list.
        classModels=new ArrayList<classModel>();
        classModelArrayAdapter=new ArrayAdapter<classModel>(this,android.R.layout.simple_spinner_item,classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);

        subjcts=new ArrayList<Subjct>();
        subjctArrayAdapter=new ArrayAdapter<Subjct>(this,android.R.layout.simple_spinner_item,subjcts);
        subjctArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_subjct.setAdapter(subjctArrayAdapter);

        strings=new ArrayList<>();
        // The type spinner is backed by the static array, so its entries are fixed at the two
        // strings and never reloaded.
        adapter = new ArrayAdapter<String>(CCRpt.this, android.R.layout.simple_spinner_item, type);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type.setAdapter(adapter);

        LoadClasses();
    }
    private void LoadClasses() {
        // Emptied in place so the adapter built over it keeps working.
        classModels.clear();
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        CallJson jc = new CallJson(CCRpt.this);
        // The class request sends no parameters; the anonymous callback does not read its tag
        // argument, so parsing is the same whatever label is passed.
        jc.SendRequest("get_cls", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String response, String tag) throws JSONException {
                JSONArray jsonArray=new JSONArray(response);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    classModel mod=new classModel();
                    mod.setId(jsonObject.getString("Id"));
                    mod.setName(jsonObject.getString("Name"));
                    mod.setClsid(jsonObject.getString("clsid"));
                    mod.setSessionId(jsonObject.getString("SessionId"));
                    mod.setSection(jsonObject.getString("section"));
                    // sectionid, not Id or clsid, is what the class listener later sends as
                    // batch_id.
                    mod.setSectionid(jsonObject.getString("sectionid"));
                    classModels.add(mod);
                    // Notifying per row, rather than once after the loop, redraws the spinner for
                    // every class added.
                    classModelArrayAdapter.notifyDataSetChanged();
                }
            }

            // On error the class spinner stays empty, so no class is selected and no subject or
            // report request follows.
            @Override
            public void onPostError(String response) {

            }
        }, "LOGIN", "Please wait while getting..");
    }
    private void BindSubjct(String cls) {
        // The old subjects are removed, and the spinner told, at once. It then has no selection,
        // so the new class's first subject is reported as selected and reloads the report.
        subjcts.clear();
        subjctArrayAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        CallJson jc = new CallJson(CCRpt.this);
        // The class's section id is the only parameter.
        param.add(new NetParam("batch_id", cls));
        jc.SendRequest("get_subjct", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String response, String tag) throws JSONException {
                JSONArray jsonArray=new JSONArray(response);
                // Every subject row is added as received, whatever its IsDeleted value holds.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    Subjct mod=new Subjct();
                    mod.setId(jsonObject.getString("Id"));
                    mod.setName(jsonObject.getString("Name"));
                    mod.setBatchId(jsonObject.getString("BatchId"));
                    mod.setIsDeleted(jsonObject.getString("IsDeleted"));
                    // s_id is the value the subject listener sends as sbjid.
                    mod.setS_id(jsonObject.getString("s_id"));
                    subjcts.add(mod);
                    subjctArrayAdapter.notifyDataSetChanged();
                }
            }

            // On error the subject spinner stays empty, so no subject is selected and the subject
            // listener does not fire for this class.
            @Override
            public void onPostError(String response) {

            }
        }, "LOGIN", "Please wait while getting..");
    }

}
