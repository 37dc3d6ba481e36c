/*
 * Lets a teacher pick a class section and see its students in a list, with a no-record view when
 * none come back. onCreate requests the class list once, and its rows fill the class spinner
 * through onPostSuceess. Each class selection resets the student list and fetches that section's
 * students. The two radio buttons refetch the same section from separate endpoints that return the
 * rows already sorted, by roll number or by name. All three loaders refill the one shared
 * clsStudentModels list, notify defultAdapter and then call BindDataToView to switch between the
 * list and the no-record view.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.DefultAdapter;
import com.app.teachersappalmater.Models.ClsStudentModel;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.Models.classModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.ReportClasses.ListAttandance;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Utils.SessionManage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultRpt extends AppCompatActivity implements JsonCallbacks {
    ArrayAdapter<classModel> classModelArrayAdapter;
    /**
     * Backs classModelArrayAdapter; onPostSuceess appends rows to it in place, and a spinner
     * position indexes straight into it.
     */
    ArrayList<classModel> classModels = new ArrayList<>();
    /**
     * Student rows shown by defultAdapter; every loader clears and refills this same list rather
     * than assigning a new one, then notifies the adapter built over it.
     */
    ArrayList<ClsStudentModel> clsStudentModels = new ArrayList<>();
    TeacherModel teacherModel;
    Spinner sp_std, sp_cls;
    /**
     * Section id of the selected class, set on each spinner selection and reused by the sort
     * buttons; it is null until a class has been selected.
     */
    String cls;
    ListView list_view;
    DefultAdapter defultAdapter;
    RadioButton rlnum,atoz;
    LinearLayout txnorecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_rpt);
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        sp_std = findViewById(R.id.sp_std);
        sp_cls = findViewById(R.id.sp_cls);

        list_view = findViewById(R.id.list_view);
         txnorecord =findViewById(R.id.txnorecord);
        rlnum =findViewById(R.id.rlnum);
        atoz =findViewById(R.id.atoz);
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(
                this, R.layout.spinner_row, classModels);
        classModelArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
        sp_cls.setAdapter(classModelArrayAdapter);
        // Creates defultAdapter before any request, so the sort handlers and loaders can call
        // notifyDataSetChanged on it.
        BindAdapter();
        CallJson jc = new CallJson(this);
        // No parameters are sent; the tag get_cls is what this activity's own onPostSuceess
        // matches to fill the class spinner.
        jc.SendRequest("get_cls", null, this, "get_cls", "Please wait while Loading..");
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resetting the adapter first empties the list, so rows of the previously chosen
                // class are not shown while the new request runs.
                BindAdapter();
                int pos = sp_cls.getSelectedItemPosition();
                // The request key is the class's section id, not its Id; position and
                // getSelectedItemPosition name the same row here.
                cls = String.valueOf(classModels.get(pos).getSectionid());
                BindData(cls);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });

        ImageView list_bt = findViewById(R.id.list_bt);
        list_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DefaultRpt.this, ListAttandance.class));
            }
        });

        atoz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindSortAtoZ(cls);
            }
        });
        rlnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindSortRlNo(cls);
            }
        });
    }
    /**
     * Attaches a fresh DefultAdapter over the shared clsStudentModels after emptying it, giving
     * the list view an empty dataset.
     */
    private  void BindAdapter(){
        clsStudentModels.clear();
        defultAdapter = new DefultAdapter(DefaultRpt.this, clsStudentModels);
        list_view.setAdapter(defultAdapter);
        clsStudentModels.clear();
    }
    /**
     * Reloads the current section ordered by roll number; the order comes from the get_sort_number
     * endpoint and the rows are shown as received, with no sorting done here.
     */
    private void BindSortRlNo(String cls) {
        clsStudentModels.clear();
        // Notifying right after clearing blanks the visible list while the request is pending.
        defultAdapter.notifyDataSetChanged();
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("cls",cls));

        jc.SendRequest("get_sort_number", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // Each array element maps to one ClsStudentModel with every field read as a
                // string; a missing key makes getString throw JSONException out of this callback
                // before the adapter is notified.
                JSONArray array = new JSONArray(json);
                for (int s = 0; s < array.length(); s++) {
                    JSONObject obj = array.getJSONObject(s);
                    ClsStudentModel mod = new ClsStudentModel();
                    mod.setId(obj.getString("Id"));
                    mod.setName(obj.getString("Name"));
                    mod.setBatchId(obj.getString("BatchId"));
                    mod.setAdmissionId(obj.getString("AdmissionId"));
                    mod.setSection(obj.getString("section"));
                    mod.setSessionId(obj.getString("SessionId"));
                    mod.setSR_No(obj.getString("SR_No"));
                    mod.setCourseid(obj.getString("courseid"));
                    mod.setMimeType(obj.getString("MimeType"));
                    mod.setPictureId(obj.getString("PictureId"));
                    mod.setRollNumber(obj.getString("RollNumber"));
                    mod.setCls(obj.getString("cls"));
                    mod.setStudentId(obj.getString("StudentId"));
                    mod.setPrsnt(obj.getString("prsnt"));


                    clsStudentModels.add(mod);

                }
                defultAdapter.notifyDataSetChanged();
                // Called after the notify so the visibility switch sees the final row count.
                BindDataToView();

            }

            @Override
            public void onPostError(String msg) {


                // The list was cleared before the request, so on failure this shows the no-record
                // view.
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }

    /**
     * Same flow as BindSortRlNo but against get_sort_atoz, which returns the section ordered by
     * name.
     */
    private void BindSortAtoZ(String cls) {
        clsStudentModels.clear();
        defultAdapter.notifyDataSetChanged();
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("cls",cls));
        jc.SendRequest("get_sort_atoz", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array = new JSONArray(json);
                for (int s = 0; s < array.length(); s++) {
                    JSONObject obj = array.getJSONObject(s);
                    ClsStudentModel mod = new ClsStudentModel();
                    mod.setId(obj.getString("Id"));
                    mod.setName(obj.getString("Name"));
                    mod.setBatchId(obj.getString("BatchId"));
                    mod.setAdmissionId(obj.getString("AdmissionId"));
                    mod.setSection(obj.getString("section"));
                    mod.setSessionId(obj.getString("SessionId"));
                    mod.setSR_No(obj.getString("SR_No"));
                    mod.setCourseid(obj.getString("courseid"));
                    mod.setMimeType(obj.getString("MimeType"));
                    mod.setPictureId(obj.getString("PictureId"));
                    mod.setRollNumber(obj.getString("RollNumber"));
                    mod.setCls(obj.getString("cls"));
                    mod.setStudentId(obj.getString("StudentId"));
                    mod.setPrsnt(obj.getString("prsnt"));


                    clsStudentModels.add(mod);

                }

                defultAdapter.notifyDataSetChanged();
                BindDataToView();

            }

            @Override
            public void onPostError(String msg) {

                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }
    /**
     * Loads the section's students in the endpoint's default order; it runs on every class
     * selection, after BindAdapter has already cleared the list.
     */
    private void BindData(String cls) {
        clsStudentModels.clear();
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("cls",cls));
        jc.SendRequest("get_cls_std_2", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array = new JSONArray(json);
                for (int s = 0; s < array.length(); s++) {
                    JSONObject obj = array.getJSONObject(s);
                    ClsStudentModel mod = new ClsStudentModel();
                    mod.setId(obj.getString("Id"));
                    mod.setName(obj.getString("Name"));
                    mod.setBatchId(obj.getString("BatchId"));
                    mod.setAdmissionId(obj.getString("AdmissionId"));
                    mod.setSection(obj.getString("section"));
                    mod.setSessionId(obj.getString("SessionId"));
                    mod.setSR_No(obj.getString("SR_No"));
                    mod.setCourseid(obj.getString("courseid"));
                    mod.setMimeType(obj.getString("MimeType"));
                    mod.setPictureId(obj.getString("PictureId"));
                    mod.setRollNumber(obj.getString("RollNumber"));
                    mod.setCls(obj.getString("cls"));
                    mod.setStudentId(obj.getString("StudentId"));
                    mod.setPrsnt(obj.getString("prsnt"));


                    clsStudentModels.add(mod);

                }

                defultAdapter.notifyDataSetChanged();
                BindDataToView();

            }

            @Override
            public void onPostError(String msg) {

                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }



    /**
     * Chooses between the list and the no-record view from the current row count: 0 rows shows
     * txnorecord and hides the list, while 3 rows hides txnorecord and shows the list.
     */
    private void BindDataToView() {

        if (clsStudentModels.size() > 0) {
            txnorecord.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
        } else {
            txnorecord.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.GONE);
        }

    }
    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Only the get_cls tag is handled here; responses with any other tag are ignored.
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
                // The adapter is notified after each appended class, so the spinner sees its first
                // item as soon as it is added.
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
