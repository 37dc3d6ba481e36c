/*
 * Lists scheduled live classes, one item_live_class row per LiveClassModel, and lets the teacher
 * edit or delete each one. getView fills in class and batch, meeting id, passcode, a date range
 * reformatted to dd-MMM-yyyy, days, subject, teacher, and a start–end time converted from 24-hour
 * to 12-hour form. The edit icon opens EditMeeting with the model. The remove icon asks for
 * confirmation, after which RemoveList sends a remove_liveclass request through CallJson. On
 * success it shows a message, calls the optional ExtraCallBack and Notify listeners, and redraws
 * the list.
 */
package com.app.teachersappalmater.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.EditMeeting;
import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;
import com.app.teachersappalmater.Utils.SessionManage;
import com.app.teachersappalmater.interfaces.ExtraCallBack;
import com.app.teachersappalmater.interfaces.Notify;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class LiveClassAdapter extends BaseAdapter {
    private LayoutInflater layinflater;
    Context mcontext;
    private List<LiveClassModel> ItemList;
    /**
     * Both constructors take employeeNumber and teacherName from the session; the middle and last
     * name fields are never assigned, so they stay empty.
     */
    String markdate; String employeeNumber="";  String teacherName="";
    String teacherMiddleName=""; String teacherLastName="";   String fullName="";
    /**
     * Set only by the three-argument constructor and null otherwise; RemoveList checks it before
     * use.
     */
    Notify notify;

    public LiveClassAdapter(Context mcontext, List<LiveClassModel> ItemList) {
        employeeNumber = SessionManage.getCurrentUser(mcontext).getEmployeeNumber();
        teacherName = SessionManage.getCurrentUser(mcontext).getName();
        this.ItemList = ItemList;
        layinflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
    }

    /**
     * Does the same setup as the two-argument constructor, plus a Notify listener that RemoveList
     * informs after a successful delete.
     */
    public LiveClassAdapter(Context mcontext,List<LiveClassModel> itmlst, Notify ntfy){
        employeeNumber = SessionManage.getCurrentUser(mcontext).getEmployeeNumber();
        teacherName = SessionManage.getCurrentUser(mcontext).getName();
        this.ItemList = itmlst;
        layinflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
        this.notify = ntfy;
    }

    @Override
    public int getCount() {
        return ItemList.size() > 0 ? ItemList.size() : 0;
    }

    @Override
    public LiveClassModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //region Set/Show data
        final LiveClassModel data = ItemList.get(position);
        RowView holder;
        // A recycled row already holds its RowView, so only new rows are inflated; every label
        // below is reset because the row may still show another class.
        if (convertView != null) {
            holder = (RowView) convertView.getTag();
        } else {
            convertView = layinflater.inflate(R.layout.item_live_class, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        // Joins class and batch with a hyphen, e.g. cls "5" and batch "A" give "Class : 5-A".
        holder.tx_cls.setText("Class : "+data.getCls()+"-"+data.getBatchnm());
        // The meeting id is stored in the model's exam_description field.
        holder.tx_m_id.setText("Meeting Id : "+data.getExam_description());
        holder.tx_passcd.setText("PassCode : "+data.getPasscode());

        //getting present date time...............
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        markdate = sdf.format(new Date());
        //..................getting full name by first,middle and last name ............................
        fullName=teacherName+" "+teacherMiddleName+" "+teacherLastName;
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat dtm = new SimpleDateFormat("hh:mm a");
        String today = df.format(Calendar.getInstance().getTime());
        String now = dtm.format(Calendar.getInstance().getTime());
        String inputPattern = "MM/dd/yyyy HH:mm:ss a";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String date = null;

        String date2 = null;

        // Both ends of the range must match MM/dd/yyyy HH:mm:ss a. They share one try, so if the
        // start fails to parse the end is not tried and both stay null; if only the end fails, the
        // start is still formatted.
        try {
            Date date1 = inputFormat.parse(data.getExam_date());
            Date date3 = inputFormat.parse(data.getExam_date_2());

            date = outputFormat.format(date1);

            date2 = outputFormat.format(date3);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tx_dt.setText("Date : "+date+" to "+date2);
        holder.tx_days.setText( data.getExam_blank2());
        holder.tx_subjt.setText(data.getName_of_exam());
        holder.tx_teachr.setText(data.getExam_blank1());

        // Time convert in 12..............................
        String time = data.getExam_start_time();
        String time2 = data.getExam_end_time();
        // Both patterns use the default locale, so the AM/PM marker follows it; e.g. "14:05"
        // becomes "02:05 PM" in an English locale.
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt = null; Date _24HourDt2 = null;
        try {
            // Both parses share one try, so a bad start time leaves the end time unparsed as well,
            // and both are then shown as they came.
            _24HourDt = _24HourSDF.parse(time);
            _24HourDt2 = _24HourSDF.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A time that does not parse as HH:mm is shown as it came.
        String startTime = _24HourDt == null ? time : _12HourSDF.format(_24HourDt);
        String endTime = _24HourDt2 == null ? time2 : _12HourSDF.format(_24HourDt2);

        holder.tx_time.setText(startTime +" - "+ endTime);

        holder.bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, EditMeeting.class);
                // putExtra accepts the model here only because it is Serializable or Parcelable;
                // EditMeeting reads it under the key "data".
                intent.putExtra("data",data);
                mcontext.startActivity(intent);
            }
        });

        holder.bt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on mcontext. Ok deletes the class by its srid, while cancel
                // only dismisses the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
                dialog.setMessage("Are you sure you want to delete this data ?");
                dialog.setTitle("Warning !");
                dialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                RemoveList(data.getSrid());
                            }
                        });
                dialog.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();


            }
        });

        //endregion
        return convertView;

    }


    private class RowView {
        TextView tx_subjt, tx_teachr, tx_dt, tx_days, tx_time,tx_passcd, tx_m_id,tx_cls;
        ImageView bt_remove,bt_edit;
        LinearLayout bt_click;

        public RowView(View w) {
            tx_subjt =  w.findViewById(R.id.tx_subjt);
            tx_teachr =  w.findViewById(R.id.tx_teachr);
            tx_dt =  w.findViewById(R.id.tx_dt);
            tx_days = w.findViewById(R.id.tx_days);
            tx_time =  w.findViewById(R.id.tx_time);
            tx_passcd = w.findViewById(R.id.tx_passcd);
            tx_m_id = w.findViewById(R.id.tx_m_id);
            tx_cls = w.findViewById(R.id.tx_cls);
            bt_remove = w.findViewById(R.id.bt_remove);
            bt_edit = w.findViewById(R.id.bt_edit);
            bt_click = w.findViewById(R.id.bt_click);

        }
    }

    /**
     * Optional completion listener; RemoveList calls it only when it is non-null.
     */
    ExtraCallBack ecb;
    /**
     * Sends the class's srid under the parameter name cstnm. Casting mcontext to Activity means
     * the adapter must be built with an Activity context, or this throws ClassCastException.
     */
    private void RemoveList(String srid) {
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        CallJson jc = new CallJson((Activity) mcontext);
        param.add(new NetParam("cstnm", srid));

        jc.SendRequest("remove_liveclass", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String result, String reqType)
                    throws JSONException {
                UserUtil.ShowMsg("Remove !!",mcontext);
                if(ecb!=null)
                    ecb.OnCompleted("Remove");
                if (notify != null)
                    notify.onEnable(null);
                // Nothing is removed from ItemList here: notifyDataSetChanged only redraws
                // whatever the list holds after the listeners have run, so the row disappears only
                // if a listener or the caller updates the list.
                notifyDataSetChanged();
            }

            // On error, no message is shown and neither listener is called.
            @Override
            public void onPostError(String err) {

            }
        }, " ", "Please wait while getting..");

    }
}
