/*
 * Lets a teacher schedule a live class by picking a class from a list fetched from the server, a
 * from and to date, start and end times, and a link and passcode, then posting them. onCreate
 * binds the widgets and pickers, LoadSpinner attaches an empty adapter, and LoadClasses requests
 * "get_cls", whose reply onPostSuceess appends to classModels. On submit, the fields are validated
 * in order, AddClass builds the parameters and SendClass posts "add_liveclass". Any reply whose
 * method tag is not "get_cls" counts as that post succeeding, so it shows a message and closes the
 * screen.
 */
package com.app.teachersappalmater.Activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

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
 * Serves as the JsonCallbacks target for both of its requests and tells them apart by the method
 * tag passed to SendRequest.
 */
public class CreateLiveClass extends AppCompatActivity implements JsonCallbacks {
    EditText tx_class, tx_link, tx_todate, tx_fdate, tx_stime, tx_etime, tx_passcd;

    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayList<classModel> classModels = new ArrayList<>();

    Spinner sp_cls;
    TeacherModel teacherModel;
    TextView bt_submit;
    /**
     * stm and etm hold the 24-hour "HH:mm" times sent to the server, while the time fields show a
     * 12-hour form. They stay null until the matching time picker reports a choice.
     */
    String stm,etm;

    /**
     * Backs the "to" date picker (tx_todate), while fromCalendar backs the "from" date (tx_fdate).
     * Both start at today and keep the last picked day, so reopening a picker shows that day.
     */
    final Calendar toCalendar = Calendar.getInstance();
     final Calendar fromCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_live_class);
        // The session user is read once here and used again by AddClass for t_id and eid.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView bt_back = findViewById(R.id.back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear goes into the
        // calendar without any adjustment.
        DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, monthOfYear);
                toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToDate();
            }

        };
        DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDate();
            }

        };

        bt_submit = findViewById(R.id.bt_submit);
        sp_cls = findViewById(R.id.sp_cls);
        tx_class =findViewById(R.id.tx_class);
        tx_link =findViewById(R.id.tx_link);
        tx_todate =findViewById(R.id.tx_todate);
        tx_fdate =findViewById(R.id.tx_fdate);
        tx_stime =findViewById(R.id.tx_stime);
        tx_etime =findViewById(R.id.tx_etime);
        tx_passcd =findViewById(R.id.tx_passcd);

        // The passcode and link are prefilled from the teacher's two stored office address lines,
        // so submit can pass without typing them. Both fields remain editable.
        tx_passcd.setText(teacherModel.getOfficeAddressLine1());
        tx_link.setText(teacherModel.getOfficeAddressLine2());

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks stop at the first empty field, so each tap flags at most one field.
                // The time fields are checked by their shown text, not by stm or etm.
                if (tx_class.getText().length() == 0)
                    tx_class.setError("Enter Class Title");
                else if (tx_link.getText().length() == 0)
                    tx_link.setError("Enter Link");
                else if (tx_fdate.getText().length() == 0)
                    tx_fdate.setError("Enter From Date");
                else if (tx_todate.getText().length() == 0)
                    tx_todate.setError("Enter To Date");
                else if (tx_stime.getText().length() == 0)
                    tx_stime.setError("Enter Starting Time");
                else if (tx_etime.getText().length() == 0)
                    tx_etime.setError("Enter Ending Time");
                else if (tx_passcd.getText().length() == 0)
                    tx_passcd.setError("Enter Passcode");
                else if (sp_cls.getSelectedItemPosition() < 0)
                    UserUtil.ShowMsg("Select Class", CreateLiveClass.this);
                else AddClass();

            }
        });

        tx_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(CreateLiveClass.this, toDateListener, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        tx_fdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(CreateLiveClass.this, fromDateListener, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        tx_stime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time dialog opens at the current clock time on every tap, unlike the date
                // pickers, because no Calendar keeps the last chosen time.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                final TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(CreateLiveClass.this,android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // stm keeps the 24-hour value for the request, while the field shows a
                        // 12-hour hour with no AM or PM. For 15:05, stm is "15:05" and the field
                        // shows "03:05" followed by two spaces. Hours 0 and 12 both show as 12, so
                        // 00:30 shows "12:30".
                        stm = String.format(Locale.US, "%02d:%02d",selectedHour, selectedMinute);
                        tx_stime.setText(String.format("%02d:%02d %s", (selectedHour == 12 || selectedHour == 0) ? 12 : selectedHour % 12, selectedMinute, " "));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        tx_etime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                final TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(CreateLiveClass.this,android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                         // This is the same conversion as for the start time. For 09:40, etm is
                         // "09:40" and the field also shows "09:40", because hours 1 to 11 keep
                         // their value.
                         etm = String.format(Locale.US, "%02d:%02d",selectedHour, selectedMinute);
                        tx_etime.setText(String.format("%02d:%02d %s", (selectedHour == 12 || selectedHour == 0) ? 12 : selectedHour % 12, selectedMinute, " "));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });


        // Starts loading the class list only after the views are bound, because LoadSpinner needs
        // sp_cls.
        LoadSpinner();
    }

    private void LoadSpinner() {
        // onPostSuceess adds to this same list instance, so classModels must not be reassigned
        // after this point or the adapter would stop tracking the rows.
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(this, android.R.layout.simple_spinner_item, classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);

        LoadClasses();
    }

    private void LoadClasses() {
        CallJson jc = new CallJson(this);
        // No parameters are sent. The tag "get_cls" comes back as the method argument of
        // onPostSuceess and selects the branch that parses classes.
        jc.SendRequest("get_cls", null, this, "get_cls", "Please wait while Loading..");
    }


    void updateFromDate() {

        // yyyy-MM-dd with Locale.US keeps ASCII digits whatever the device locale is. This text is
        // what AddClass sends as fdate.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tx_fdate.setText(sdf.format(fromCalendar.getTime()));
    }

    void updateToDate() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tx_todate.setText(sdf.format(toCalendar.getTime()));
    }


    /**
     * Needs the get_cls reply to have filled the spinner, because the selected position indexes
     * classModels directly; the submit check refuses a position of -1. The class is sent by its
     * sectionid, not its Id.
     */
    private void AddClass() {
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        int pos = sp_cls.getSelectedItemPosition();
        String cls = String.valueOf((classModels.get(pos).getSectionid()));
        param.add(new NetParam("name_of_exam", tx_class.getText().toString()));
        // etm and stm send the picked 24-hour values, not the 12-hour text shown in the time
        // fields.
        param.add(new NetParam("etime", etm));
        param.add(new NetParam("fdate", tx_fdate.getText().toString()));
        param.add(new NetParam("link", tx_link.getText().toString()));
        param.add(new NetParam("stime", stm));
        param.add(new NetParam("todate", tx_todate.getText().toString()));
        param.add(new NetParam("passcode", tx_passcd.getText().toString()));
        // t_id carries the teacher's first name and eid carries the employee number, both taken
        // from the session user.
        param.add(new NetParam("t_id", teacherModel.getFirstName()));
        param.add(new NetParam("clsid", cls));
        param.add(new NetParam("avl", "Enable"));
        param.add(new NetParam("eid", teacherModel.getEmployeeNumber()));
        SendClass(jc, param);
    }

    /**
     * Posts the built list under the tag add_liveclass. That tag reaches onPostSuceess, where the
     * branch for anything other than get_cls treats it as success.
     */
    void SendClass(CallJson jc, ArrayList<NetParam> param) {
        jc.SendRequest("add_liveclass", param, this,"add_liveclass", "Please wait....");
    }



    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Besides get_cls, the only request this activity sends is add_liveclass, so reaching the
        // else branch means the class post returned.
        if (method.equals("get_cls")) {
            // Each element needs all six keys. getString throws JSONException on a missing key,
            // which stops parsing but leaves the rows already added in the list and spinner.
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
        } else {
            UserUtil.ShowMsg("Class Added Successfully !", CreateLiveClass.this);
            finish();
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
