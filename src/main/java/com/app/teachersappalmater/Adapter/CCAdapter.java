/*
 * Binds a list of CCRptModel records to list rows, filling name, remark, type and a date converted
 * from month-first to day-first form. getView reuses a recycled row when one is passed and reads
 * its RowView holder from the view tag; otherwise it inflates item_cc_rpt and attaches a new
 * holder, so the holder creation and the setTag call must stay paired.
 */
package com.app.teachersappalmater.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.teachersappalmater.Models.CCRptModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Utils.SessionManage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CCAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to this list appear once the list view asks
     * for rows again.
     */
    private List<CCRptModel> ItemList;
    private LayoutInflater layinflater;
    Context mcontext;
String markdate;
    String employeeNumber="";

    public CCAdapter(Context context, List<CCRptModel> itemList) {
        // Read once from the session when the adapter is built, so a later change of user does not
        // reach this instance.
        employeeNumber = SessionManage.getCurrentUser(context).getEmployeeNumber();
        ItemList = itemList;
        layinflater = LayoutInflater.from(context);
        mcontext = context;
    }

    public int getCount() {
        // An empty list gives 0, so no rows are requested.
        return (ItemList.size() > 0 ? ItemList.size() : 0);
    }

    public CCRptModel getItem(int position) {
        return ItemList.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order and change when items are
        // inserted or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final CCRptModel data = ItemList.get(position);
        RowView holder;
        if (convertView != null)
            holder = (RowView) convertView.getTag();
        else {
            convertView = layinflater.inflate(R.layout.item_cc_rpt, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        // Every bound view is set on each call because a recycled row still shows the previous
        // item's values.
        holder.nmcls.setText(data.getName());
        holder.remark.setText(data.getCpy_rmk());
        holder.type.setText(data.getType());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        markdate = sdf.format(new Date());

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat tm=new SimpleDateFormat("hh:mm a");
        String date = df.format(Calendar.getInstance().getTime());
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd-MMM-yyyy";
        String inputtime = "MM/dd/yyyy hh:mm:ss a";
        String outputtime="HH:mm a";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat inpttm = new SimpleDateFormat(inputtime);
        SimpleDateFormat outpttm = new SimpleDateFormat(outputtime);

        Date date2 = null;
        Date time = null;
        String str = null;
        String tmt = null;

        // Both parses share one try. str is set before the time parse, so a value without the time
        // part still shows its date. For example, "03/07/2021 10:15:00 AM" shows as "07-Mar-2021".
        // The date pattern reads only the leading part of the string.
        try {
            date2 = inputFormat.parse(data.getDate());
            str = outputFormat.format(date2);
            time = inpttm.parse(data.getDate());
            tmt = outpttm.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // When the date part fails to parse, str is null and the date view shows no text.
        holder.dt.setText(str);
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class RowView {

        TextView type,tm,nmcls,dt,remark;

        public RowView(View w) {
            type = w.findViewById(R.id.type);
            tm = w.findViewById(R.id.tm);
            nmcls = w.findViewById(R.id.nmcls);
            dt = w.findViewById(R.id.dt);
            remark = w.findViewById(R.id.remark);

        }

    }
}
