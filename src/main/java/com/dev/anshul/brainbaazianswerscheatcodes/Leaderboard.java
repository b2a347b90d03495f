/*
 * A fragment that shows the first ten entries of the Firebase "leaderboard" node, plus a row for
 * the current user when their stored phone appears among those ten. onCreateView binds the views,
 * reads the user's phone, name, score and time from the "MyData" preferences, and sets the user
 * image from a Base64 string in the default preferences. It then calls setLeaderboard, which a
 * pull-to-refresh gesture calls again. setLeaderboard splits each child key into score and time,
 * rebuilds list_users and hands it to the inner ListViewAdapter4, which looks up each row's name
 * and photo under "Users" by phone. Tapping the user row opens ResultActivity.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard extends Fragment {

    ListViewAdapter4 adapter;
    ListView listView2;
    private TextView myusernametxt, myuserranktxt, myuserscoretxt, myusertimetxt;
    private ImageView myuserimg;
    private DatabaseReference mDatabaseReference;
    private leaderboardClass selectedUser;
    private FirebaseDatabase mFirebaseDatabase;
    String phone, name, photoUrl, str ;
    /**
     * Shared with setLeaderboard, which clears and refills this same list on every read; each
     * adapter built there holds this list.
     */
    private List<leaderboardClass> list_users = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SimpleAdapter simpleAdapter;

    LinearLayout myuseritem;
    /**
     * The user's 1-based position in the ten read entries; 0 means the stored phone was not found,
     * and the user row stays hidden.
     */
    private int myuserrank=0;
    /**
     * Set to 1 once myusertime has been rewritten into display form, so a refresh does not parse
     * the already formatted text a second time.
     */
    int myusertimeFormatted = 0;
    String myusername;
    String myuserscore;
    String myusertime;



    private OnFragmentInteractionListener mListener;

    public Leaderboard() {
        // Required empty public constructor
    }



    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Leaderboard.
     */
    public static Leaderboard newInstance(String param1, String param2) {
        Leaderboard fragment = new Leaderboard();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The user row starts hidden and is only shown by setLeaderboard after a read finds the
        // user's phone.
        View rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        myuseritem = rootView.findViewById(R.id.useritem);
        myuseritem.setVisibility(View.GONE);
        listView2 = rootView.findViewById(R.id.leaderboardlistview);
        myuserimg = rootView.findViewById(R.id.myuserimageitem);
        myusernametxt=rootView.findViewById(R.id.myusernametxtitem);
        myuserranktxt =rootView.findViewById(R.id.myuserrank);
        myuserscoretxt=  rootView.findViewById(R.id.myuserscoretxtitem);
        myusertimetxt = rootView.findViewById(R.id.myusertimetxtitem);
        final SwipeRefreshLayout pulltorefresh = rootView.findViewById(R.id.pulltorefresh);


        // The phone read here is what setLeaderboard compares each entry's value against to find
        // the user's own rank.
        sharedPreferences = getActivity().getSharedPreferences("MyData",Context.MODE_PRIVATE);
        phone  = sharedPreferences.getString("phone","N/A");
        myusername = sharedPreferences.getString("name","");
        myuserscore= sharedPreferences.getString("myuserscore","0");
        // The default follows the layout parsed in setLeaderboard: a sign at index 0, then three
        // digits of whole seconds at indexes 1-3 and three of milliseconds at indexes 4-6.
        myusertime = sharedPreferences.getString("myusertime","+000000");

        // setLeaderboard only starts an asynchronous read, so the spinner is cleared at once
        // rather than when the results arrive.
        pulltorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setLeaderboard();
                pulltorefresh.setRefreshing(false);

            }
        });

            // The profile image is kept as a Base64 string in the default preferences; an empty
            // string leaves the layout's image in place.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
            String image_data = pref.getString("image_data", "");
            if(!image_data.equalsIgnoreCase("")){
                byte[] imageAsBytes = Base64.decode(image_data, Base64.DEFAULT);
                Bitmap b2= BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                myuserimg.setImageBitmap(b2);
            }



        // First load. Later loads come only from pull-to-refresh.
        setLeaderboard();


        myuseritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(),ResultActivity.class);
                startActivity(intent);
            }
        });


        return rootView;
    }


    /**
     * Reads the first ten children of "leaderboard" once, in ascending key order. Each key begins
     * with three characters holding 200 minus the score. Ascending order therefore lists higher
     * real scores first, and the time in chars 4-9 orders entries that share a score. For example,
     * stored 050 sorts before stored 150, so a real score of 150 ranks above a real score of 50.
     */
    private void setLeaderboard()
    {
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseDatabase.getReference().child("leaderboard").orderByKey().limitToFirst(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Refresh reuses the same list, so old entries must go before the new ones are
                // added.
                if(list_users.size() > 0)
                {
                    list_users.clear();
                }
                // Reset so each read recomputes the rank; otherwise a rank from an earlier read
                // would carry over.
                myuserrank = 0;
               for(DataSnapshot s: dataSnapshot.getChildren())
                {
                    // key holds the score in chars 0-2 and the time in chars 4-9
                     String key = s.getKey();
                    // Each child's value is the phone number of the player who made that entry.
                    String phone = s.getValue().toString();
                    String score = key.substring(0,3);
                    String time = key.substring(4,10);
                    leaderboardClass user = new leaderboardClass();
                    user.setPhone(phone);
                    user.setScore(score);
                    user.setTime(time);
                    list_users.add(user);
                    // the first entry of the stored phone gives the user's own 1-based rank
                    if (myuserrank == 0 && phone.equals(Leaderboard.this.phone))
                        myuserrank = list_users.size();
                }
                // A new adapter over the refilled list replaces the old one on every read.
                adapter = new ListViewAdapter4(getContext(),list_users);
                listView2.setAdapter(adapter);
                listView2.setVisibility(View.VISIBLE);
                if(myuserrank !=0) {

                    myuseritem.setVisibility(View.VISIBLE);

                    myuserranktxt.setText(""+myuserrank);
                    // myusertime starts in the raw stored layout, for example "+012345". That
                    // gives substring(1,4) = "012", which parses to 12, so the text becomes
                    // "12.345 s". Running this on the formatted text would fail, because "2.3" is
                    // not an integer; the flag guards against that.
                    if(myusertimeFormatted==0)
                    {

                        int highscore = Integer.parseInt(myusertime.substring(1,4));
                        myusertime = String.valueOf(highscore)+"."+myusertime.substring(4,7)+" s";
                        myusertimeFormatted=1;

                    }

                    myusertimetxt.setText(myusertime);
                    myusernametxt.setText(myusername);
                    myuserscoretxt.setText(myuserscore);
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds the leaderboard entries to rows of leaderboarditemlayout, showing the rank, the real
     * score and the formatted time. Each time a row is bound, a one-time read of "Users/<phone>"
     * fills in the name and photo.
     */
    public class ListViewAdapter4 extends BaseAdapter {
        Context fragmentActivity;
         LayoutInflater inflator;
        List<leaderboardClass> lstUsers;
         TextView txtans;
        private FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        private DatabaseReference mDatabaseReference = mFirebaseDatabase.getReference().child("Users");


        /**
         * Caches the score, time and rank views so a recycled row does not search its view tree
         * again for them.
         */
        class myholder {
            TextView userscoretxtitem, usertimetxtitem, ranktxtitem;
            public myholder(View itemView) {

                userscoretxtitem = itemView.findViewById(R.id.userscoretxtitem);
                usertimetxtitem = itemView.findViewById(R.id.usertimetxtitem);
                ranktxtitem = itemView.findViewById(R.id.rank);


            }
        }

        public ListViewAdapter4(Context context, List<leaderboardClass> lstUsers) {

            fragmentActivity  = context;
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

        /**
         * Reuses convertView when one is given and builds a holder only for a fresh row. The name
         * and image views are looked up on every call, outside the holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            myholder holder = null;

            if(convertView == null)
            {
                inflator = (LayoutInflater)fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflator.inflate(R.layout.leaderboarditemlayout, parent,false);
                holder = new myholder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (myholder)convertView.getTag();
            }
            final TextView usernametextview = convertView.findViewById(R.id.usernametxtitem);
            final ImageView userimageitem = convertView.findViewById(R.id.userimageitem);
            // The row's phone; a recycled row holds another one when a late read returns.
            usernametextview.setTag(lstUsers.get(position).getPhone());


            // Starts a new single read every time the row is bound, including each time it scrolls
            // back into view; no result is cached.
            mDatabaseReference.child(lstUsers.get(position).getPhone()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                                           @Override
                                                                                                           public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                                                               if (!dataSnapshot.getKey().equals(usernametextview.getTag()))
                                                                                                                   return;
                                                                                                               if (dataSnapshot.getValue() != null) {
                                                                                                                   // name and photoUrl are fields of the enclosing
                                                                                                                   // fragment, so every row's callback writes to the
                                                                                                                   // same two fields.
                                                                                                                   name = dataSnapshot.child("name").getValue().toString();
                                                                                                                   photoUrl = dataSnapshot.child("photoUrl").getValue().toString();
                                                                                                                   usernametextview.setText(name);
                                                                                                                   // The value "nophoto" selects the default person
                                                                                                                   // icon instead of a download.
                                                                                                                   if(!photoUrl.equals("nophoto"))
                                                                                                                   {
                                                                                                                       Picasso.with(getContext()).load(photoUrl).into(userimageitem);
                                                                                                                   }
                                                                                                                   else
                                                                                                                   {
                                                                                                                       userimageitem.setImageResource(R.drawable.ic_person_black_24dp);
                                                                                                                   }

                                                                                                               } else {
                                                                                                                   // With no record under "Users" for this phone, the
                                                                                                                   // row shows "unknown" with the default icon.
                                                                                                                   name = "unknown";
                                                                                                                   photoUrl = "nourl";
                                                                                                                   usernametextview.setText(name);
                                                                                                                   userimageitem.setImageResource(R.drawable.ic_person_black_24dp);

                                                                                                               }

                                                                                                           }

                                                                                                           @Override
                                                                                                           public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                                                           }

                                                                                                       });






            // stored score is 200 minus the real score
            String score = String.valueOf(200 - Integer.parseInt(lstUsers.get(position).getScore()));
            String time = lstUsers.get(position).getTime();
          // The time holds three digits of whole seconds, then three of milliseconds. For example,
          // "012345" gives parseInt("012") = 12, so the row shows "12.345 s".
          String str = String.valueOf(Integer.parseInt(time.substring(0,3)))+"."+time.substring(3,6)+" s";
            holder.userscoretxtitem.setText(score);
            holder.usertimetxtitem.setText(str);
            // Rank is the list position plus one, matching the key order of the read.
            holder.ranktxtitem.setText(""+ (position+1));
            return convertView;
        }

    }
}
