/*
 * Shows homework report rows for the signed-in teacher, filtered by a class picked from a spinner.
 * onCreate calls LoadSpinner, which attaches an adapter over classModels and then requests the
 * class list; the activity's onPostSuceess appends each class to that list. Each spinner selection
 * passes the chosen class's sectionid to BindData, which clears hws, requests the report and fills
 * hws for HWAdapter. After a report reply, on success or error, BindDataToView toggles the "no
 * record" panel.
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

import com.app.teachersappalmater.Adapter.HWAdapter;
import com.app.teachersappalmater.Models.HW;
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

public class HWReports extends AppCompatActivity implements JsonCallbacks {

    Spinner sp_cls;
    ListView listView;
    LinearLayout txnorecord;
    ArrayAdapter<classModel> classModelArrayAdapter;
    TeacherModel teacherModel;
    /**
     * Backs the class spinner. LoadSpinner replaces it together with the adapter, and
     * onPostSuceess later appends to it, so all three must refer to the same instance.
     */
    ArrayList<classModel> classModels=new ArrayList<>();
    /**
     * Report rows shown by HWAdapter; cleared and refilled in place on each class selection.
     */
    ArrayList<HW> hws=new ArrayList<>();
    HWAdapter hwAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_report);
        // The session user provides the employee number that BindData sends as tid.
        teacherModel= SessionManage.getCurrentUser(getApplicationContext());
        ImageView bt_back=findViewById(R.id.back_bt);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sp_cls=findViewById(R.id.sp_cls);
        listView=findViewById(R.id.list_view);
        txnorecord=findViewById(R.id.txnorecord);
        LoadSpinner();
        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is taken from the spinner itself. For example, choosing the first
                // class gives pos 0, and classModels.get(0).getSectionid() is sent as batch_id.
                int pos = sp_cls.getSelectedItemPosition();
                // The section id is sent here as batch_id, where the e-learning report sends the
                // class id.
                String cls=String.valueOf(classModels.get(pos).getSectionid());
                BindData(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // BindData notifies hwAdapter, so the adapter must be set before any selection reaches it.
        hwAdapter=new HWAdapter(HWReports.this,hws);
        listView.setAdapter(hwAdapter);
        hws.clear();
    }
    private void BindData(String cls)
    {
        // Empties the list and refreshes it first, so the previous class's rows disappear even if
        // the request fails.
        hws.clear();
        hwAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param=new ArrayList<>();
        CallJson jc=new CallJson(this);
        param.add(new NetParam("tid",teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch_id",cls));
        // The anonymous callback ignores the method argument, so the "LOGIN" tag here is not
        // checked.
        jc.SendRequest("get_hw_rpt", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // Each array element becomes one HW row; a missing key makes getString throw
                // JSONException, which stops parsing before the refresh.
                JSONArray array=new JSONArray(json);
                for (int s=0;s<array.length();s++)
                {
                    JSONObject obj=array.getJSONObject(s);
                    HW fs=new HW();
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
                    fs.setIs_approved(obj.getString("is_approved"));
                    hws.add(fs);
                }
                hwAdapter.notifyDataSetChanged();
                BindDataToView();
            }

            @Override
            public void onPostError(String msg) {
                // On error the list stays empty after the clear above, so the panel is shown.
                BindDataToView();
            }
        }, "LOGIN", "Please wait while getting..");
    }
    /**
     * Shows the "no record" panel exactly when hws is empty, and hides it otherwise.
     */
    private void BindDataToView() {
        if (hws.size()>0)
        {
            txnorecord.setVisibility(View.GONE);
        }
        else
        {
            txnorecord.setVisibility(View.VISIBLE);
        }
    }

    private void LoadSpinner() {
        // The new list must be created before the adapter and before LoadClasses, because the
        // reply handler appends to classModels and notifies classModelArrayAdapter, and both have
        // to point at this instance.
        classModels=new ArrayList<>();
        classModelArrayAdapter=new ArrayAdapter<>(HWReports.this, android.R.layout.simple_spinner_item,classModels);
        classModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_cls.setAdapter(classModelArrayAdapter);
        LoadClasses();
    }

    private void LoadClasses() {
        CallJson jc=new CallJson(HWReports.this);
        // Sends no parameters, with the activity as callback and "get_cls" as the tag that
        // onPostSuceess matches.
        jc.SendRequest("get_cls", null,  this, "get_cls", "Please wait while Loading..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Replies with any other tag are ignored.
        if (method.equals("get_cls"))
        {
            JSONArray array=new JSONArray(json);
            for (int s=0;s<array.length();s++)
            {
                JSONObject obj=array.getJSONObject(s);
                classModel mod=new classModel();
                mod.setId(obj.getString("Id"));
                mod.setName(obj.getString("Name"));
                mod.setClsid(obj.getString("clsid"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setSection(obj.getString("section"));
                mod.setSectionid(obj.getString("sectionid"));
                // Rows are appended without clearing, so a second get_cls reply would add its
                // classes after the first set. The spinner is refreshed after each row.
                classModels.add(mod);
                classModelArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Errors from the class request are ignored, and the spinner keeps the entries it already has.
     */
    @Override
    public void onPostError(String msg) {

    }
}
