/*
 * Shows a read-only attendance list: one item_std_stnd_rpt row per ClsStudentModel, numbered from
 * 1. Each row carries class and section, the admission number, a red Absent or green Present
 * label, and the student's photo. Picasso loads the photo from a file name that GetImageName
 * builds from the picture id and MIME type; a bundled drawable is used when there is no picture.
 * Rows are recycled through a RowView holder kept in the view tag.
 */
package com.app.teachersappalmater.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.teachersappalmater.Models.ClsStudentModel;
import com.app.teachersappalmater.R;
import com.app.teachersappalmater.Utils.SessionManage;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StdatndnceAdapter extends BaseAdapter {
    private LayoutInflater layinflater;
    Context mcontext;
    private List<ClsStudentModel> ItemList;
    /**
     * employeeNumber is read from the session in the constructor; dt is overwritten with today's
     * date as yyyy-MM-dd on every bind.
     */
    String employeeNumber = "";  String dt;

    public StdatndnceAdapter(Context mcontext, List<ClsStudentModel> ItemList) {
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
    public ClsStudentModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //region Set/Show data
        final ClsStudentModel data = ItemList.get(position);
        RowView holder;
        // A recycled row reuses its holder, so every label, color and image below must be set
        // again for the new student.
        if (convertView != null) {
            holder = (RowView) convertView.getTag();
        } else {
            convertView = layinflater.inflate(R.layout.item_std_stnd_rpt, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        }
        // Numbering is 1-based: position 0 is shown as "1. " before the name.
        int i = position+1;
        holder.nm.setText(i +". "+ data.getName());
        holder.cls.setText("Class : "+data.getCls()+" ("+data.getSection()+") ");
        holder.rlno.setText("Admission No. : "+data.getAdmissionId());

        // Marking absent or present, without click option
       if (data.getPrsnt().equals("")){
            holder.chk_bx.setText("Absent");
           holder.chk_bx.setTextColor(ContextCompat.getColor(mcontext,R.color.red));
        }
        else {
            holder.chk_bx.setText("Present");
           holder.chk_bx.setTextColor(ContextCompat.getColor(mcontext,R.color.green));
        }

        // taking present date from system
       Date date = Calendar.getInstance().getTime();
       DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dt = dateFormat.format(date);


        // An empty picture id falls back to the bundled drawable, after cancelling a load still
        // pending for the row's previous student. Otherwise Picasso loads the file with NO_CACHE,
        // so every bind skips the memory cache.
        if(data.getPictureId().equals("")){
            Picasso.with(mcontext).cancelRequest(holder.std_img);
            holder.std_img.setImageResource(R.drawable.stdnt);
        }
        else
            {
            holder.std_img.invalidate();
            Picasso.with(mcontext)
                    .load("https://records-main.example/images/Pictures/"+GetImageName(data.getPictureId(), data.getMimeType()))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.std_img);

        }

        //endregion
        return convertView;

    }
    /**
     * Builds the file name as the picture id zero-padded to nine digits plus the MIME subtype,
     * e.g. id "4521" with "image/jpeg" gives "000004521.jpeg". The id must parse as an int, or
     * Integer.parseInt throws NumberFormatException. Only nine integer digits are kept, so a
     * ten-digit id such as 1234567890 loses its high digit and becomes "234567890". Digits follow
     * the default locale's number symbols.
     */
    private String GetImageName(String imageID, String mimeType) {
        int iid = Integer.parseInt(imageID);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumIntegerDigits(9);
        nf.setMinimumIntegerDigits(9);
        nf.setGroupingUsed(false);
        String n = nf.format(iid);
        // Only the "image/" prefix is stripped, so "image/png" becomes "png"; a type without that
        // prefix is used whole.
        String e = mimeType.replace("image/", "");
        return n + "." + e;

    }

    private class RowView {
        TextView nm, cls, rlno,chk_bx; ImageView std_img; LinearLayout profile;

        public RowView(View w) {
            nm =  w.findViewById(R.id.nm);
            cls =  w.findViewById(R.id.cls);
            rlno = w.findViewById(R.id.rlno);
            std_img =  w.findViewById(R.id.std_img);
            chk_bx =  w.findViewById(R.id.chk_bx);
            profile = w.findViewById(R.id.profile);
        }
    }
}
