/*
 * Fills a list with one itm_std_list row per StudentModel, showing the student's name and
 * registration number with fixed labels, and reuses recycled rows through a RowView holder stored
 * in the view tag.
 */
package com.app.teachersappalmater.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.teachersappalmater.Models.StudentModel;
import com.app.teachersappalmater.R;

import java.util.Date;
import java.util.List;

public class StudentAdapter extends BaseAdapter {
    private LayoutInflater layinflater;
    Context mcontext;
    private List<StudentModel> ItemList;
    Date _24HourDt;


    public StudentAdapter(Context mcontext, List<StudentModel> ItemList) {

        this.ItemList = ItemList;
        layinflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return ItemList.size() > 0 ? ItemList.size() : 0;
    }

    @Override
    public StudentModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow positions rather than students.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //region Set/Show data
        final StudentModel data = ItemList.get(position);
        RowView holder;
        // A recycled row already holds its RowView, so only newly inflated rows look up their
        // views.
        if (convertView != null) {
            holder = (RowView) convertView.getTag();
        } else {
            convertView = layinflater.inflate(R.layout.itm_std_list, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }

        // Both labels are set on every bind, so a recycled row never keeps the previous student's
        // text.
        holder.tx_nm.setText("Name : " + data.getStd_name());
        holder.tx_rgno.setText("Reg. No : " + data.getStd_regno());

        //endregion
        return convertView;

    }

    private class RowView {
        TextView tx_rgno, tx_nm, tx_date;

        public RowView(View w) {
            tx_rgno =  w.findViewById(R.id.tx_rgno);
            tx_nm =  w.findViewById(R.id.tx_nm);
            tx_date =  w.findViewById(R.id.tx_date);
        }
    }
}
