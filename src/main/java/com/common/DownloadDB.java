/*
 * Shows one chapter from a downloaded database as HTML. The database name, book and chapter arrive
 * as Intent extras, and DatabaseDownload opens that database and builds the markup. A
 * JavaScript-enabled WebView then renders it. Tapped links never navigate; they are only echoed in
 * a toast and the log.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solririx.bible.free.DatabaseDownload;
import com.solririx.bible.free.R;

public class DownloadDB extends Activity {

    Button download;
    DatabaseDownload databaseDownload;
    WebView webView;
    String dbname;
    String chapterNum;
    ImageView left_iv, right_iv;
    String bookNum;
    String res ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_db);
        download = findViewById(R.id.download);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        left_iv = findViewById(R.id.left_iv);
        right_iv = findViewById(R.id.right_iv);

        Intent intent = getIntent();
        dbname = intent.getStringExtra("dbname");
        System.out.println("----dbname " + dbname);
        // The chapter comes from the extra named pagePos. Both it and the book number stay strings
        // and are passed to the query unparsed, book first.
        chapterNum = intent.getStringExtra("pagePos");
        bookNum = intent.getStringExtra("book");
        System.out.println("----chapterNum " + chapterNum + "======>bookNum" + bookNum);

        // Opening and querying share one try block, so a missing database or a failed query both
        // leave res at its initial value instead of stopping the screen.
        try {
            databaseDownload = new DatabaseDownload(this, dbname);
            databaseDownload.openDB();
             res=databaseDownload.getAllSendDataAccs(bookNum, chapterNum);
        }catch (Exception e){
            System.out.println("---database not exist "+e.getMessage());
        }

                // This runs whether or not the query succeeded, so the view always gets some
                // content.
                webView.loadData(res, "text/html", null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Toast.makeText(DownloadDB.this, "" + url, Toast.LENGTH_SHORT).show();
                        System.out.println("url=====>" + url);
                        // Returning true tells the WebView not to load the tapped URL itself.
                        return true;
                    }
                });
    }

}
