/*
 * Backs a list of the teacher's live classes. Each row shows the class dates, 12-hour times, class
 * and batch, meeting id and passcode, and is tinted by where the current time falls in its window.
 * getView fills a cached RowView for each row and wires three controls: the list button opens
 * ListStudent, the row click runs connectivity, date and time checks before opening WebActivity,
 * and the switch sends an "avail_teacher" request through Enable or Disable. The parsed-time
 * fields are shared by every row and every click handler, so each getView call and each click
 * overwrites them. After a switch request returns, the adapter redraws and tells its Notify
 * listener if it has one.
 */
package com.app.teachersappalmater.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.WebActivity;
import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.Models.StudentModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.ReportClasses.ListStudent;
import com.app.teachersappalmater.Services.CallJson;
import com.app.teachersappalmater.Services.DateFormate;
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

public class TodayLiveClassAdapter extends BaseAdapter {
    /**
     * Set only by the second constructor and null otherwise; Enable and Disable check it for null
     * before calling it.
     */
    Notify notify;
    /**
     * The caller's list itself, not a copy, so the caller's changes show up once
     * notifyDataSetChanged runs.
     */
    private List<LiveClassModel> ItemList;
    private List<StudentModel> studentModels;
    private LayoutInflater layinflater;

    /**
     * Called with "Enabled" or "Disabled" after a successful switch request, and only when it is
     * not null.
     */
    ExtraCallBack ecb;

    Context mcontext;
    String employeeNumber = "", teacherName = "", teacherMiddleName = "", teacherLastName = "", fullName = "";
    String markdate;
    String startTime,endTime,startTimeText,endTimeText;

    /**
     * Hold the last parsed start and end times. getView and both click paths overwrite them, so
     * they reflect whichever row or click ran last.
     */
    Date _24HourDt = null;
    Date _24HourDt2 = null;



    /**
     * The context must be an Activity, because Enable and Disable cast it to one.
     * employeeNumber and teacherName are read once from the current session user.
     */
    public TodayLiveClassAdapter(Context context, List<LiveClassModel> ls ) {
        this.employeeNumber = SessionManage.getCurrentUser(context).getEmployeeNumber();
        this.teacherName = SessionManage.getCurrentUser(context).getName();
        this.ItemList = ls;
        this.layinflater = LayoutInflater.from(context);
        mcontext=context;
    }

    /**
     * Same as the first constructor, plus a Notify that Enable and Disable call after a request
     * succeeds.
     */
    public TodayLiveClassAdapter(Context context, List<LiveClassModel> ls, Notify notify) {
        this.employeeNumber = SessionManage.getCurrentUser(context).getEmployeeNumber();
        this.teacherName = SessionManage.getCurrentUser(context).getName();
        this.ItemList = ls;
        this.layinflater = LayoutInflater.from(context);
        mcontext=context;
        this.notify=notify;
    }

    @Override
    public int getCount() {
        // Never negative; an empty list gives 0 rows.
        return ItemList.size() > 0 ? ItemList.size() : 0;
    }

