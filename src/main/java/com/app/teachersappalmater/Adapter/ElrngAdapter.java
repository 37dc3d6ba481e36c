/*
 * Shows video entries with a title, description, a link built from getBlank_4(), an approval
 * status and a publish date. Tapping the link opens VideoActivity with the whole record. The
 * adapter makes no network requests; it only formats what each record holds.
 */
package com.app.teachersappalmater.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.VideoActivity;
import com.app.teachersappalmater.Models.RptModel;
import com.app.teachersappalmater.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ElrngAdapter extends BaseAdapter {

    /**
     * Held by reference; the adapter reads it afresh on every call.
     */
    private List<RptModel> ItemList;
    private LayoutInflater layinflater;
    Context mcontext;
String markdate;

    public ElrngAdapter(Context context, List<RptModel> itemList) {
        ItemList = itemList;
        layinflater = LayoutInflater.from(context);
        mcontext = context;
    }

    public int getCount() {
        // An empty list gives 0 rows.
        return (ItemList.size() > 0 ? ItemList.size() : 0);
    }

    public RptModel getItem(int position) {
        return ItemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each bind rewrites the link listener, status and date, since a recycled row still holds the
     * prior entry's values.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RptModel data = ItemList.get(position);
        RowView holder;
        if (convertView != null)
            holder = (RowView) convertView.getTag();
        else {
            convertView = layinflater.inflate(R.layout.item_elrng_rpt, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }
        holder.tx_desp.setText(data.getEvent_description());
        // The shown text is a fixed embed prefix plus getBlank_4(); the tap handler below does not
        // read this text.
        holder.tx_link.setText("https://www.youtube.com/embed/"+data.getBlank_4());
        // The underline flag is OR'd onto the current flags, so other paint flags stay and
        // applying it again on a recycled row changes nothing.
        holder.tx_link.setPaintFlags(holder.tx_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.tx_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, VideoActivity.class);
                i.putExtra("data",data);
                mcontext.startActivity(i);
            }
        });

        holder.tx_subjt.setText(data.getEvent_tile());

    // Only the exact text "0" shows Pending; any other value, including an empty one, shows
    // Approved, and a null value would throw.
    if(data.getIs_approved().equals("0")) {
        holder.tx_status.setText("Status : Pending");
    }
    else{
        holder.tx_status.setText("Status : Approved");
    }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        markdate = sdf.format(new Date());

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat tm = new SimpleDateFormat("hh:mm a");
        String date = df.format(Calendar.getInstance().getTime());
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd-MMM-yyyy";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date2 = null;
        String str = data.getEvent_date();

        // The event date must start with "MM/dd/yyyy": "03/07/2021" shows as "Publish Date :
        // 07-Mar-2021". On a parse failure the date is shown as it came.
        try {
            date2 = inputFormat.parse(data.getEvent_date());
            str = outputFormat.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The "Publish Date : " label is added after formatting, so the unparsed fallback value
        // gets it too.
        holder.tx_dt.setText("Publish Date : "+str);
        return convertView;
    }

    /**
     * Caches the row's text views so each bind skips the lookups.
     */
    private class RowView {

        TextView tx_subjt,tx_desp,tx_dt,tx_status,tx_link;

        public RowView(View w) {
            tx_subjt = w.findViewById(R.id.tx_subjt);
            tx_desp = w.findViewById(R.id.tx_desp);
            tx_dt = w.findViewById(R.id.tx_dt);
            tx_status = w.findViewById(R.id.tx_status);
            tx_link = w.findViewById(R.id.tx_link);

        }

    }
}
