/*
 * Renders daily teaching records with title, description, class and batch, period, poster, time,
 * feedback counts and action buttons. Each bind sets the visibility of the feedback, edit and
 * operation-date views from the record, because rows are recycled. Edit and the two feedback
 * buttons start activities carrying the record, and the feedback screens also get a "0" or "1"
 * flag and the formatted date. Delete sends the record's ids as a "remove_dt" request and finishes
 * the host on success, so the context passed in must be an Activity.
 */
package com.app.teachersappalmater.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.EditDailtTeaching;
import com.app.teachersappalmater.Models.DTModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.ReportClasses.FeedbackList;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.JsonCallbacks;
import com.app.teachersappalmater.Services.NetParam;
import com.app.teachersappalmater.Services.UserUtil;
import com.app.teachersappalmater.Utils.SessionManage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class DTAdapter extends BaseAdapter {

    private List<DTModel> ItemList;
    private LayoutInflater layinflater;
    Context mcontext;
String markdate;
    String employeeNumber="";

    /**
     * The same value is shown as the "Posted By" text of every row, read once from the session at
     * construction.
     */
    public DTAdapter(Context context, List<DTModel> itemList) {
        employeeNumber = SessionManage.getCurrentUser(context).getEmployeeNumber();
        ItemList = itemList;
        layinflater = LayoutInflater.from(context);
        mcontext = context;
    }

    public int getCount() {
        return (ItemList.size() > 0 ? ItemList.size() : 0);
    }

    public DTModel getItem(int position) {
        return ItemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final DTModel data = ItemList.get(position);
        RowView holder;
        if (convertView != null)
            holder = (RowView) convertView.getTag();
        else {
            convertView = layinflater.inflate(R.layout.item_dt_rpt, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        // The counts are compared as strings, so only the exact text "0" counts as none, and both
        // must be non-null. With falsecount "0" and truecount "3" the feedback area shows with
        // only the satisfied button.
        if(data.getFalsecount().equals("0") && data.getTruecount().equals("0")){
            holder.bt.setVisibility(View.GONE);
        }else{
            holder.bt.setVisibility(View.VISIBLE);
        }

        if(data.getFalsecount().equals("0")){
            holder.btunlike.setVisibility(View.GONE);
        }else{
            holder.btunlike.setVisibility(View.VISIBLE);
        }
        if(data.getTruecount().equals("0")){
            holder.btlike.setVisibility(View.GONE);
        }else{
            holder.btlike.setVisibility(View.VISIBLE);
        }

        holder.title.setText(data.getEvent_tile());
        holder.descp.setText(data.getEvent_description());
        // For subject "Maths", class "5" and batch "A" this reads "Maths-5 (A) ", trailing space
        // included.
        holder.cls.setText(data.getSubj()+"-"+data.getCls()+" ("+data.getBtchnm()+") ");


        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        markdate = sdf.format(new Date());

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat tm=new SimpleDateFormat("hh:mm a");
        String date = df.format(Calendar.getInstance().getTime());
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd-MMM-yyyy";
        String inputtime = "MM/dd/yyyy hh:mm:ss a";
        String outputtime="hh:mm a";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat inpttm = new SimpleDateFormat(inputtime);
        SimpleDateFormat outpttm = new SimpleDateFormat(outputtime);

        Date date2 = null;
        Date time = null;
        String str = null;
        String tmt = null;

        // The event date must start with "MM/dd/yyyy". For example, "03/07/2021 ..." gives str
        // "07-Mar-2021". If the date parse throws, str stays null; a date without a time part
        // still sets str.
        try {
            date2 = inputFormat.parse(data.getEvent_date());
            str = outputFormat.format(date2);
            time = inpttm.parse(data.getEvent_date());
            tmt = outpttm.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // tmt comes from the full "MM/dd/yyyy hh:mm:ss a" pattern, so a value ending " 10:15:00
        // AM" shows "10:15 AM"; without the time part tmt stays null and the time view is emptied.
        holder.tm.setText(tmt);

        // The sh image appears only when an operation date is present; the value must not be null.
        if(!data.getOpration_date().equals("")){
            holder.sh.setVisibility(View.VISIBLE);
        }else{
            holder.sh.setVisibility(View.GONE);
        }

        // Editing is only offered for entries dated today
        SimpleDateFormat s1 = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDateandTime = s1.format(new Date());
        // Both sides use the same "dd-MMM-yyyy" pattern in the default locale, so equal strings
        // mean the same calendar day; a null str fails the check and hides editing.
        if(currentDateandTime.equals(str)){
            holder.edtlayout.setVisibility(View.VISIBLE);
        }else{
            holder.edtlayout.setVisibility(View.GONE);
        }

        holder.dt.setText(str);
        holder.period.setText("Period : "+data.getBlank_4());
        holder.tchr.setText("Posted By : "+employeeNumber);
        // The counts are shown as sent, so falsecount "2" reads "2 -  Un-Satisfied".
        holder.fcount.setText(data.getFalsecount()+" -  Un-Satisfied");
        holder.tcount.setText(data.getTruecount()+" -  Satisfied");


        holder.btedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record goes whole as the "data" extra; the edit screen gets nothing else
                // from this row.
                Intent i=new Intent(mcontext, EditDailtTeaching.class);
                i.putExtra("data",data);
                mcontext.startActivity(i);
            }
        });

        // Anonymous listeners can only capture effectively final locals, and str is reassigned in
        // the try, so its value is copied into finalStr here.
        final String finalStr = str;
        holder.btunlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mcontext, FeedbackList.class);
                i.putExtra("data",data);
                // The "dt" flag picks the list: "0" here for un-satisfied, "1" on the satisfied
                // button below; "dtt" carries the shown date, which may be null.
                i.putExtra("dt","0");
                i.putExtra("dtt",finalStr);
                mcontext.startActivity(i);
            }
        });

        holder.btlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mcontext, FeedbackList.class);
                i.putExtra("data",data);
                i.putExtra("dt","1");
                i.putExtra("dtt",finalStr);
                mcontext.startActivity(i);
            }
        });

        holder.btdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the listener, so a recycled row always deletes the record it
                // currently shows.
                RemoveList(data.getIds());
            }
        });

        return convertView;
    }

    /**
     * The "ids" value is the only parameter. On success a message is shown and the host activity
     * is finished; the item is not taken out of ItemList here. The error callback does nothing, so
     * a failed delete leaves the screen as it is.
     */
    private void RemoveList(String ids){
        ArrayList<NetParam> param = new ArrayList<NetParam>();
        final CallJson jc = new CallJson((Activity) mcontext);
        param.add(new NetParam("ids", ids));
        jc.SendRequest("remove_dt", param, new JsonCallbacks() {
            public void onPostSuceess(String Result, String msg1) throws JSONException {
                UserUtil.ShowMsg( "Remove !!", mcontext);
                notifyDataSetChanged();
                ((Activity)mcontext).finish();
            }

            public void onPostError(String msg) {

            }
        }, " ", "Please wait while getting..");
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused on each bind.
     */
    private class RowView {

        TextView title,tcount,fcount,cls,tm,dt,descp,period,tchr;
        LinearLayout bt_click;
        ImageView sh;
        Button btedit,btdel;
        LinearLayout btlike,btunlike,bt,edtlayout;

        public RowView(View w) {
            title = w.findViewById(R.id.title);
            tcount = w.findViewById(R.id.tcount);
            fcount = w.findViewById(R.id.fcount);
            cls = w.findViewById(R.id.cls);
            tm = w.findViewById(R.id.tm);
            descp = w.findViewById(R.id.descp);
            period = w.findViewById(R.id.period);
            dt = w.findViewById(R.id.dt);
            tchr = w.findViewById(R.id.tchr);
            bt_click = w.findViewById(R.id.bt_click);
            btedit=w.findViewById(R.id.btedit);
            sh=w.findViewById(R.id.sh);
            btlike=w.findViewById(R.id.btlike);
            btunlike=w.findViewById(R.id.btunlike);
            bt=w.findViewById(R.id.bt);
            btdel=w.findViewById(R.id.btdel);
            edtlayout=w.findViewById(R.id.edtlayout);
        }

    }
}
