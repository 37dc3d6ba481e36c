/*
 * Lists students with their admission id, mobile number and feedback, numbering rows from 1 and
 * colouring each name by its feedback value. Rows are display-only, with no click handling or
 * requests.
 */
package com.app.teachersappalmater.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.teachersappalmater.Models.FeedbackModel;
import com.app.teachersappalmater.R;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's later changes show when the list rebinds.
     */
    private List<FeedbackModel> ItemList;
    private LayoutInflater layinflater;
    Context mcontext;

    public FeedbackAdapter(Context context, List<FeedbackModel> itemList) {
        ItemList = itemList;
        layinflater = LayoutInflater.from(context);
        mcontext = context;
    }

    public int getCount() {
        return (ItemList.size() > 0 ? ItemList.size() : 0);
    }

    public FeedbackModel getItem(int position) {
        return ItemList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeedbackModel data = ItemList.get(position);
        RowView holder;
        if (convertView != null)
            holder = (RowView) convertView.getTag();
        else {
            convertView = layinflater.inflate(R.layout.row_feedback, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }
        // The serial number goes before the admission id, not the name: position 2 shows "3. "
        // plus the id.
        int srno=position+1;

        holder.stdnm.setText(data.getStdnm());
        holder.stdadmno.setText(srno+". "+data.getAdmissionId());
        // The feedback check below calls equals on getFeedback(), so that value must be non-null.
        holder.stdmobno.setText(data.getMobile());

        // A getFeedback() of "0" colours the name red and anything else green. Both branches set
        // the colour because rows are recycled.
        if(data.getFeedback().equals("0")){
            holder.stdnm.setTextColor(mcontext.getResources().getColor(R.color.red));
        }
        else{
            holder.stdnm.setTextColor(mcontext.getResources().getColor(R.color.green));
        }

        return convertView;
    }

    /**
     * Caches the three text views of a row_feedback row.
     */
    private class RowView {

        TextView stdnm,stdmobno,stdadmno;

        public RowView(View w) {
            stdnm = w.findViewById(R.id.stdnm);
            stdmobno = w.findViewById(R.id.stdmobno);
            stdadmno = w.findViewById(R.id.stdadmno);

        }

    }
}
