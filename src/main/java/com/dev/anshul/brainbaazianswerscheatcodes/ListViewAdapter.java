/*
 * A list adapter that shows the day text of each DayClass entry in a listview_items row. It reuses
 * recycled rows through a small holder that caches the one text view.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    Activity activity;
    List<DayClass> lstUsers;
    LayoutInflater inflator;

    public ListViewAdapter(Activity activity,  List<DayClass> lstUsers) {
        this.activity = activity;
        this.lstUsers = lstUsers;
    }

    @Override
    public int getCount() {
        return lstUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return lstUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        myholder holder = null;

     if(convertView == null)
        {
            // Inflating with a null parent means the layout params of the item's root are not
            // applied from a parent.
            convertView = ((LayoutInflater)activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_items, null);
            holder = new myholder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (myholder) convertView.getTag();
        }

        // Only the text changes on reuse, so a recycled row needs no other reset.
        holder.nameText.setText(lstUsers.get(position).getDay());
        return convertView;
    }

    class myholder {
        TextView nameText;


        public myholder(View itemView) {

            nameText = itemView.findViewById(R.id.list_name);

        }
    }
}
