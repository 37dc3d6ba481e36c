/*
 * Signs a teacher in and starts the session. The button first checks that both fields have text,
 * then Login sends the employee number and password as the "login" request. CallJson returns the
 * reply to onPostSuceess on the main thread. That method reads the first JSON object into a
 * TeacherModel, stores it through SessionManage and replaces this screen with the Dashboard.
 * Failures come back through onPostError.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * The launcher: signs the teacher in with employee number and password, keeps the teacher with
 * SessionManage and opens the Dashboard.
 */
public class LoginActivity extends AppCompatActivity implements JsonCallbacks {
    EditText tx_user, tx_pass;
    TextView bt_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        tx_user = findViewById(R.id.tx_user);
        tx_pass = findViewById(R.id.tx_pass);
        bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user field is checked first, so with both fields empty only the
                // employee-number error appears and nothing is sent.
                if (tx_user.getText().length() == 0)
                    tx_user.setError("Please Enter Employee Number !");
                else if (tx_pass.getText().length() == 0)
                    tx_pass.setError("Please Enter Password !");
                else Login();
            }
        });
    }

    private void Login() {
        ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("user_nm", tx_user.getText().toString()));
        param.add(new NetParam("pass", tx_pass.getText().toString()));
        // "LOGIN" is the tag, but onPostSuceess ignores it because this screen sends only one kind
        // of request.
        jc.SendRequest("login", param, this, "LOGIN", "Please wait while verifying..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // The reply must be a JSON array whose element 0 has every key read below. An empty array
        // or a missing key throws JSONException, which CallJson logs; the user then stays on this
        // screen with no message.
        JSONObject obj = new JSONArray(json).getJSONObject(0);
        TeacherModel teacher = new TeacherModel();
        teacher.setId(obj.getString("Id"));
        teacher.setEmployeeNumber(obj.getString("EmployeeNumber"));
        teacher.setName(obj.getString("Name"));
        teacher.setEmployeeCategoryId(obj.getString("EmployeeCategoryId"));
        teacher.setJobTitle(obj.getString("JobTitle"));
        teacher.setMobilePhone(obj.getString("MobilePhone"));
        teacher.setHomeAddressLine1(obj.getString("HomeAddressLine1"));
        teacher.setEmployeePositionId(obj.getString("EmployeePositionId"));
        teacher.setEmployeeDepartmetId(obj.getString("EmployeeDepartmetId"));
        teacher.setDateOfBirth(obj.getString("DateOfBirth"));
        teacher.setStatus(obj.getString("Status"));
        teacher.setFirstName(obj.getString("FirstName"));
        teacher.setRole(obj.getString("Role"));
        teacher.setOfficeAddressLine1(obj.getString("OfficeAddressLine1"));
        teacher.setOfficeAddressLine2(obj.getString("OfficeAddressLine2"));
        // The teacher is stored before the Dashboard starts, so screens opened from the menu can
        // read the session.
        SessionManage.setCurrentUser(getApplicationContext(), teacher);
        startActivity(new Intent(LoginActivity.this, Dashboard.class));
        // finish removes the sign-in screen from the back stack, so back from the Dashboard leaves
        // the app instead of returning here.
        finish();
    }

    /**
     * A refused sign-in shows the service's message.
     */
    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg(msg, LoginActivity.this);
    }
}
