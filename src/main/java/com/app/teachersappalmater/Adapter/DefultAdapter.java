/*
 * Lists a class's students for attendance, each row with a serial number, name, class and section,
 * admission and roll numbers, photo and a checkbox. The checkbox is ticked when the student's
 * present value is non-empty. Ticking sends a Present request and unticking an Absent request;
 * their success callbacks update the model so later binds show the new state, and their error
 * callbacks redraw the list to undo the tick. The context must be an Activity, since both requests
 * cast it.
 */
package com.app.teachersappalmater.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.teachersappalmater.Models.ClsStudentModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;
import com.app.teachersappalmater.Utils.SessionManage;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class DefultAdapter extends BaseAdapter {

    private List<ClsStudentModel> ItemList;
    private LayoutInflater layinflater;
    Context mcontext;
    String employeeNumber="",dt;

    public DefultAdapter(Context context, List<ClsStudentModel> itemList) {
        employeeNumber = SessionManage.getCurrentUser(context).getEmployeeNumber();
        ItemList = itemList;
        layinflater = LayoutInflater.from(context);
        mcontext = context;
    }

    public int getCount() {
        return (ItemList.size() > 0 ? ItemList.size() : 0);
    }

    public ClsStudentModel getItem(int position) {
        return ItemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClsStudentModel data = ItemList.get(position);
        RowView holder;
        if (convertView != null)
            holder = (RowView) convertView.getTag();
        else {
            convertView = layinflater.inflate(R.layout.item_std_default, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }
        // Serial numbers start at 1: position 0 shows "1. " before the name.
        int srno=position+1;

        holder.nm.setText(srno+". "+data.getName());
        holder.cls.setText("Class : "+data.getCls()+" ("+data.getSection()+") " );
        // For admission "A12" and roll "7" this reads "Admission No. : A12 Roll No. : 7".
        holder.rlno.setText("Admission No. : "+data.getAdmissionId()+" "+"Roll No. : "+data.getRollNumber());

        // An empty present value means unmarked; any other text ticks the box. Both branches run
        // because the row may be recycled, and the value must not be null.
        if(data.getPrsnt().equals("")){
            holder.chk_bx.setChecked(false);
        }
        else{
            holder.chk_bx.setChecked(true);

        }

        // Runs after the click has toggled the box, so isChecked gives the new state. The listener
        // is set on every bind, so it always acts on the row's current student.
        holder.chk_bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(holder.chk_bx.isChecked()){
                Present(data);
            }else{
                Absent(data);
            }
            }
        });


        // Today's date in "yyyy-MM-dd" form is stored in the dt field on every bind.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dt = dateFormat.format(date);


        // An empty picture id shows the bundled placeholder; otherwise the image is loaded from a
        // fixed remote folder by the name GetImageName builds.
        if(data.getPictureId().equals("")){
            holder.std_img.setImageResource(R.drawable.stdnt);
        }
        else{
            holder.std_img.invalidate();
            holder.std_img.setImageURI(Uri.parse("https://erp.school.example/images/Pictures/"+ GetImageName(data.getPictureId(),data.getMimeType())));
        }

        return convertView;
    }

    // Picture files are named by the zero-padded 9-digit id plus the mime subtype
    private String GetImageName(String picid,String ext){
        // The id must be a decimal integer in int range, or parseInt throws NumberFormatException.
        // Example: "1234" with "image/jpeg" gives "000001234.jpeg".
        int picidint = Integer.parseInt(picid);
        NumberFormat nf=NumberFormat.getInstance();
        // Minimum and maximum of nine digits pad short ids with zeros; with grouping off no
        // separators appear, and a ten-digit id keeps only its last nine digits.
        nf.setMaximumIntegerDigits(9);
        nf.setMinimumIntegerDigits(9);
        nf.setGroupingUsed(false);

        String st=nf.format(picidint);

        // Only the "image/" prefix is removed: "image/png" gives "png", and a value without the
        // prefix is used as it is.
        String exe=ext.replace("image/","");
        return st+"."+exe;
    }

    /**
     * Sends only the student id as sr_no. Success clears the row's present mark; a failure shows
     * its message and redraws the rows, which puts the checkbox back.
     */
    private void Absent(final ClsStudentModel data){
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        final CallJson jc = new CallJson((Activity)mcontext);
        param.add(new NetParam("sr_no", data.getStudentId()));
        jc.SendRequest("absent_mark", param, new JsonCallbacks() {
            public void onPostSuceess(String Result, String msg1) throws JSONException {
                data.setPrsnt("");
            }
            public void onPostError(String msg) {
                UserUtil.ShowMsg(msg, mcontext);
                notifyDataSetChanged();
            }
        }, " ", "Please wait while getting..");
    }

    /**
     * Sends student id, name and the current employee number as OrgId. Success keeps the mark the
     * server wrote as the row's present value; a failure is handled as in Absent.
     */
    private void Present(final ClsStudentModel data){
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        final CallJson jc = new CallJson((Activity)mcontext);
        param.add(new NetParam("UserId", data.getStudentId()));
        param.add(new NetParam("UserName", data.getName()));
        param.add(new NetParam("OrgId", employeeNumber));
        jc.SendRequest("check_attndnce", param, new JsonCallbacks() {
            public void onPostSuceess(String Result, String msg1) throws JSONException {
                data.setPrsnt(Result);
            }
            public void onPostError(String msg) {
                UserUtil.ShowMsg(msg, mcontext);
                notifyDataSetChanged();
            }
        }, " ", "Please wait while getting..");
    }

    /**
     * Caches the student row's views for reuse across binds.
     */
    private class RowView {

        TextView nm,cls,rlno;
        SimpleDraweeView std_img;
        CheckBox chk_bx;
        LinearLayout profile;

        public RowView(View w) {
            nm = w.findViewById(R.id.nm);
            cls = w.findViewById(R.id.cls);
            rlno = w.findViewById(R.id.rlno);
            std_img = w.findViewById(R.id.std_img);
            chk_bx = w.findViewById(R.id.chk_bx);
            profile=w.findViewById(R.id.profile);
        }

    }
}
