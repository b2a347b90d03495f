/*
 * A list adapter that shows each QuestionClass as a question with three options and its answer
 * visible. Every call to getView inflates a new questionlayout row and ignores recycled views.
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

public class ListViewAdapter3 extends BaseAdapter {

    Activity activity;
    List<QuestionClass> lstUsers;
    LayoutInflater inflator;
    /**
     * Overwritten on each getView call, so it only refers to the answer view of the row bound
     * last.
     */
    TextView txtans;


    public ListViewAdapter3(Activity activity, List<QuestionClass> lstUsers) {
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
        inflator = (LayoutInflater)activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem = inflator.inflate(R.layout.questionlayout, null);
        TextView ques = listItem.findViewById(R.id.ques);
        TextView opt1 = listItem.findViewById(R.id.opt1);
        TextView opt2 = listItem.findViewById(R.id.opt2);
        TextView opt3 = listItem.findViewById(R.id.opt3);
         txtans = listItem.findViewById(R.id.ans);
        ques.setText(lstUsers.get(position).getQue());
        opt1.setText(lstUsers.get(position).getOpt1());
        opt2.setText(lstUsers.get(position).getOpt2());
        opt3.setText(lstUsers.get(position).getOpt3());
        txtans.setText(lstUsers.get(position).getAns());
        // The answer is visible here, while ListViewAdapter2 uses the same layout with the answer
        // hidden.
        txtans.setVisibility(View.VISIBLE);

        return listItem;
    }
}
