/*
 * Shows a class attendance report and lets a teacher close attendance for a section. On creation
 * it fills the class spinner from the get_cls request. Picking a date in the dialog writes it into
 * the date field as yyyy-MM-dd. The find button sends the selected section id and that text to
 * get_cls_std_atndnc_rpt, whose rows fill the student list. The close button relies on the section
 * id from the last find: it refuses until a find has run, then sends add_attandance_closing with
 * the teacher's employee number and closes the screen on success.
 */
package com.app.teachersappalmater.ReportClasses;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.StdatndnceAdapter;
import com.app.teachersappalmater.Models.ClsStudentModel;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.Models.classModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;
import com.app.teachersappalmater.Utils.SessionManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonCallbacks so it can be passed as the callback for the closing request; the other
 * requests use their own anonymous callbacks.
 */
public class ListAttandance extends AppCompatActivity implements JsonCallbacks {
    Spinner sp_cls;
    ListView listView;
    LinearLayout txnorecord;
    TextView btfind, bt_close;
    EditText tx_todate;
    StdatndnceAdapter stdatndnceAdapter;
    TeacherModel teacherModel;
    /**
     * Section id of the class chosen at the last find; null until then, which the close button
     * checks before sending.
     */
    String sectionId;
    /**
     * Backing list of the spinner adapter; the find button indexes it with the spinner position,
     * which works because both refer to the same list.
     */
    ArrayList<classModel> classModels = new ArrayList<>();
    /**
     * Rows of the report, shared by reference with the list adapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    ArrayList<ClsStudentModel> clsStudentModels = new ArrayList<>();
    ArrayAdapter<classModel> classModelArrayAdapter;
    /**
     * Holds the last picked date; it starts at the current moment, so the first dialog opens on
     * today.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_attandance);
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        btfind = findViewById(R.id.btfind);
        sp_cls = findViewById(R.id.sp_cls);
        listView = findViewById(R.id.list_view);
        txnorecord = findViewById(R.id.txnorecord);
        tx_todate = findViewById(R.id.tx_todate);
        bt_close = findViewById(R.id.bt_close);
        ImageView back_bt = findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged;
                // day 5 of the third month arrives as month 2 and updateLabel prints it as 03.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        btfind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spinner positions line up with classModels because the adapter is backed by that
                // list; the position is -1 while no item exists.
                int pos = sp_cls.getSelectedItemPosition();
                // nothing selected while the class list is empty
                if (pos < 0) {
                    return;
                }
                sectionId = String.valueOf(classModels.get(pos).getSectionid());
                // The date field's text is sent as it stands, so if no date has been picked it is
                // whatever the field already holds.
                GetData(sectionId, tx_todate.getText().toString());
            }
        });
        tx_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(ListAttandance.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The adapter is bound to the list instance that GetData later clears and refills.
        stdatndnceAdapter = new StdatndnceAdapter(ListAttandance.this, clsStudentModels);
        listView.setAdapter(stdatndnceAdapter);
        clsStudentModels.clear();
        // A fresh list is made before the spinner adapter is built, so that adapter and
        // LoadClasses share this instance.
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(ListAttandance.this, android.R.layout.simple_spinner_item, classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);
        // Classes are requested only after the adapter is set, so rows added by the response reach
        // the spinner.
        LoadClasses();

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No section until a search has run.
                if (sectionId == null) {
                    UserUtil.ShowMsg("Please Find a Class first !", ListAttandance.this);
                    return;
                }
                ArrayList<NetParam> param = new ArrayList<>();
                CallJson jc = new CallJson(ListAttandance.this);
                // batch_id carries the section id from the last find, not the spinner's current
                // choice, so changing the spinner without finding again still closes the earlier
                // section.
                param.add(new NetParam("batch_id", sectionId));
                param.add(new NetParam("tchr_id", teacherModel.getEmployeeNumber()));
                jc.SendRequest("add_attandance_closing", param, ListAttandance.this, "add_attandance_closing", "Please wait....");

            }
        });
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        UserUtil.ShowMsg("Closing Complated !", ListAttandance.this);
        finish();

    }

    @Override
    public void onPostError(String msg) {

    }

    private void LoadClasses() {
        classModels.clear();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(ListAttandance.this);
        jc.SendRequest("get_cls", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // getString throws JSONException when a key is missing, so every row must carry
                // all six keys; rows are appended in reply order, which becomes the spinner order.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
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

            @Override
            public void onPostError(String msg) {
            }
        }, "LOGIN", "Please wait while getting..");
    }

    private void GetData(String classId, String date) {
        // Clearing and notifying before the request removes the previous report from view while
        // the new one loads.
        clsStudentModels.clear();
        stdatndnceAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(ListAttandance.this);
        param.add(new NetParam("cls", classId));
        param.add(new NetParam("dt", date));
        jc.SendRequest("get_cls_std_atndnc_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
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
                    // The attendance value is kept as the raw string the reply holds.
                    mod.setPrsnt(obj.getString("prsnt"));
                    clsStudentModels.add(mod);
                }
                // Notify first so the list shows the new rows, then switch between list and empty
                // message by row count.
                stdatndnceAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                // On failure the list is already empty from the clear at the top, so this shows
                // the no-record message.
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }


    private void BindDataToView() {
        // Any rows show the list and hide the empty message; zero rows do the opposite.
        if (clsStudentModels.size() > 0) {
            txnorecord.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            txnorecord.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }


    private void updateLabel() {
        // Four-digit year, then month and day with leading zeros; Locale.US keeps ASCII digits
        // whatever the device locale.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tx_todate.setText(sdf.format(myCalendar.getTime()));
    }

}
