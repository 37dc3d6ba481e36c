/*
 * Shows a teacher's report rows in a list. The rows are fetched either by the class section,
 * subject and period chosen in three spinners, or by one date picked in a dialog. Loading is
 * chained through selection: the class reply fills the class spinner, choosing a class fetches
 * that section's subjects, and choosing a subject or period fetches the report. Both report
 * requests clear and refill the one dtModels list that the ListView's adapter holds, and
 * BindDataToView then shows or hides the no-record panel. Two buttons swap which filter panel is
 * on screen, and the date label carries the date that the find button sends.
 */
package com.app.teachersappalmater.ReportClasses;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.DTAdapter;
import com.app.teachersappalmater.Models.DTModel;
import com.app.teachersappalmater.Models.Subjct;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.Models.classModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Utils.SessionManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTReport extends AppCompatActivity{

    /**
     * cls holds the selected section id, subjctid the selected subject's s_id and periodno the
     * selected period text. Each stays null until its spinner first reports a selection, and each
     * listener reads the values the other listeners stored.
     */
    Spinner sp_cls,sp_subjct,sp_period;
    String cls,subjctid,periodno;
    ArrayAdapter<classModel> classModelArrayAdapter;
    /**
     * LoadSpinner replaces this list with the one the class adapter wraps, so the list made here
     * is never shown.
     */
    ArrayList<classModel> classModels = new ArrayList<>();
ArrayAdapter<Subjct> subjctArrayAdapter;
ArrayList<Subjct> subjcts = new ArrayList<>();
ArrayAdapter<String> adapter;
 ArrayList<String> strings = new ArrayList<>();
  TeacherModel teacherModel;
    ArrayList<DTModel> dtModels = new ArrayList<>();
 DTAdapter dtAdapter;
ListView listView;
    TextView dt,btfind,btcl,btdt;
    /**
     * Holds the date the picker opens on and the label shows. It starts at the current date and
     * time, and onDateSet changes only year, month and day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    LinearLayout txnorecord,sp,dtfilter;
    /**
     * The fixed choices for the period spinner. The chosen string goes out unchanged as the pid
     * parameter.
     */
    private static final String[] period = {"1","2","3","4","5","6","7","8"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_rpt);
        // The signed-in teacher. Its employee number is the tid sent with both report requests, so
        // it must be present before either of them runs.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back_bt = findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         dt = findViewById(R.id.dt);
       btfind = findViewById(R.id.btfind);
         sp_cls = findViewById(R.id.sp_cls);
         sp_subjct = findViewById(R.id.sp_subjct);
         sp_period = findViewById(R.id.sp_period);
         listView = findViewById(R.id.list_view);
         txnorecord = findViewById(R.id.txnorecord);
         btcl = findViewById(R.id.btcl);
         btdt = findViewById(R.id.btdt);
         sp = findViewById(R.id.sp);
         dtfilter = findViewById(R.id.dtfilter);
          // Fills the date label before any pick, so pressing find without opening the dialog
          // sends today's date.
          updateLabel();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored as given.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        btdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Shows the date filter and hides the spinner panel, and btcl does the reverse.
             // Neither one clears the list, so the last report stays on screen after switching.
             dtfilter.setVisibility(View.VISIBLE);
             sp.setVisibility(View.GONE);
            }
        });
        btcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               sp.setVisibility(View.VISIBLE);
               dtfilter.setVisibility(View.GONE);
            }
        });
        // LoadSpinner() must run before LoadClasses(). It creates classModelArrayAdapter and the
        // classModels list that the get_cls callback fills and notifies.
        LoadSpinner();
        LoadClasses();

        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos = sp_cls.getSelectedItemPosition();
           // The section id, not the class id, identifies the class here. It goes out as batch_id
           // for both the subject list and the report.
           cls = String.valueOf(classModels.get(pos).getSectionid());
                BindSubjct(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_subjct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos1 = sp_subjct.getSelectedItemPosition();
                // Stored so that a later period change can rerun the report with this subject.
                subjctid = String.valueOf(subjcts.get(pos1).getS_id());
                // Arguments go in the parameter order (subjctid, cls, periodno): subject id,
                // section id, period. BindData sends them as sbjid, batch_id and pid.
                BindData(subjctid,cls,periodno);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 periodno = sp_period.getSelectedItem().toString();
                // The initial selection comes before any subject: the subject's selection then
                // loads the report with this period.
                if (subjctid == null) return;
                // Changing the period re-runs the report with whatever class and subject are
                // currently stored in cls and subjctid.
                BindData(subjctid,cls,periodno);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter holds this same list object. Later code only clears and refills dtModels in
        // place and never reassigns it, so the ListView keeps tracking it.
        dtAdapter = new DTAdapter(DTReport.this,dtModels);
        listView.setAdapter(dtAdapter);
        // dtModels is still empty here. The clear only confirms that the shared list starts with no
        // rows.
        dtModels.clear();
        // Runs the date-wise fetch with the current label text. The spinner values are not read.
        btfind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindDataDateWise();
            }
        });
        dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Opens on the date held in myCalendar, so the dialog reopens on the last date
               // picked.
               new DatePickerDialog(DTReport.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Fetches report rows for one date through get_dt_rpt_datewise, sending only the teacher id
     * and the label text. Class, subject and period play no part.
     */
    private void BindDataDateWise() {
        // Emptied, and the adapter told, before the request goes out.
        dtModels.clear();
        dtAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("tid",teacherModel.getEmployeeNumber()));
        param.add(new NetParam("dt",dt.getText().toString()));
        jc.SendRequest("get_dt_rpt_datewise",param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // Every object must carry each key read below. A missing key makes getString throw
                // JSONException, which leaves the loop before notifyDataSetChanged and
                // BindDataToView run.
                JSONArray array = new JSONArray(json);
                for (int s=0;s<array.length();s++){
                    JSONObject obj = array.getJSONObject(s);
                DTModel fs = new DTModel();
                    fs.setBank(obj.getString("bank"));
                    fs.setBlank_1(obj.getString("blank_1"));
                    fs.setBlank_2(obj.getString("blank_2"));
                    fs.setBlank_3(obj.getString("blank_3"));
                    fs.setBlank_4(obj.getString("blank_4"));
                    fs.setEvent_date(obj.getString("Event_date"));
                    fs.setEvent_description(obj.getString("Event_description"));
                    fs.setEvent_tile(obj.getString("Event_tile"));
                    fs.setId(obj.getString("Id"));
                    fs.setOpration_date(obj.getString("Opration_date"));
                    fs.setResion(obj.getString("resion"));
                    fs.setIs_Holyday(obj.getString("Is_Holyday"));
                    fs.setSessionId(obj.getString("SessionId"));
                    fs.setCls(obj.getString("cls"));
                    fs.setBtchnm(obj.getString("btchnm"));
                    fs.setSubj(obj.getString("subj"));
                    fs.setHwid(obj.getString("hwid"));
                    fs.setCourseId(obj.getString("CourseId"));
                    fs.setTotal(obj.getString("total"));
                    fs.setTruecount(obj.getString("truecount"));
                    fs.setFalsecount(obj.getString("falsecount"));
                    // "ids" is the entry id that a row's delete and edit send.
                    fs.setIds(obj.getString("ids"));
               dtModels.add(fs);
                }
                // Notified once after the loop, while the spinner loaders notify once per row.
                dtAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            // dtModels was cleared before the call, so a failed request leaves the list empty and
            // shows the no-record panel.
            @Override
            public void onPostError(String msg) {
                BindDataToView();
            }
        },"get_dt_rpt","Please wait while getting..");

    }

    /**
     * Writes myCalendar as yyyy-MM-dd with Locale.US, so the digits stay ASCII whatever the device
     * locale. MM is one-based and zero-padded, so Calendar month 0 prints as 01; this is also the
     * form sent as dt.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches the class, subject and period report through get_dt_rpt. Each row is parsed exactly
     * as in BindDataDateWise, so any change to the row fields has to be made in both places.
     */
    private void BindData(String subjctid, String cls,String periodno) {
        dtModels.clear();
        dtAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("tid",teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id",cls));
        param.add(new NetParam("sbjid",subjctid));
        param.add(new NetParam("pid",periodno));
        jc.SendRequest("get_dt_rpt",param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array = new JSONArray(json);
                for (int s=0;s<array.length();s++){
                    JSONObject obj = array.getJSONObject(s);
                    DTModel fs = new DTModel();
                    fs.setBank(obj.getString("bank"));
                    fs.setBlank_1(obj.getString("blank_1"));
                    fs.setBlank_2(obj.getString("blank_2"));
                    fs.setBlank_3(obj.getString("blank_3"));
                    fs.setBlank_4(obj.getString("blank_4"));
                    fs.setEvent_date(obj.getString("Event_date"));
                    fs.setEvent_description(obj.getString("Event_description"));
                    fs.setEvent_tile(obj.getString("Event_tile"));
                    fs.setId(obj.getString("Id"));
                    fs.setOpration_date(obj.getString("Opration_date"));
                    fs.setResion(obj.getString("resion"));
                    fs.setIs_Holyday(obj.getString("Is_Holyday"));
                    fs.setSessionId(obj.getString("SessionId"));
                    fs.setCls(obj.getString("cls"));
                    fs.setBtchnm(obj.getString("btchnm"));
                    fs.setSubj(obj.getString("subj"));
                    fs.setHwid(obj.getString("hwid"));
                    fs.setCourseId(obj.getString("CourseId"));
                    fs.setTotal(obj.getString("total"));
                    fs.setTruecount(obj.getString("truecount"));
                    fs.setFalsecount(obj.getString("falsecount"));
                    fs.setIds(obj.getString("ids"));
                    dtModels.add(fs);
                }
                dtAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                BindDataToView();
            }
        },"get_dt_rpt","Please wait while getting..");
    }

    /**
     * The no-record panel is visible exactly when dtModels is empty.
     */
    private void BindDataToView(){
        if (dtModels.size() > 0){
            txnorecord.setVisibility(View.GONE);
        }
        else {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds each spinner to its adapter. The class and subject lists are replaced here and their
     * adapters wrap the new objects, so later code must only clear and refill these lists and
     * never reassign them.
     */
    private void LoadSpinner() {
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(this,
                android.R.layout.simple_spinner_item, classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);
        subjcts = new ArrayList<>();
        subjctArrayAdapter = new ArrayAdapter<Subjct>(this,
                android.R.layout.simple_spinner_item, subjcts);
        subjctArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_subjct.setAdapter(subjctArrayAdapter);
        strings = new ArrayList<>();
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, period);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_period.setAdapter(adapter);
    }
    /**
     * Loads every class with an empty parameter list. Once rows arrive, the spinner's selection of
     * a class starts the subject and report chain. An empty reply, or an error that is ignored,
     * leaves the spinner empty, and nothing further loads.
     */
    private void LoadClasses() {
        classModels.clear();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        jc.SendRequest("get_cls",param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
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
                    // Notifying inside the loop refreshes the spinner once per row. After the loop
                    // the result is the same as a single notify at the end.
                    classModelArrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPostError(String msg) {

            }
        },"LOGIN","Please wait while getting..");

    }

    /**
     * Clearing and notifying first empties the subject spinner while the request runs, so subjects
     * of the previously chosen class are not offered meanwhile. An error leaves the spinner empty,
     * and no report loads.
     */
    private void BindSubjct(String cls) {
        subjcts.clear();
        subjctArrayAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("batch_id",cls));
        jc.SendRequest("get_subjct",param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                JSONArray array = new JSONArray(json);
                for (int s=0;s<array.length();s++){
                    JSONObject obj = array.getJSONObject(s);
                    Subjct mod = new Subjct();
                    mod.setId(obj.getString("Id"));
                    mod.setName(obj.getString("Name"));
                    mod.setBatchId(obj.getString("BatchId"));
                    mod.setIsDeleted(obj.getString("IsDeleted"));
                    // s_id, not Id, is the value the subject listener later sends as sbjid.
                    mod.setS_id(obj.getString("s_id"));
                    subjcts.add(mod);
                    subjctArrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPostError(String msg) {

            }
        },"LOGIN","Please wait while getting..");

    }

}
