/*
 * Lists RptModel reports in item_rpt rows and reuses recycled rows through a RowView holder. Each
 * row shows the subject, the description, a Pending or Approved status and a publish date. A
 * download icon appears only for items with a non-empty opration_date. Tapping it opens a document
 * URL built from that value in an external viewer, on a host chosen by blank_2.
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
import android.widget.TextView;

import com.app.teachersappalmater.Models.RptModel;
import com.app.teachersappalmater.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RptAdapter extends BaseAdapter {
    private LayoutInflater layinflater;
    Context mcontext;
    private List<RptModel> ItemList;
    /**
     * Overwritten with the current time on each bind.
     */
    String markdate;

    public RptAdapter(Context mcontext, List<RptModel> ItemList) {

        this.ItemList = ItemList;
        layinflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return ItemList.size() > 0 ? ItemList.size() : 0;
    }

    @Override
    public RptModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than reports.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //region Set/Show data
        final RptModel data = ItemList.get(position);
        RowView holder;
        // A recycled row reuses its holder from the tag; all fields below are reset because it may
        // still show another report.
        if (convertView != null) {
            holder = (RowView) convertView.getTag();
        } else {
            convertView = layinflater.inflate(R.layout.item_rpt, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        holder.tx_desp.setText(data.getEvent_description());
        holder.tx_subjt.setText(data.getEvent_tile());

        // Only the exact string "0" means pending, and any other value shows Approved; the status
        // must not be null, since equals is called on it.
        if(data.getIs_approved().equals("0")){
            holder.tx_status.setText("Status : Pending");
        }
        else {
            holder.tx_status.setText("Status : Approved");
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
        String date = data.getEvent_date();

        try {
            // The event date arrives as MM/dd/yyyy and is shown as dd-MMM-yyyy, e.g. "12/25/2020"
            // becomes "25-Dec-2020". If parsing fails, the label shows the date as it came.
            Date date1 = inputFormat.parse(data.getEvent_date());

            date = outputFormat.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.tx_dt.setText("Publish Date : "+ date);
        // Visibility is reset both ways because a recycled row may keep the previous item's state.
        // An empty opration_date hides the icon, so the listener below can only fire for items
        // that have a document.
        if(data.getOpration_date().equals("")){
            holder.bt_download.setVisibility(View.GONE);
        }
        else {
            holder.bt_download.setVisibility(View.VISIBLE);
        }


        holder.bt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items whose blank_2 is exactly "app" open from the first document host and all
                // others from the second; opration_date is appended unencoded as the path tail.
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
        });

        //endregion
        return convertView;

    }

    private class RowView {
        TextView tx_subjt, tx_desp, tx_dt, tx_status;
        ImageView bt_download;

        public RowView(View w) {
            tx_subjt =  w.findViewById(R.id.tx_subjt);
            tx_desp =  w.findViewById(R.id.tx_desp);
            tx_dt =  w.findViewById(R.id.tx_dt);
            tx_status = w.findViewById(R.id.tx_status);
            bt_download = w.findViewById(R.id.bt_download);
        }
    }
}
