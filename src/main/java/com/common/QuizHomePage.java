/*
 * Quiz landing screen. After inflating its layout it looks up its images and creates a
 * shared-preference helper. Tapping the start image logs an event and opens QuizQuestionPage,
 * while the back control finishes this screen.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solririx.bible.free.EasyParHelper;
import com.solririx.bible.free.R;

public class QuizHomePage extends Activity {

    ImageView quizBtn_iv,quizCercle_iv,quizFrame_iv;
    SharedPrefConstant SHF;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz_home_page);

        // This must follow setContentView, because it looks views up in the inflated layout;
        // called earlier, findViewById would find nothing.
        intializeView();

        quizBtn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, before the question screen starts, so each
                // start is counted separately.
                EasyParHelper.logPageEvent("screen_name", "Quiz start", "page");
                startActivity(new Intent(QuizHomePage.this,QuizQuestionPage.class));
            }
        });

        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void intializeView() {
        SHF=new SharedPrefConstant(this);
        quizBtn_iv=findViewById(R.id.quiz_btn_iv);
        quizCercle_iv=findViewById(R.id.quiz_circle_iv);
        quizFrame_iv=findViewById(R.id.quiz_frame_iv);

    }
}