    @Override
    public LiveClassModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when items are inserted or removed before a row.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveClassModel data = ItemList.get(position);
        RowView holder;
        // A recycled row already carries its RowView in its tag, so the findViewById lookups run
        // once per inflated view.
        if (convertView != null) {
            holder = (RowView) convertView.getTag();
        } else {
            // Inflated with no parent, so layout params declared on the XML root are not applied.
            convertView = layinflater.inflate(R.layout.item_today_liveclass,
                    null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
        String currentime = sd.format(c.getTime());

        // "HH:mm" strings are zero-padded 24-hour times, so comparing them as strings matches
        // clock order. For example, "09:30" sorts before "10:00", and "23:59" sorts after "12:00".
        // If the end time is before now, the row gets the red background. A class not started yet
        // keeps none, also in a recycled row.
        holder.profile.setBackground(null);
        if (data.getExam_end_time().compareTo(currentime)< 0) {
            holder.profile.setBackground(mcontext.getResources().getDrawable(R.drawable.back_tred));

        }
        // Green only strictly inside the window. With start "10:00" and end "11:00", now "10:30"
        // is green and "11:30" is red. At exactly "10:00" or "11:00" the row stays plain until the
        // next minute.
        if (data.getExam_start_time().compareTo(currentime)<0 && data.getExam_end_time().compareTo(currentime)>0) {
            holder.profile.setBackground(mcontext.getResources().getDrawable(R.drawable.back_tgrn));

        }



        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        markdate = sdf.format(new Date());
        fullName = teacherName + " " + teacherMiddleName + " " + teacherLastName;

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat dtm = new SimpleDateFormat("hh:mm a");
        df.format(Calendar.getInstance().getTime());
        dtm.format(Calendar.getInstance().getTime());
        String startDateText = null, endDateText = null;

        // Exam dates arrive as "MM/dd/yyyy HH:mm:ss a" and are shown as "dd-MMM-yyyy". The month
        // abbreviation follows the device's default locale, since no Locale is passed.
        String inputPattern = "MM/dd/yyyy HH:mm:ss a";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        Date date2 = null;
        try {
            // Both texts are formatted only after both parses succeed, so they are either both set
            // or both null. On failure the row reads "Date : null to null", and the row click
            // shows "Error!!".
            date = inputFormat.parse(data.getExam_date());
            date2 = inputFormat.parse(data.getExam_date_2());
            startDateText = outputFormat.format(date);
            endDateText = outputFormat.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tx_dt.setText("Date : "+startDateText +" to "+endDateText);
        holder.tx_subjt.setText(data.getName_of_exam());
        holder.tx_teachr.setText(data.getExam_blank1());
        holder.tx_pass.setText("PassCode : "+data.getPasscode());

        // Passing the model as an Intent extra requires LiveClassModel to be Serializable or
        // Parcelable.
        holder.bt_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, ListStudent.class);
                intent.putExtra("data", data);
                mcontext.startActivity(intent);
            }
        });



        String time = data.getExam_start_time();
        String time2 = data.getExam_end_time();
        // Final because the row-click listener reuses it to parse the times again.
        final SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        // Reset for each row, so a failed parse shows the raw text instead of the previous row's
        // time.
        _24HourDt = null; _24HourDt2 = null;
        try {
            _24HourDt = _24HourSDF.parse(time);
            _24HourDt2 = _24HourSDF.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Converts a 24-hour time to 12-hour form with a marker, e.g. "14:05" becomes "02:05 PM".
        // A time that does not parse as HH:mm is shown as it came.
        startTime=_24HourDt == null ? time : _12HourSDF.format(_24HourDt);
        endTime=_24HourDt2 == null ? time2 : _12HourSDF.format(_24HourDt2);

        holder.tx_time.setText(startTime+" - "+endTime);
        holder.tx_days.setText("Class : "+data.getCls()+"-"+data.getBatchnm());
        holder.tx_m_id.setText("Meeting Id : "+data.getExam_description());


        // Final copies of this row's date texts for the click listener. Unlike the shared fields,
        // each listener keeps its own row's values.
        final String capturedEndDate = endDateText;
        final String capturedStartDate = startDateText;



        // Checks run in this order: connectivity, then the dates and the month span, then the date
        // range, then the start time and end time.
        holder.bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, only the internet message is shown and none of the checks
                // run.
                if (UserUtil.isInternetAvailable(mcontext)) {
                    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    // Today in the same dd-MMM-yyyy form as the captured dates, so they can be
                    // compared as strings.
                    String today = df.format(Calendar.getInstance().getTime());


                    // Dates that did not parse have no month to compare
                    if (capturedStartDate == null || capturedEndDate == null) UserUtil.ShowMsg("Error!!", mcontext);
                    // Class spans into a later month: only the time window is checked
                    else if ((DateFormate.getMonth(capturedStartDate).compareTo(DateFormate.getMonth(capturedEndDate))) < 0) {
                        String time = data.getExam_start_time();
                        String time2 = data.getExam_end_time();
                        // Rewrites the shared time fields and stores "hh:mm" texts without the
                        // AM/PM marker. The decision below compares the raw 24-hour strings
                        // instead.
                        final SimpleDateFormat _12HourSDFs = new SimpleDateFormat("hh:mm");
                        try {
                            _24HourDt = _24HourSDF.parse(time);
                            _24HourDt2 = _24HourSDF.parse(time2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        startTimeText=_24HourDt == null ? time : _12HourSDFs.format(_24HourDt);
                        endTimeText=_24HourDt2 == null ? time2 : _12HourSDFs.format(_24HourDt2);
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String currentime = sdf.format(c.getTime());

                        // Same strict comparison as the row color. At exactly the start minute the
                        // user is told to wait; at exactly the end minute the class counts as
                        // over.
                        if (data.getExam_start_time().compareTo(currentime)< 0)
                        {
                            if (data.getExam_end_time().compareTo(currentime)>0)
                            {
                                // Opens the class page with the row's model and a "live" extra;
                                // the list button sends the same model without that extra.
                                Intent intent = new Intent(mcontext, WebActivity.class);
                                intent.putExtra("data", data);
                                intent.putExtra("live", "live");
                                mcontext.startActivity(intent);
                            }
                            else {
                                UserUtil.ShowMsg("Your Online Class has  Over !!",
                                        mcontext);
                            }


                        }
                        else {
                            UserUtil.ShowMsg("Kindly Wait Online Classes Coming Soon.. !!",
                                    mcontext);
                        }
                    } else {
                        // Same month, so the date range is checked against today before the time
                        // window. If the start's month sorts after the end's, the trailing else
                        // shows "Error!!".
                        if ((DateFormate.getMonth(capturedStartDate).compareTo(DateFormate.getMonth(capturedEndDate)) == 0)) {

                            // The texts share the dd-MMM-yyyy form, so the string comparison looks
                            // at the two-digit day first. For example, a start beginning "05-"
                            // against today beginning "12-" passes.
                            if (capturedStartDate.compareTo(today) <= 0) {
                                // If the end date sorts before today, this branch ends without
                                // showing any message.
                                if (capturedEndDate.compareTo(today) >= 0) {
                                    // Repeats the time-window check of the cross-month branch
                                    // above, with the same messages.
                                    String time = data.getExam_start_time();
                                    String time2 = data.getExam_end_time();
                                    final SimpleDateFormat _12HourSDFs = new SimpleDateFormat("hh:mm");
                                    try {
                                        _24HourDt = _24HourSDF.parse(time);
                                        _24HourDt2 = _24HourSDF.parse(time2);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    startTimeText=_24HourDt == null ? time : _12HourSDFs.format(_24HourDt);
                                    endTimeText=_24HourDt2 == null ? time2 : _12HourSDFs.format(_24HourDt2);
                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                    String currentime = sdf.format(c.getTime());

                                    if (data.getExam_start_time().compareTo(currentime)< 0)
                                    {

                                        if (data.getExam_end_time().compareTo(currentime)>0)
                                        {
                                            Intent intent = new Intent(mcontext, WebActivity.class);
                                            intent.putExtra("data", data);
                                            intent.putExtra("live", "live");
                                            mcontext.startActivity(intent);
                                        }
                                        else {
                                            UserUtil.ShowMsg("Your Online Class has  Over !!",
                                                    mcontext);
                                        }


                                    }
                                    else {
                                        UserUtil.ShowMsg("Kindly Wait Online Classes Coming Soon.. !!",
                                                mcontext);
                                    }

                                }
                            }

                            else {
                                // Reached when the start date sorts after today.
                                UserUtil.ShowMsg("Date doesn't match !!", mcontext);
                            }

                        } else UserUtil.ShowMsg("Error!!", mcontext);


                    }
                } else UserUtil.ShowMsg("Check Your Internet Connection !!", mcontext);
            }
        });

        // Only the exact text "Enable" turns the switch on, and every other value leaves it off.
        // Setting it on every bind stops a recycled row from showing another class's state.
        if (data.getExam_blank3().equals("Enable"))
        {
            holder.bt_available.setChecked(true);
        }
        else {
            holder.bt_available.setChecked(false);
        }

        // A click listener, not a change listener, so the setChecked calls above send no request.
        holder.bt_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is chosen from the model, not from the switch position: "Disable"
                // sends Enable, and any other value sends Disable.
                if (data.getExam_blank3().equals("Disable"))
                {
                   Enable(data.getSrid(),data.getExam_blank1());
                }
                else {
                    Disable(data.getSrid(),data.getExam_blank1());
                }

            }
        });


        return convertView;
    }

    /**
     * Sends an "avail_teacher" request that marks the class, identified by srid and by the
     * exam_blank1 value sent as tname, as "Disable".
     */
    private void Disable(String srid, String exam_blank1) {
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson((Activity) mcontext);
        param.add(new NetParam("srid", srid));
        param.add(new NetParam("tname", exam_blank1));
        param.add(new NetParam("avlble", "Disable"));


        jc.SendRequest("avail_teacher", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String response, String tag) throws JSONException {
                // The response body is not read. Success shows a message, calls ecb and notify
                // when they are set, then redraws.
                UserUtil.ShowMsg("Successfully Disabled !", mcontext);
                if (ecb != null) {
                    ecb.OnCompleted("Disabled");
                }
                if (notify != null) {
                    notify.onEnable(null);
                }
                // Rebinds every visible row, which resets each switch from its model's
                // exam_blank3.
                notifyDataSetChanged();

            }

            @Override
            public void onPostError(String msg) {
                // Redrawing from the unchanged row puts the switch back.
                UserUtil.ShowMsg(msg, mcontext);
                notifyDataSetChanged();
            }

        }, "avail_teacher", "Please wait while getting..");

    }

    /**
     * Same as Disable, but sends "Enable" as the availability value and passes "Enabled" to ecb.
     */
    private void Enable(String srid, String exam_blank1) {
        final ArrayList<NetParam> param = new ArrayList<>();
        CallJson jc = new CallJson((Activity) mcontext);
        param.add(new NetParam("srid", srid));
        param.add(new NetParam("tname", exam_blank1));
        param.add(new NetParam("avlble", "Enable"));
        jc.SendRequest("avail_teacher", param, new JsonCallbacks() {
            @Override
            public void onPostSuceess(String response, String tag) throws JSONException {
                UserUtil.ShowMsg("Successfully Enabled !", mcontext);
                if (ecb != null) {
                    ecb.OnCompleted("Enabled");
                }
                if (notify != null) {
                    notify.onEnable(null);
                }
                notifyDataSetChanged();

            }

            @Override
            public void onPostError(String msg) {
                // Redrawing from the unchanged row puts the switch back.
                UserUtil.ShowMsg(msg, mcontext);
                notifyDataSetChanged();
            }

        }, "avail_teacher", "Please wait while getting..");

    }


    /**
     * Holds a row's views, so getView looks them up only once per inflated row.
     */
    private class RowView {
        ImageView bt_connect,bt_list;
        Switch bt_available;
        TextView tx_subjt, tx_teachr, tx_dt, tx_pass, tx_days, tx_time,tx_m_id;
        LinearLayout profile, bt_click;



        /**
         * Each lookup uses an id from item_today_liveclass; a missing id leaves that field null.
         */
        public RowView(View mainView) {
            tx_subjt = mainView.findViewById(R.id.tx_subjt);
            tx_teachr = mainView.findViewById(R.id.tx_teachr);
            tx_dt = mainView.findViewById(R.id.tx_dt);
            tx_pass = mainView.findViewById(R.id.tx_pass);
            tx_days = mainView.findViewById(R.id.tx_days);
            tx_time = mainView.findViewById(R.id.tx_time);
            tx_m_id = mainView.findViewById(R.id.tx_m_id);
            bt_connect = mainView.findViewById(R.id.bt_connect);
            bt_list = mainView.findViewById(R.id.bt_list);
            bt_available = mainView.findViewById(R.id.bt_available);
            profile = mainView.findViewById(R.id.profile);
            bt_click = mainView.findViewById(R.id.bt_click);


        }
    }
}
