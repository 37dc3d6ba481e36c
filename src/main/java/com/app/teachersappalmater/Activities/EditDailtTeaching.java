/*
 * Edits an existing daily-teaching entry passed in the intent under "data". The form is prefilled
 * from the entry, the class and subject spinners are loaded from the server and preselected to the
 * entry's values, and submit posts the changes under the entry's id. Selecting a class, including
 * the preselection made when classes arrive, reloads the subject list for that class's section id.
 * The activity is its own callback for get_cls and update_daily_teaching, told apart by the tag
 * string, while subjects use an anonymous callback. A successful update shows a message and opens
 * the Dashboard.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.DTModel;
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

public class EditDailtTeaching extends AppCompatActivity implements JsonCallbacks {
    TeacherModel teacherModel;
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayList<classModel> classModels = new ArrayList<>();
    Spinner sp_cls, sp_subjct, sp_period;
    ArrayList<Subjct> subjcts = new ArrayList<>();
    ArrayAdapter<Subjct> subjctArrayAdapter;
    EditText tx_title, tx_descp;
    TextView bt_submit;
    /**
     * The eight selectable periods; the chosen label is sent verbatim as the period parameter.
     */
    private static final String[] period = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * The entry being edited; its ids, class, getBtchnm, subject and blank_4 values drive the
     * preselection and the update's id.
     */
    DTModel dtReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_daily_teaching);
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        // The launching intent must carry a DTModel under "data"; the lines below read it at once
        // to prefill the title and description.
        dtReport = (DTModel) getIntent().getSerializableExtra("data");
        ImageView back_bt = findViewById(R.id.back);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_submit = findViewById(R.id.bt_submit);
        tx_descp = findViewById(R.id.tx_descp);
        tx_title = findViewById(R.id.tx_title);
        sp_cls = findViewById(R.id.sp_cls);
        sp_subjct = findViewById(R.id.sp_subjct);
        sp_period = findViewById(R.id.sp_period);
        tx_descp.setText(dtReport.getEvent_description());
        tx_title.setText(dtReport.getEvent_tile());
        // Adapters must exist before LoadClasses, since its response adds to classModels and
        // notifies classModelArrayAdapter.
        LoadSpinner();
        LoadClasses();
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int pos = sp_cls.getSelectedItemPosition();
                String cls = String.valueOf(classModels.get(pos).getSectionid());
                BindSubjct(cls);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: with both text fields empty
                // only the title gets an error, and a missing subject is reported only once both
                // texts are filled.
                if (tx_title.getText().length() == 0) {
                    tx_title.setError("Please Enter Chapter Title");
                } else if (tx_descp.getText().length() == 0) {
                    tx_descp.setError("Please enter Details");
                } else if (sp_subjct.getSelectedItemPosition() < 0 || sp_subjct.getSelectedItemPosition() >= subjcts.size()) {
                    UserUtil.ShowMsg("Please select Subject", EditDailtTeaching.this);
                } else {
                    AddData();
                }
            }
        });
    }

    /**
     * Reads both spinner selections as indexes into classModels and subjcts and sends their ids,
     * so those lists must still match what the spinners show.
     */
    private void AddData() {
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        // Both spinners need a selection; the submit check refuses a subject position outside
        // subjcts, and without classes no subjects load.
        int pos = sp_cls.getSelectedItemPosition();
        int pos1 = sp_subjct.getSelectedItemPosition();
        String cls = String.valueOf(classModels.get(pos).getSectionid());
        String sbjct = String.valueOf(subjcts.get(pos1).getS_id());

        param.add(new NetParam("chaptr_nm", tx_title.getText().toString()));
        param.add(new NetParam("details", tx_descp.getText().toString()));
        param.add(new NetParam("batch_id", cls));
        param.add(new NetParam("subjct_id", sbjct));
        // The entry's ids identifies which record the server updates; the other parameters carry
        // the edited values.
        param.add(new NetParam("id", dtReport.getIds()));
        param.add(new NetParam("period", sp_period.getSelectedItem().toString()));
        param.add(new NetParam("tchr_id", teacherModel.getEmployeeNumber()));

        // The tag update_daily_teaching routes the response to this activity's onPostSuceess.
        jc.SendRequest("update_daily_teaching", param, this, "update_daily_teaching", "Please wait....");
    }

    private void BindSubjct(String cls) {
        // Cleared before the request so subjects of the previous class are not kept alongside the
        // new ones.
        subjcts.clear();
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("batch_id", cls));
        jc.SendRequest("get_subjct", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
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
                    // The subject whose name equals the entry's subject is preselected;
                    // setSelection with false skips the animation, and if no name matches the
                    // spinner keeps its current position.
                    if (mod.getName().equals(dtReport.getSubj()))
                        sp_subjct.setSelection(s, false);
                }
            }

            @Override
            public void onPostError(String msg) {

            }
        }, "LOGIN", "Please wait while getting..");
    }

    private void LoadSpinner() {

        // getPosition returns -1 when the entry's period is not one of the eight labels, and
        // Math.max turns that into position 0, the label "1".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, period);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_period.setAdapter(adapter);
        // Each spinner starts at the entry's own value (blank_4 is its period), so fields left
        // alone are sent back unchanged.
        sp_period.setSelection(Math.max(adapter.getPosition(dtReport.getBlank_4()), 0));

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
                // A class matches only when both its name and section equal the entry's getCls and
                // getBtchnm values; selecting it fires the class listener, which loads that
                // class's subjects.
                if (obj.getString("Name").equals(dtReport.getCls()) && obj.getString("section").equals(dtReport.getBtchnm()))
                    sp_cls.setSelection(s, false);
            }
        } else if (method.equals("update_daily_teaching")) {
            UserUtil.ShowMsg("Daily Teaching Report Updated !",this);
            // Dashboard is started on top without finishing this activity.
            startActivity(new Intent(EditDailtTeaching.this, Dashboard.class));
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
