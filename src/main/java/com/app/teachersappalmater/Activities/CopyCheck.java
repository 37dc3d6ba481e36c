/*
 * Records a copy-check remark for one student in a chosen subject as home work or class work.
 * LoadSpinner attaches adapters to the subject, type and class spinners, sends get_cls, then
 * attaches the student adapter. Choosing a class in sp_clsb clears the subject and student lists
 * and requests both for that class's section id. Students come back through onPostSuceess, and
 * subjects come back through a separate callback inside BindSubjct. Submitting checks the remark
 * and both positions, then SaveData sends copy_check with the chosen ids and the teacher's
 * employee number, and its success closes the screen.
 */
package com.app.teachersappalmater.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.StudentsDetails;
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

public class CopyCheck extends AppCompatActivity implements JsonCallbacks {
    Spinner sp_cls, sp_type, sp_subjct, sp_clsb;
    ArrayAdapter adapter;
    /**
     * The two fixed choices of sp_type; SaveData sends the chosen text itself as type.
     */
    private static String[] type = {"Home-Work","Class-Work"};
    EditText tx_title;
    StudentsDetails subjct;
    ArrayAdapter<Subjct> subjctArrayAdapter;
    ArrayList<Subjct> subjcts = new ArrayList<>();
    ArrayList<StudentsDetails> studentsDetails = new ArrayList<>();
    /**
     * cls holds the section id of the chosen class and is sent as batch_id in SaveData. The submit
     * checks only pass once subjects and students have loaded, which follows a class selection, so
     * cls is set by then.
     */
    String cls, adm_id, subjctid, batch_id;
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<classModel> classModels = new ArrayList<>();
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayAdapter<StudentsDetails> studentsDetailsArrayAdapter;
    TeacherModel teacherModel;
    Dialog dialog;
    TextView bt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_check);

        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back_bt = findViewById(R.id.back);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sp_cls = findViewById(R.id.sp_cls);
        sp_clsb = findViewById(R.id.sp_clsb);
        sp_type = findViewById(R.id.sp_type);
        sp_subjct = findViewById(R.id.sp_subjct);
        tx_title = findViewById(R.id.tx_title);
        bt_submit = findViewById(R.id.bt_submit);


        // sp_clsb lists classes while sp_cls lists students. Each new class choice reads the
        // section id at the chosen position and reloads both dependent lists, clearing the old
        // subject and student rows as the requests go out.
        sp_clsb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: with get_cls rows A and B loaded, picking B gives pos 1 and cls is B's
                // sectionid.
                int pos = sp_clsb.getSelectedItemPosition();
                cls = String.valueOf(classModels.get(pos).getSectionid());
                BindSubjct(cls);
                LoadStudents(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        LoadSpinner();
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run remark, then subject, then student, and only the first failure is
                // reported per press.
                if(tx_title.getText().length()==0)
                {
                    tx_title.setError("Please enter Copy Remark !");

                }else if(sp_subjct.getSelectedItemPosition()<0 || sp_subjct.getSelectedItemPosition()>=subjcts.size())
                {
                    UserUtil.ShowMsg("Please select Subject !",CopyCheck.this);
                }else if(sp_cls.getSelectedItemPosition()<0 || sp_cls.getSelectedItemPosition()>=studentsDetails.size())
                {
                    UserUtil.ShowMsg("Please select Student !",CopyCheck.this);
                }else
                {
                    SaveData();
                }
            }
        });
    }

    /**
     * Each position indexes the list that backs its spinner. The submit checks refuse a position
     * outside its list, as before the subjects or students have loaded.
     */
    private void SaveData() {
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(CopyCheck.this);
        param.add(new NetParam("cpy_rmk", tx_title.getText().toString()));
        param.add(new NetParam("batch_id", cls));
        int pos = sp_subjct.getSelectedItemPosition();
        String sbjct = String.valueOf(subjcts.get(pos).getS_id());
        param.add(new NetParam("subj_id", sbjct));
        int pos2 = sp_cls.getSelectedItemPosition();
        adm_id = String.valueOf(studentsDetails.get(pos2).getStudentId());
        param.add(new NetParam("adm_id", adm_id));
        param.add(new NetParam("type", sp_type.getSelectedItem().toString()));
        param.add(new NetParam("tchr_id",teacherModel.getEmployeeNumber()));
        jc.SendRequest("copy_check", param, CopyCheck.this, "copy_check", "Please wait....");
    }

    private void LoadSpinner() {

        // Each list field is replaced before its adapter is built on it. The adapters keep these
        // exact lists, so adds and clears made later through the fields reach the spinners.
        subjcts = new ArrayList<>();
        subjctArrayAdapter = new ArrayAdapter<Subjct>(this, android.R.layout.simple_spinner_item, subjcts);
        subjctArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_subjct.setAdapter(subjctArrayAdapter);

        strings = new ArrayList<>();
        adapter = new ArrayAdapter(CopyCheck.this, android.R.layout.simple_spinner_item, type);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type.setAdapter(adapter);
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(CopyCheck.this, android.R.layout.simple_spinner_item, classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_clsb.setAdapter(classModelArrayAdapter);

        // The class request goes out before the student adapter below exists. get_std replies use
        // that adapter, and they are only requested after a class is chosen.
        LoadClasses();
        studentsDetails = new ArrayList<>();
        // Students use the app's spinner_row layout for both the closed and dropdown views, unlike
        // the other spinners.
        studentsDetailsArrayAdapter = new ArrayAdapter<StudentsDetails>(CopyCheck.this, R.layout.spinner_row, studentsDetails);
        studentsDetailsArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
        sp_cls.setAdapter(studentsDetailsArrayAdapter);
    }
    private void LoadClasses() {
        CallJson jc = new CallJson(CopyCheck.this);
        jc.SendRequest("get_cls", null, CopyCheck.this, "get_cls", "Please wait while Loading..");
    }

    private void LoadStudents(String cls) {
        // Old students are dropped before the request so rows for the new class are not appended
        // after those of the previous one.
        studentsDetails.clear();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(CopyCheck.this);
        param.add(new NetParam("btchid", cls));
        jc.SendRequest("get_std", param, CopyCheck.this, "get_std", "Please wait while Loading..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Dispatches on method: get_std fills the student list, copy_check confirms the save,
        // get_cls fills the class list, and other names are ignored. Subject replies never arrive
        // here because BindSubjct passes its own callback.
        if (method.equals("get_std")) {
            JSONArray array = new JSONArray(json);
            // Each row needs every key read below. A missing key makes getString throw
            // JSONException, ending the loop with earlier rows kept.
            for (int s = 0; s < array.length(); s++) {
                JSONObject obj = array.getJSONObject(s);
                StudentsDetails mod = new StudentsDetails();
                mod.setId(obj.getString("Id"));
                mod.setBatchId(obj.getString("BatchId"));
                mod.setAdmissionId(obj.getString("AdmissionId"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setBatchnm(obj.getString("batchnm"));
                mod.setCourseId(obj.getString("CourseId"));
                mod.setCoursenm(obj.getString("coursenm"));
                mod.setStdnm(obj.getString("stdnm"));
                mod.setUserName(obj.getString("UserName"));
                mod.setStudentId(obj.getString("StudentId"));
                // Appending in reply order makes each spinner position equal the array index,
                // which SaveData relies on to read StudentId.
                studentsDetails.add(mod);
                studentsDetailsArrayAdapter.notifyDataSetChanged();

            }
        } else if(method.equals("copy_check")){
            // The reply content is not read; reaching this branch counts as saved.
            UserUtil.ShowMsg("Report Added !",CopyCheck.this);
            finish();
        }
        else if (method.equals("get_cls")) {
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
                // Positions here follow the array order, which the selection listener uses to find
                // the section id.
                classModels.add(mod);
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostError(String msg) {

    }
    /**
     * Sends get_subjct for one class's section id with an anonymous callback, so the reply fills
     * subjcts directly instead of going through the activity's onPostSuceess. The method name
     * passed to that callback is not checked.
     */
    private void BindSubjct(String cls) {
        subjcts.clear();
        ArrayList<NetParam> param = new ArrayList<>();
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
                    // s_id, not Id, is the value SaveData sends as subj_id.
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
}
