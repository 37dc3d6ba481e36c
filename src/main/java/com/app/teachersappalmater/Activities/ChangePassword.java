/*
 * Lets the signed-in teacher set a new password. The button requires a non-empty entry, then
 * ChangePasswords sends change_password with the teacher's employee number as user_nm and the new
 * password as pass. onPostSuceess reports success and opens Dashboard, while onPostError shows the
 * service's message.
 */
package com.app.teachersappalmater.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONException;

public class ChangePassword extends AppCompatActivity implements JsonCallbacks {
    EditText tx_pass;
    ArrayList<NetParam> param;
    TeacherModel teacherModel;
    TextView bt_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // Read once here; ChangePasswords takes the employee number from it.
        teacherModel = SessionManage.getCurrentUser(getApplicationContext());
        ImageView back_bt = findViewById(R.id.back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt_pass = findViewById(R.id.bt_pass);
        tx_pass = findViewById(R.id.tx_pass);
        bt_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so any non-empty text, even one character, is sent as
                // typed.
                if(tx_pass.getText().length()==0)
                {
                    tx_pass.setError("Please Enter Password !");
                }else
                {
                    // Dashboard starts once the reply confirms the change. This screen is not
                    // finished and stays on the back stack.
                    ChangePasswords();
                }
            }
        });
    }

    private void ChangePasswords() {
        // The field is replaced on every call, so a second press sends a fresh list with no
        // entries left from an earlier attempt.
        param = new ArrayList<>();
        CallJson jc = new CallJson(ChangePassword.this);
        param.add(new NetParam("user_nm", teacherModel.getEmployeeNumber()));
        param.add(new NetParam("pass", tx_pass.getText().toString()));
        jc.SendRequest("change_password", param, ChangePassword.this, "change_password", "Please wait while verifying..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Any success reply is treated as a completed change; json is not read.
        UserUtil.ShowMsg("Password Change !",ChangePassword.this);
        Intent intent = new Intent(ChangePassword.this,Dashboard.class);
        startActivity(intent);
    }

    /**
     * A failure shows the service's message and the screen stays open.
     */
    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg(msg,ChangePassword.this);
    }
}
