package com.solririx.bible.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.Databases.SQLiteAdapterHTMLDB;
import com.common.HomeActivity;

/**
 * The book list: Old and New Testament books (Swahili name with the English name under it), read
 * from the maptable that HomeActivity fills from raw/mapfile. Tapping a book shows its chapter
 * numbers in place of the list; tapping a number opens BookDatamy at that chapter. Back returns
 * from the chapters to the books, then leaves.
 */
public class BookChapters extends Activity {

    // Books 1-39 are the Old Testament, 40-66 the New.
    static final int OT_BOOKS = 39;
    /**
     * The New Testament is books 40 to 66, which is 27 entries.
     */
    static final int ALL_BOOKS = 66;

    // maptable.main (Swahili) and maptable.english for books 1-66, at index book - 1
    String[] amharicarray = new String[ALL_BOOKS];
    String[] chapternamearray = new String[ALL_BOOKS];

    TextView header_tv, ot_tv, nt_tv;
    View tabs_ll;
    ListView books_lv;
    GridView chapters_gv;

    /**
     * Decides how a list position maps to a book: the New Testament list starts at index OT_BOOKS.
     */
    boolean showingNT = false;
    // 0-based index of the book whose chapters are shown, -1 while the book list is shown
    int selectedBook = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!loadBookNames()) {
            // The maptable is filled from raw/mapfile by HomeActivity on its first start, which
            // always comes before this screen; if it is still empty, let HomeActivity fill it.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.book_chapters);
        EasyParHelper.logPageEvent("screen_name", "Book Chapters", "page");
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.green_app));

        header_tv = findViewById(R.id.bookchapters_header_tv);
        tabs_ll = findViewById(R.id.bookchapters_tabs_ll);
        ot_tv = findViewById(R.id.bookchapters_ot_tv);
        nt_tv = findViewById(R.id.bookchapters_nt_tv);
        books_lv = findViewById(R.id.bookchapters_books_lv);
        chapters_gv = findViewById(R.id.bookchapters_chapters_gv);

        findViewById(R.id.bookchapters_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBooks(false);
            }
        });
        nt_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBooks(true);
            }
        });

        books_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, the first row of the New Testament list is index 39, which is
                // maptable book 40.
                showChapters(showingNT ? OT_BOOKS + position : position);
            }
        });

        chapters_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells are numbered from 1, so position 0 is chapter 1.
                BookDataScreen(selectedBook, position + 1);
            }
        });

        showBooks(false);
    }

    /**
     * Reads both names of every book from the maptable; false when the table is still empty.
     */
    private boolean loadBookNames() {
        SQLiteAdapterHTMLDB sqLiteadapter = null;
        try {
            sqLiteadapter = new SQLiteAdapterHTMLDB(this);
            sqLiteadapter.opendatabase();
            // A result below 1 is treated as an empty table.
            if (sqLiteadapter.xmldb() < 1) {
                return false;
            }
            for (int i = 0; i < ALL_BOOKS; i++) {
                // maptable books are numbered from 1, while the arrays start at 0.
                amharicarray[i] = sqLiteadapter.getahmarictitle(i + 1);
                chapternamearray[i] = sqLiteadapter.gettitle(i + 1);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closed on every path, including the early return for an empty table.
            if (sqLiteadapter != null) {
                sqLiteadapter.close();
            }
        }
    }

    private void showBooks(boolean newTestament) {
        showingNT = newTestament;
        // Back on the book list leaves the screen instead of returning to chapters.
        selectedBook = -1;
        int from = newTestament ? OT_BOOKS : 0;
        int to = newTestament ? ALL_BOOKS : OT_BOOKS;
        // 39 rows for the Old Testament and 27 for the New.
        String[] amharic = new String[to - from];
        String[] english = new String[to - from];
        for (int i = from; i < to; i++) {
            amharic[i - from] = amharicarray[i];
            english[i - from] = chapternamearray[i];
        }
        if (newTestament) {
            books_lv.setAdapter(new ListAdapterNT(this, R.layout.listrawnt, amharic, english));
        } else {
            books_lv.setAdapter(new ListAdapterOT(this, R.layout.listrawot, amharic, english));
        }
        ot_tv.setSelected(!newTestament);
        nt_tv.setSelected(newTestament);
        ot_tv.setTextColor(getResources().getColor(newTestament ? R.color.pagenogrey : R.color.green_app));
        nt_tv.setTextColor(getResources().getColor(newTestament ? R.color.green_app : R.color.pagenogrey));

        header_tv.setText("Vitabu");
        chapters_gv.setVisibility(View.GONE);
        tabs_ll.setVisibility(View.VISIBLE);
        books_lv.setVisibility(View.VISIBLE);
    }

    private void showChapters(int book) {
        selectedBook = book;
        // pagenosizearray is indexed by the same 0-based book number and gives the book's chapter
        // count.
        String[] pageno = new String[BookDatamy.pagenosizearray[book]];
        for (int i = 0; i < pageno.length; i++) {
            pageno[i] = String.valueOf(i + 1);
        }
        chapters_gv.setAdapter(new PageNoAdapter(this, R.layout.pagenoraw, pageno));

        header_tv.setText(amharicarray[book] + " (" + chapternamearray[book] + ")");
        tabs_ll.setVisibility(View.GONE);
        books_lv.setVisibility(View.GONE);
        chapters_gv.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the reader at one chapter with the six extras BookDatamy reads; pageno is
     * "English N" as HomeActivity.nextPage builds it.
     */
    protected void BookDataScreen(int book, int chapter) {
        Intent intent = new Intent(BookChapters.this, BookDatamy.class);
        intent.putExtra("amharic", amharicarray[book]);
        intent.putExtra("pageno", chapternamearray[book] + " " + chapter);
        // The chapter is 1-based, while enumber is the 0-based book index and page is the book's
        // chapter count.
        intent.putExtra("pageposition", chapter);
        intent.putExtra("chaptername", chapternamearray[book]);
        intent.putExtra("page", BookDatamy.pagenosizearray[book]);
        intent.putExtra("enumber", book);
        startActivity(intent);
        // BookDatamy comes back here through its header, so this copy is not kept underneath.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from the chapters returns to the same testament's book list.
        if (selectedBook >= 0) {
            showBooks(showingNT);
        } else {
            super.onBackPressed();
        }
    }
}
