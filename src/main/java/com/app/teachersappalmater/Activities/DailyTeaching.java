/*
 * Records a daily teaching report: the teacher picks a class, a subject for that class and a
 * period from 1 to 8, and enters a chapter title and details. onCreate binds the views,
 * LoadSpinner attaches adapters to the three spinners, and LoadClasses requests the class list,
 * which onPostSuceess appends to classModels. Selecting a class calls BindSubjct, which fetches
 * that class's subjects into subjcts through its own callback rather than the activity's. On
 * submit, AddData posts "add_daily_teaching", and its reply closes the screen.
 */
package com.app.teachersappalmater.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.Subjct;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.Models.classModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;
import com.app.teachersappalmater.Utils.SessionManage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyTeaching extends AppCompatActivity implements JsonCallbacks {

    TeacherModel teacherModel;
    Spinner sp_subjct, sp_cls, sp_period;
    TextView bt_submit;
    ArrayList<classModel> classModels = new ArrayList<>();
    ArrayList<Subjct> subjcts = new ArrayList<>();
    EditText tx_descp,tx_title;
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayAdapter<Subjct> subjctArrayAdapter;
    private static final String[]period = {"1","2","3","4","5","6","7","8"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_teaching);
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back_bt = findViewById(R.id.back);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt_submit = findViewById(R.id.bt_submit);
        tx_descp = findViewById(R.id.tx_descp);
        tx_title = findViewById(R.id.tx_title);
        sp_cls = findViewById(R.id.sp_cls);
        sp_subjct = findViewById(R.id.sp_subjct);
        sp_period = findViewById(R.id.sp_period);

        // LoadSpinner must run before LoadClasses and before the selection listener is set. It
        // replaces classModels and subjcts with the lists the adapters wrap, and replies add to
        // those lists.
        LoadSpinner();
        LoadClasses();
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Subjects are fetched by the chosen class's sectionid, the same value AddData
                // sends as batch_id.
                int pos = sp_cls.getSelectedItemPosition();
                String cls = String.valueOf((classModels.get(pos).getSectionid()));
                BindSubjct(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject check compares against subjcts.size() as well as -1. subjcts is
                // cleared while a new class's subjects load, so an old spinner position could
                // still be 0 or more.
                if(tx_title.getText().length()==0)
                    tx_title.setError("Please Enter Chapter Title");
                else if (tx_descp.getText().length()==0)
                    tx_descp.setError("Please enter Details");
                else if (sp_subjct.getSelectedItemPosition() < 0 || sp_subjct.getSelectedItemPosition() >= subjcts.size())
                    UserUtil.ShowMsg("Please select Subject", DailyTeaching.this);
                else AddData();
            }
        });
    }

    /**
     * Needs both spinners filled, because the selected positions index classModels and subjcts
     * directly. The submit check refuses a subject position outside subjcts, which also covers an
     * empty class list, since subjects load only for a selected class.
     */
    private void AddData() {
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        int pos = sp_cls.getSelectedItemPosition();
        int pos1 = sp_subjct.getSelectedItemPosition();
        String cls = String.valueOf((classModels.get(pos).getSectionid()));
        String sbjct = String.valueOf((subjcts.get(pos1).getS_id()));
        param.add(new NetParam("chaptr_nm", tx_title.getText().toString()));
        param.add(new NetParam("details", tx_descp.getText().toString()));
        param.add(new NetParam("batch_id", cls));
        param.add(new NetParam("subjct_id", sbjct));
        // The period is sent as the selected label text, not as its position. For example,
        // position 2 sends "3".
        param.add(new NetParam("period", sp_period.getSelectedItem().toString()));
        param.add(new NetParam("tchr_id", teacherModel.getEmployeeNumber()));
        jc.SendRequest("add_daily_teaching", param, this, "add_daily_teaching", "Please wait....");
    }

    private void BindSubjct(String cls) {
        // Clearing happens at once so the old class's subjects are gone before the new reply
        // arrives. The adapter is notified only as new rows are added.
        subjcts.clear();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("batch_id", cls));
        // These replies go to this anonymous callback, not to the activity's onPostSuceess, so no
        // branch in this file matches the tag "LOGIN".
        jc.SendRequest("get_subjct", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // A missing key makes getString throw JSONException and stops parsing. Subjects
                // already added stay in the list and spinner.
                JSONArray array = new JSONArray(json);
                for (int s = 0; s < array.length(); s++) {
                    JSONObject obj = array.getJSONObject(s);
                    Subjct mod = new Subjct();
                    mod.setId(obj.getString("Id"));
                    mod.setName(obj.getString("Name"));
                    mod.setBatchId(obj.getString("BatchId"));
                    mod.setIsDeleted(obj.getString("IsDeleted"));
                    mod.setS_id(obj.getString("s_id"));
                    subjcts.add(mod);
                    subjctArrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPostError(String msg) {

            }
        }, "LOGIN", "Please wait while getting..");

    }

    private void LoadSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, period);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_period.setAdapter(adapter);
        // These replace the lists the fields were initialized with. The adapters wrap these exact
        // instances, so later code adds to and clears them instead of assigning new lists.
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(this, android.R.layout.simple_spinner_item, classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);

        subjcts = new ArrayList<>();
        subjctArrayAdapter = new ArrayAdapter<Subjct>(this, android.R.layout.simple_spinner_item, subjcts);
        subjctArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_subjct.setAdapter(subjctArrayAdapter);
    }

    private void LoadClasses() {
        CallJson jc = new CallJson(this);
        jc.SendRequest("get_cls", null, this, "get_cls", "Please wait while Loading..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Branches on the tag passed to SendRequest: get_cls fills the class list,
        // add_daily_teaching confirms and closes the screen, and any other tag is ignored.
        if (method.equals("get_cls")) {
            JSONArray array = new JSONArray(json);
            for (int s = 0; s < array.length(); s++) {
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
        } else if(method.equals("add_daily_teaching")){
            UserUtil.ShowMsg("Daily Teaching Report Added !",DailyTeaching.this);
            finish();
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
