/*
 * Name dictionary screen. At creation it reads every row of the names database into Contact
 * objects, then builds an A–Z side bar and a RecyclerView list over that list. Picking a letter
 * scrolls to the first name whose index equals it. initData must run before initView, because the
 * adapter is handed the already-filled contacts list. fromAdapter opens SearchActivity with the
 * given text under the extra "find".
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solririx.bible.free.EasyParHelper;
import com.solririx.bible.free.R;

import java.io.IOException;
import java.util.ArrayList;

public class NameDicitionaryPage extends Activity {
    private RecyclerView rvContacts;
    private WaveSideBar sideBar;
    private ArrayList<Contact> contacts = new ArrayList<>();
    SQLiteNAMEDBContent sqLiteNAMEDBContent;

    LinearLayout wave_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_contacts);
        EasyParHelper.logPageEvent("screen_name", "Dictionary", "page");

        wave_ll = findViewById(R.id.wave_ll);
        // A~Z
        WaveSideBarSearch.DEFAULT_INDEX_ITEMS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        WaveSideBarSearch sideBar = new WaveSideBarSearch(this);
        sideBar.setSideIndex(WaveSideBarSearch.DEFAULT_INDEX_ITEMS);
        // The container is cleared first so that only this one bar is shown in it.
        wave_ll.removeAllViews();
        wave_ll.addView(sideBar);




        sideBar.setOnSelectIndexItemListener(new WaveSideBarSearch.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {

                // The scan returns at the first match, so the jump lands on the first name with
                // that letter; if no name starts with it, the list does not move. The match is
                // case-sensitive, so names starting with a lowercase letter are never a target.
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getIndex().equals(index)) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvContacts.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }

            }
        });
        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvContacts = findViewById(R.id.rv_contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        // rvContacts is assigned here, after the side-bar listener is set. The listener only reads
        // it on a tap, by which time it is set.
        rvContacts.setAdapter(new ContactsAdapter(this, contacts, R.layout.item_contacts));


    }

    private void initData() {
        try {
            sqLiteNAMEDBContent = new SQLiteNAMEDBContent(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sqLiteNAMEDBContent.opendatabase();
        Cursor cursor = sqLiteNAMEDBContent.getnamesData();
        while (cursor.moveToNext()) {

            // Column 1 is the name and column 2 its meaning. The index is the name's first
            // character, so "Aaron" gets "A". Names must be non-empty, because substring(0, 1)
            // throws on an empty string.
            String name = cursor.getString(1);
            Contact contact = new Contact(name.substring(0, 1), name,cursor.getString(2));
            contacts.add(contact);

        }
        // Cursor and database are closed once the list is built; nothing on this screen queries
        // them again.
        cursor.close();
        sqLiteNAMEDBContent.close();

    }

    public void fromAdapter(String content){
        Intent i = new Intent(NameDicitionaryPage.this, SearchActivity.class);
        i.putExtra("find", content);
        startActivity(i);
    }


}
