/*
 * Binds a list of HW items to list rows, one item_hw row per entry, and reuses recycled rows
 * through a RowView holder kept in each row's tag. Each row shows the title, the description, a
 * Pending or Approved status and the event date reformatted from MM/dd/yyyy to dd-MMM-yyyy. It
 * also shows a "Posted By" line built from the logged-in user's employee number. When an item has
 * a non-empty opration_date, the row shows its sh icon, and tapping bt_click opens a document URL
 * built from that value in an external viewer.
 */
package com.app.teachersappalmater.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.teachersappalmater.Models.HW;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Utils.SessionManage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HWAdapter extends BaseAdapter {
    private LayoutInflater layinflater;
    Context mcontext;
    private List<HW> ItemList;
    /**
     * employeeNumber is read from the session once, in the constructor, so every row shows the
     * same poster rather than a value from the item; markdate is overwritten on each bind.
     */
    String markdate; String employeeNumber="";

    public HWAdapter(Context mcontext, List<HW> ItemList) {
        employeeNumber = SessionManage.getCurrentUser(mcontext).getEmployeeNumber();
        this.ItemList = ItemList;
        layinflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return ItemList.size() > 0 ? ItemList.size() : 0;
    }

    @Override
    public HW getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows a position rather than an item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //region Set/Show data
        final HW data = ItemList.get(position);
        RowView holder;
        // A recycled row already carries its RowView in the tag, so only newly inflated rows pay
        // for findViewById. Every field below is set again because a recycled row still shows its
        // previous item.
        if (convertView != null) {
            holder = (RowView) convertView.getTag();
        } else {
            convertView = layinflater.inflate(R.layout.item_hw, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(data.getEvent_tile());
        holder.descp.setText(data.getEvent_description());
        // Only the exact string "0" means pending; any other value, including an empty string,
        // shows Approved. The status must not be null, since equals is called on it.
        if(data.getIs_approved().equals("0")){
            holder.status.setText("Status : Pending");
        }
        else {
            holder.status.setText("Status : Approved");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        markdate = sdf.format(new Date());

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat dtm = new SimpleDateFormat("hh:mm a");
        String today = df.format(Calendar.getInstance().getTime());
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String date = null;

        try {
            // The output pattern uses the default locale, so the abbreviated month is spelled in
            // that locale's language; a value not matching MM/dd/yyyy leaves date unset.
            Date date1 = inputFormat.parse(data.getEvent_date());

            date = outputFormat.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (!data.getOpration_date().equals("")) {
            holder.sh.setVisibility(View.VISIBLE);
        }

        holder.dt.setText(date);
        holder.tchr.setText("Posted By : "+ employeeNumber );

        // Visibility is set both ways because rows are recycled: an icon shown for a previous item
        // must be hidden again for an item with no document.
        if(data.getOpration_date().equals("")){
            holder.sh.setVisibility(View.GONE);
        }
        else {
            holder.sh.setVisibility(View.VISIBLE);
        }

        holder.bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's item, so a tap acts on whatever item the row
                // currently shows; an empty opration_date opens nothing.
                if(data.getOpration_date().equals("")) {
                    holder.sh.setVisibility(View.GONE);
                }
                else{
                    // Items whose blank_2 is exactly "app" open from the first document host and
                    // all others from the second; opration_date is appended unencoded as the last
                    // path segment.
                    if(data.getBlank_2().equals("app")){
                        String url1 = "https://docs-primary.example/Home_Work/Doc/"+data.getOpration_date();
                        Uri webpage1 = Uri.parse(url1);
                        Intent webIntent1 = new Intent(Intent.ACTION_VIEW, webpage1);
                        mcontext.startActivity(webIntent1);
                    }
                    else {
                        String url1 = "https://records-main.example/Home_Work/Doc/" + data.getOpration_date();
                        Uri webpage1 = Uri.parse(url1);
                        Intent webIntent1 = new Intent(Intent.ACTION_VIEW, webpage1);
                        mcontext.startActivity(webIntent1);
                    }
                }
            }
        });
        //endregion
        return convertView;

    }

    private class RowView {
        TextView title, descp, dt, status, tchr;
        LinearLayout bt_click;
        ImageView sh;

        public RowView(View w) {
            title =  w.findViewById(R.id.title);
            descp =  w.findViewById(R.id.descp);
            dt =  w.findViewById(R.id.dt);
            status = w.findViewById(R.id.status);
            tchr =  w.findViewById(R.id.tchr);
            bt_click = w.findViewById(R.id.bt_click);
            sh = w.findViewById(R.id.sh);
        }
    }
}
