/*
 * Screen shown after a wrong quiz answer. It logs a page event once at creation and finishes,
 * returning to the question screen beneath it, when either the error image or the back control is
 * tapped.
 */
package com.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solririx.bible.free.EasyParHelper;
import com.solririx.bible.free.R;

public class QuizErrorPage extends Activity {

    ImageView error_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_quiz_error_page);
        // Logged in onCreate, so it counts each time this screen is created.
        EasyParHelper.logPageEvent("screen_name", "Quiz Error", "page");
        error_iv=findViewById(R.id.error_iv);

        error_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
