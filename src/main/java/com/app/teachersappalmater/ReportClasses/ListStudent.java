/*
 * Shows which students joined a given live class on a chosen date. The class arrives as a
 * serialized LiveClassModel under the intent extra "data". Its name becomes the title, and its
 * description, name and batch become request parameters. Nothing loads on creation. Each date
 * picked in the dialog is written to the date field as dd-MM-yyyy, which triggers GetData; that
 * binds a new adapter to the shared list and sends get_list_join_std with the field's text. After
 * each reply or error, the empty-record message follows the row count.
 */
package com.app.teachersappalmater.ReportClasses;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Adapter.StudentAdapter;
import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.Models.StudentModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListStudent extends AppCompatActivity {
    ListView list_view;
    /**
     * Set once from the intent in onCreate; the title and every request read from it, so the extra
     * must be present.
     */
    LiveClassModel liveClassModel;
    LinearLayout txnorecord;
    StudentAdapter studentAdapter;
    EditText date_bt;
    TextView tx_title;

    /**
     * Starts at the current moment, so the dialog first opens on today and later reopens on the
     * last picked date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    List<StudentModel> studentModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_student);
        // The cast requires the extra to have been stored as a LiveClassModel.
        liveClassModel = (LiveClassModel) getIntent().getSerializableExtra("data");
        ImageView back_bt = findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_view = findViewById(R.id.list_view);
        txnorecord = findViewById(R.id.txnorecord);
        tx_title = findViewById(R.id.tx_title);
        date_bt = findViewById(R.id.date_bt);
        tx_title.setText(liveClassModel.getName_of_exam());
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // The picker's zero-based month matches Calendar.MONTH, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        date_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(ListStudent.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void updateLabel() {
        // Day first with leading zeros: day 5 of the third month becomes 05-03 followed by the
        // four-digit year, and this text is what the request sends as date_time.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        date_bt.setText(sdf.format(myCalendar.getTime()));
        // Every pick reloads the list, and the label is set just above so the request reads the
        // new date.
        GetData();


    }



    private void GetData() {
        // A new adapter is made and bound on every load, always over the same list instance.
        studentAdapter = new StudentAdapter(this, studentModels);
        list_view.setAdapter(studentAdapter);
        BindData();
    }

    private void BindData() {
        studentModels.clear();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(ListStudent.this);
        // The exam description travels as link_nm and the exam name as subject_nm, alongside the
        // picked date and the batch.
        param.add(new NetParam("link_nm", liveClassModel.getExam_description()));
        param.add(new NetParam("date_time", date_bt.getText().toString()));
        param.add(new NetParam("subject_nm", liveClassModel.getName_of_exam()));
        param.add(new NetParam("batch_id", liveClassModel.getBatch()));
        jc.SendRequest("get_list_join_std", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // Each object must have the four keys read below; a missing one makes getString
                // throw JSONException.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    StudentModel fs = new StudentModel();
                    fs.setStd_name(obj.getString("std_name"));
                    fs.setStd_regno(obj.getString("std_regno"));
                    fs.setDate_time(obj.getString("date_time"));
                    fs.setTime(obj.getString("time"));
                    studentModels.add(fs);
                }
                // Notify after the whole array is parsed, then update the empty message from the
                // new row count.
                studentAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                // The list was cleared before the request, so an error shows the no-record
                // message.
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }

    private void BindDataToView() {
        // Only the empty message changes; the list view itself is never hidden here.
        if (studentModels.size() > 0) {
            txnorecord.setVisibility(View.GONE);
        } else {
            txnorecord.setVisibility(View.VISIBLE);

        }

    }
}
