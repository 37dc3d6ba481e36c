/*
 * Lets a teacher pick a class, then one of its students, see that student's name, class, admission
 * id and photo, and post an attendance entry with a reason. onCreate loads the classes through
 * CallJson with this activity as the callback. Choosing a class calls BindStudent, which fills the
 * student list through its own callback, and choosing a student fills the text fields and loads
 * the photo. The submit button checks those fields and then calls MarkAttandance, whose reply also
 * reaches onPostSuceess. The two lists are shared by the spinner adapters and the callbacks, so
 * they are only cleared or appended to, and each change is followed by notifyDataSetChanged.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.teachersappalmater.Models.ClsStudentModel;
import com.app.teachersappalmater.Models.TeacherModel;
import com.app.teachersappalmater.Models.classModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.ReportClasses.ListAttandance;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;
import com.app.teachersappalmater.Utils.SessionManage;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkAttandancePage extends AppCompatActivity implements JsonCallbacks {
    /**
     * The selected position of sp_cls indexes classModels, and that of sp_std indexes
     * clsStudentModels, so each spinner must stay in step with its list.
     */
    Spinner sp_std,sp_cls;
    TeacherModel teacherModel;
    /**
     * Each adapter keeps a reference to the list it was built on, so after onCreate this list must
     * be changed in place and never reassigned, or the spinner would stop seeing updates.
     */
    ArrayList<classModel> classModels = new ArrayList<>();
    ArrayAdapter<classModel> classModelArrayAdapter;
    ArrayList<ClsStudentModel> clsStudentModels = new ArrayList<>();
    ArrayAdapter<ClsStudentModel> clsStudentModelArrayAdapter;
    ImageView std_img,list_bt;
    TextView nm,cls,rlno,bt_mrktndnc,rsn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mark_attandance);
        // The session's teacher supplies the employee number that MarkAttandance sends as tchrid.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sp_std = findViewById(R.id.sp_std);
        sp_cls = findViewById(R.id.sp_cls);
        std_img = findViewById(R.id.std_img);
        nm=findViewById(R.id.nm);
        cls=findViewById(R.id.cls);
        rlno=findViewById(R.id.rlno);
        bt_mrktndnc=findViewById(R.id.bt_mrktndnc);
        rsn=findViewById(R.id.rsn);
        list_bt=findViewById(R.id.list_bt);

        bt_mrktndnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name, class and admission-id fields are only filled by picking a student, so
                // an empty one means no student is chosen; they outlive a change to a class with no
                // students, which the position check refuses. The first failed check gets the
                // error and no request is sent.
                if (nm.getText().length() == 0) {
                    nm.setError("Please select Student !");
                } else if (cls.getText().length() == 0) {
                    cls.setError("Please select Student !");
                } else if (rlno.getText().length() == 0) {
                    rlno.setError("Please select Student !");
                } else if (sp_std.getSelectedItemPosition() < 0 || sp_std.getSelectedItemPosition() >= clsStudentModels.size()) {
                    nm.setError("Please select Student !");
                } else if(rsn.getText().length()==0) {
                    rsn.setError("Enter Reason !");
                } else{
                    MarkAttandance();
                }
            }
        });

        // The lists are recreated here, before their adapters are built, so the adapters and every
        // later callback share these same list objects.
        classModels = new ArrayList<>();
        classModelArrayAdapter = new ArrayAdapter<classModel>(this, R.layout.spinner_row, classModels);
        classModelArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
        sp_cls.setAdapter(classModelArrayAdapter);

        clsStudentModels = new ArrayList<>();
        clsStudentModelArrayAdapter = new ArrayAdapter<ClsStudentModel>(this, R.layout.spinner_row, clsStudentModels);
        clsStudentModelArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
        sp_std.setAdapter(clsStudentModelArrayAdapter);

        CallJson jc = new CallJson(this);
        // "get_cls" is both the service name and the method tag that onPostSuceess checks to tell
        // the class reply apart from the attendance reply.
        jc.SendRequest("get_cls" , null, this, "get_cls", "Please wait while Loading..");

        sp_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int pos = sp_cls.getSelectedItemPosition();
                // The section id, not the Id or clsid field, is what identifies the class to the
                // student service and is later sent as batch.
                String cls = String.valueOf(classModels.get(pos).getSectionid());
                BindStudent(cls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_std.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int pos=sp_std.getSelectedItemPosition();
                String n= String.valueOf(clsStudentModels.get(pos).getName());
                // For a student with cls "5", section "A" and admission id "1023", the fields read
                // "Class : 5 (A) " and "Admission Id : 1023".
                String c="Class : "+clsStudentModels.get(pos).getCls()+" ("+clsStudentModels.get(pos).getSection()+") ";
                String r= "Admission Id : "+clsStudentModels.get(pos).getAdmissionId();
                String p= String.valueOf(clsStudentModels.get(pos).getPictureId());
                String m=String.valueOf(clsStudentModels.get(pos).getMimeType());

                nm.setText(n);
                cls.setText(c);
                rlno.setText(r);
                // With an empty picture id the image view goes back to the default picture.
                if (!p.equals("")) {
                    GetImageName(p,m);
                } else {
                    Picasso.with(MarkAttandancePage.this).load(R.drawable.stdnt).into(std_img);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        list_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attendance list screen opens with no extras, so it gets nothing from this
                // screen's selection.
                startActivity(new Intent(MarkAttandancePage.this,ListAttandance.class));
            }
        });
    }


    /**
     * Reads both spinners' current positions, so it relies on the click handler having confirmed
     * that the student position is inside clsStudentModels.
     */
    private void MarkAttandance(){
        ArrayList<NetParam> param=new ArrayList<>();
        CallJson jc=new CallJson(this);
        int pos = sp_cls.getSelectedItemPosition();
        int pos1 = sp_std.getSelectedItemPosition();
        String cls = String.valueOf(classModels.get(pos).getSectionid());
        String std = String.valueOf(clsStudentModels.get(pos1).getStudentId());
        String ssn=String.valueOf(clsStudentModels.get(pos1).getSessionId());
        // batch carries the class's section id, the same value BindStudent used to fetch the
        // students.
        param.add(new NetParam("tchrid",teacherModel.getEmployeeNumber()));
        param.add(new NetParam("batch",cls));
        param.add(new NetParam("stdid", std));
        param.add(new NetParam("ssnid",ssn));
        param.add(new NetParam("rsn",rsn.getText().toString()));

        // The reply comes back to onPostSuceess tagged "add_hw"; any tag other than "get_cls" is
        // handled there as a marked attendance.
        jc.SendRequest("add_attandance",param,this,"add_hw","Please wait....");
    }

    /**
     * Builds the photo location from the picture id and the MIME type and loads it into std_img.
     */
    private void GetImageName(String id,String mimtype){
        int picid=Integer.parseInt(id);
        // Picture files are named by the id zero-padded to nine digits
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumIntegerDigits(9);
        nf.setMinimumIntegerDigits(9);
        nf.setGroupingUsed(false);
        // With id "42" this gives "000000042", and with MIME type "image/jpeg" the extension
        // becomes "jpeg", so the file is "000000042.jpeg"; an id longer than nine digits keeps
        // only its low nine digits.
        String st = nf.format(picid);
        String exe=mimtype.replace("image/","");
        Picasso.with(this).load("https://portal.example/images/Pictures/"+st+"."+exe).into(std_img);
    }

    /**
     * Clears the student list, and tells the spinner, before the request: the spinner then picks
     * and reports a student of the new list as it arrives, so the fields never show one student
     * while another is sent. A failed request leaves the list empty and shows the error.
     */
    private void BindStudent(String cls) {
        clsStudentModels.clear();
        clsStudentModelArrayAdapter.notifyDataSetChanged();
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("cls", cls));
        jc.SendRequest("get_cls_std", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String json, String method) throws JSONException {
                // Each element of the reply array becomes one ClsStudentModel, and every key read
                // here must be present, because getString throws JSONException for a missing key.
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
                    clsStudentModels.add(mod);
                    // The adapter is notified after each added student, so the spinner refreshes
                    // as the list grows.
                    clsStudentModelArrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPostError(String msg) {
                UserUtil.ShowMsg(msg, MarkAttandancePage.this);
            }
        }, "get_cls_std", "Please wait while getting..");
    }


    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // The method tag tells the class list reply apart from the attendance reply, since both
        // arrive at this callback.
        if(method.equals("get_cls")) {
            JSONArray array=new JSONArray(json);
            for(int s=0;s<array.length();s++){
                JSONObject obj = array.getJSONObject(s);
                classModel mod = new classModel();
                mod.setId(obj.getString("Id"));
                mod.setName(obj.getString("Name"));
                mod.setClsid(obj.getString("clsid"));
                mod.setSessionId(obj.getString("SessionId"));
                mod.setSection(obj.getString("section"));
                mod.setSectionid(obj.getString("sectionid"));
                // New classes are appended to the list the adapter already holds, which keeps the
                // spinner positions matching classModels.
                classModels.add(mod);
                classModelArrayAdapter.notifyDataSetChanged();
            }

        }else{
            // The attendance post succeeded, so the screen closes and returns to the one that
            // opened it.
            UserUtil.ShowMsg("Attandance Marked !",this);
            finish();
        }
    }

    /**
     * A failed class load or attendance post shows the service's error.
     */
    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg(msg,this);
    }

}
