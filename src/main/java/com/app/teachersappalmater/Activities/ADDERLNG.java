/*
 * Lets a teacher post an e-learning entry with a title, a description, a YouTube link and a class.
 * onCreate binds the form and an empty course spinner, then LoadCourses sends get_course. Its
 * reply comes back through onPostSuceess, which fills courseModels and refreshes the spinner.
 * Submitting checks the fields in order and hands off to SaveData, which reads the chosen course
 * by spinner position and sends add_enrlng. Any reply other than get_course is taken as the add
 * succeeding and closes the screen.
 */
package com.app.teachersappalmater.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.CourseModel;
import com.app.teachersappalmater.Models.TeacherModel;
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

public class ADDERLNG extends AppCompatActivity implements JsonCallbacks {
    Spinner sp_cls;
    EditText tx_title,tx_descp,tx_ytlnk;
    TextView bt_submit;
    String stm,etm;
    TeacherModel teacherModel;
    ArrayList<CourseModel> courseModels = new ArrayList<>();
    ArrayAdapter<CourseModel> courseModelArrayAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_elrng);
        // The session teacher supplies the employee number that SaveData sends as blank_3.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sp_cls = findViewById(R.id.sp_cls);
        tx_title = findViewById(R.id.tx_title);
        tx_descp = findViewById(R.id.tx_descp);
        tx_ytlnk = findViewById(R.id.tx_ytlnk);
        bt_submit = findViewById(R.id.bt_submit);

        tx_descp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Checked on each key event, so once the description has 1000 or more characters
                // the alert appears. Its button clears the whole description rather than trimming
                // it. Returning false leaves the key to the field's normal handling.
                if(tx_descp.getText().length()>=1000)
                {
                    UserUtil.ODialog(ADDERLNG.this, "Alert", "Your Content is bigger than the Server Allow. Max Size limit is 1000 Word.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tx_descp.getText().clear();
                        }
                    });
                }

                return false;
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check is reported, so with an empty title and an empty
                // link just the title error shows. The class check catches position -1, which the
                // spinner gives while it has no items, as before the course reply arrives.
                if(tx_title.getText().length()==0)
                {
                    tx_title.setError("Please Enter Title");
                }else if(tx_descp.getText().length()==0)
                {
                    tx_descp.setError("Please Enter Description");
                }else if(tx_ytlnk.getText().length()==0)
                {
                    tx_ytlnk.setError("Please Enter Youtube Link");
                }else if(sp_cls.getSelectedItemPosition()<0)
                {
                    UserUtil.ShowMsg("Please Select Class",ADDERLNG.this);
                }
                else
                {
                    SaveData();
                }
            }
        });
        // The adapter wraps this exact list, so rows that onPostSuceess appends to courseModels
        // show up after notifyDataSetChanged. Reassigning the field later would detach it from the
        // spinner.
        courseModels = new ArrayList<>();
        courseModelArrayAdapter = new ArrayAdapter<CourseModel>(ADDERLNG.this, android.R.layout.simple_spinner_item, courseModels);
        courseModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(courseModelArrayAdapter);
        LoadCourses();
    }
    private void LoadCourses() {
        CallJson jc = new CallJson(ADDERLNG.this);
        jc.SendRequest("get_course", null, ADDERLNG.this, "get_course", "Please wait while Loading..");
    }
    private void SaveData() {
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(ADDERLNG.this);
        // The position indexes courseModels because that list backs the spinner. The submit check
        // keeps a position of -1 (no courses loaded) from reaching here.
        int pos = sp_cls.getSelectedItemPosition();
        // Example: if get_course returned three courses and the second is chosen, pos is 1 and cls
        // is that course's clsid, sent below as bank.
        String cls = String.valueOf(courseModels.get(pos).getClsid());
        param.add(new NetParam("Event_tile", tx_title.getText().toString()));
        param.add(new NetParam("Event_description", tx_descp.getText().toString()));
        param.add(new NetParam("blank_4", tx_ytlnk.getText().toString()));
        param.add(new NetParam("bank", cls));
        param.add(new NetParam("blank_3", teacherModel.getEmployeeNumber()));
        jc.SendRequest("add_enrlng", param, ADDERLNG.this, "add_enrlng", "Please wait....");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if(method.equals("get_course")) {
            // Each row must hold every key read below. getString throws JSONException on a missing
            // one, which ends the loop and leaves the rows added so far in the spinner.
            JSONArray array = new JSONArray(json);
            for (int s = 0; s < array.length(); s++) {
                JSONObject obj = array.getJSONObject(s);
                CourseModel mod = new CourseModel();
                mod.setId(obj.getString("Id"));
                mod.setName(obj.getString("Name"));
                mod.setClsid(obj.getString("clsid"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setSection(obj.getString("section"));
                mod.setSectionid(obj.getString("sectionid"));
                courseModels.add(mod);
                courseModelArrayAdapter.notifyDataSetChanged();

            }
        }else
        {
            // Reached by any reply other than get_course, such as add_enrlng; json is not read.
            UserUtil.ShowMsg("E-learning Added !",ADDERLNG.this);
            finish();
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
