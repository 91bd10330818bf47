/*
 * Multiple-choice quiz that quotes a random verse and offers four book-and-chapter labels to
 * choose from. At creation it opens the HTML verse database and loads every row the
 * verse-of-the-day query returns. It picks one row at random and builds four options: the title
 * for that verse's book plus its chapter, and three others from pairs returned by wrongAns. These
 * are shuffled into the four text views. Each answer image compares its view's text with rightans:
 * a match shows the success animation and advances a persisted counter, and a mismatch opens
 * QuizErrorPage. The database stays open until onDestroy.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.Databases.SQLiteAdapterHTMLDB;
import com.solririx.bible.free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class QuizQuestionPage extends Activity {



    TextView questioin_tv,ans1_tv,ans2_tv,ans3_tv,ans4_tv ;
    GifImageView sucess_gif;
    SQLiteAdapterHTMLDB sqLiteAdapterContent;
    Cursor cursor;
    ImageView ans1_iv,ans2_iv,ans3_iv,ans4_iv;
    ArrayList<VerseModelClass> versearrlist;
    VerseModelClass versemodel;

    /**
     * question and rightans are set by loadQuestionAns. ans1 to ans3 keep only the key part of
     * each option from wrongAns, without the appended value.
     */
    String question="",rightans="",ans1="",ans2="",ans3="";
    /**
     * Slot 0 holds the correct answer and slots 1 to 3 the others; anslist later shuffles a copy
     * of this array.
     */
    String[] ansarr = new String[4];
     ArrayList<String> ahmericanslist;
    SharedPrefConstant SHF;
    /**
     * Working copy of the persisted correct-answer count, reloaded from preferences before each
     * check.
     */
    int nooftym=0;

    ArrayList<String> anslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz_question_page);
        intializeView();



        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadQuestionAns();

        // The four handlers differ only in which text view they read, so any change to the scoring
        // rule must be made in all four.
        ans1_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ans1_tv.getText().equals(rightans))
                {
                    // Counter trace: a stored 0 calls showAd and saves 1; 1, 2 and 3 save 2, 3 and
                    // 4 without it; 4 calls showAd again and saves 5. So showAd runs on the first
                    // correct answer and on every fourth one after that.
                    nooftym=SHF.getSharedPrefInt(SharedPrefConstant.iadd);
                    sucess_gif.setVisibility(View.VISIBLE);
                    if(nooftym==0 || nooftym%4==0)
                    {
                        showAd();
                    }
                    // The pre-increment stores the new value; a post-increment would save the old
                    // count, and the counter would never advance.
                    SHF.SaveSharedPrefInt(SharedPrefConstant.iadd,++nooftym);

                }
                else
                {
                    // The error screen opens on top of this one without finishing it, so going
                    // back shows the same question and options again.
                    startActivity(new Intent(QuizQuestionPage.this,QuizErrorPage.class));
                }
            }
        });

        ans2_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ans2_tv.getText().equals(rightans))
                {
                    nooftym=SHF.getSharedPrefInt(SharedPrefConstant.iadd);
                    sucess_gif.setVisibility(View.VISIBLE);
                    if(nooftym==0 || nooftym%4==0)
                    {
                        showAd();
                    }
                    SHF.SaveSharedPrefInt(SharedPrefConstant.iadd,++nooftym);

                }
                else
                {
                    startActivity(new Intent(QuizQuestionPage.this,QuizErrorPage.class));
                }
            }
        });


        ans3_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ans3_tv.getText().equals(rightans))
                {
                    nooftym=SHF.getSharedPrefInt(SharedPrefConstant.iadd);
                    sucess_gif.setVisibility(View.VISIBLE);
                    if(nooftym==0 || nooftym%4==0)
                    {
                        showAd();
                    }
                    SHF.SaveSharedPrefInt(SharedPrefConstant.iadd,++nooftym);

                }
                else
                {
                    startActivity(new Intent(QuizQuestionPage.this,QuizErrorPage.class));
                }
            }
        });

        ans4_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ans4_tv.getText().equals(rightans))
                {
                    nooftym=SHF.getSharedPrefInt(SharedPrefConstant.iadd);
                    sucess_gif.setVisibility(View.VISIBLE);
                    if(nooftym==0 || nooftym%4==0)
                    {
                        showAd();
                    }
                    SHF.SaveSharedPrefInt(SharedPrefConstant.iadd,++nooftym);
                }
                else
                {
                    startActivity(new Intent(QuizQuestionPage.this,QuizErrorPage.class));
                }
            }
        });


    }

    private void intializeView() {
        try {
            sqLiteAdapterContent=new SQLiteAdapterHTMLDB(this);
            sqLiteAdapterContent.opendatabase();
        } catch (IOException e) {
            e.printStackTrace();

        }
        // Created here because onCreate calls this method before loadQuestionAns appends to the
        // list.
        versearrlist=new ArrayList<>();
        SHF=new SharedPrefConstant(this);

        sucess_gif=findViewById(R.id.successgif);
        questioin_tv=findViewById(R.id.question_tv);
        ans1_tv=findViewById(R.id.ans1_tv);
        ans2_tv=findViewById(R.id.ans2_tv);
        ans3_tv=findViewById(R.id.ans3_tv);
        ans4_tv=findViewById(R.id.ans4_tv);
        ans1_iv=findViewById(R.id.ans1_iv);
        ans2_iv=findViewById(R.id.ans2_iv);
        ans3_iv=findViewById(R.id.ans3_iv);
        ans4_iv=findViewById(R.id.ans4_iv);
    }


    public void loadQuestionAns() {

        // The query must yield at least one verse. Otherwise versearrlist stays empty,
        // randomNumber(0, -1) calls nextInt(0), and that throws.
        cursor=sqLiteAdapterContent.getVerseofdayTextList();
        if(cursor !=null)
        {
            while (cursor.moveToNext())
            {
                versemodel=new VerseModelClass();
                versemodel.setBOOK_NUMBER(cursor.getString(0));
                versemodel.setCHAPTER_NUMBER(cursor.getInt(1));
                versemodel.setVERSE_NUMBER(cursor.getInt(2));
                versemodel.setCONTENT(cursor.getString(3));
                versemodel.setVerse_of_the_day_flag(cursor.getInt(4));
                versemodel.setIs_added_for_verse_of_day(cursor.getInt(5));
                versemodel.setIs_added_for_verse_of_day_image(cursor.getInt(6));
                versearrlist.add(versemodel);
            }
            cursor.close();
        }
        // Both ends of the range are inclusive: with 10 verses, max is 9 and the index falls in 0
        // to 9.
        int randomnum=randomNumber(0,versearrlist.size()-1);

        question=versearrlist.get(randomnum).getCONTENT();
        // Column 0 holds the book number as text, parsed here to look up the title. The chapter is
        // then appended, so a title T with chapter 3 gives "T 3".
        rightans=sqLiteAdapterContent.getahmarictitle(Integer.valueOf(versearrlist.get(randomnum).getBOOK_NUMBER()));
        ansarr[0]=rightans+" "+versearrlist.get(randomnum).getCHAPTER_NUMBER();
        rightans=rightans+ " "+versearrlist.get(randomnum).getCHAPTER_NUMBER();

        System.out.println("===qa "+question+" /// "+ rightans);


        HashMap<String, String> hashMap = new HashMap<String, String>();


        List<String> quastionlist=new ArrayList<String>();
        List<String> asnlist=new ArrayList<String>();

        sqLiteAdapterContent.opendatabase();
        // lastIndexOf(" ") cuts at the space added above, so wrongAns gets the bare title: "T 3"
        // becomes "T", even when T itself contains spaces.
        hashMap=sqLiteAdapterContent.wrongAns(rightans.substring(0, rightans.lastIndexOf(" ")));
        // HashMap iteration order is unspecified, so which entries fill slots 1 to 3 does not
        // follow query order. At least three entries are needed, or get(2) throws.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {

            quastionlist.add(entry.getKey());
            asnlist.add(entry.getValue());

        }

        ans1=quastionlist.get(0);
        // Each other option is its key, a space and its value, the same two-part shape as the
        // correct answer.
        ansarr[1]=quastionlist.get(0).toString() + " " +asnlist.get(0);

        ans2=quastionlist.get(1);
        ansarr[2]=quastionlist.get(1).trim() +" "+asnlist.get(1);

        ans3=quastionlist.get(2);
        ansarr[3]=quastionlist.get(2).trim() +" "+asnlist.get(2);

        // A copy is shuffled, so ansarr keeps the correct answer in slot 0, while the displayed
        // correct option can land on any of the four views.
        anslist=new ArrayList(Arrays.asList(ansarr));
        Collections.shuffle(anslist);

        questioin_tv.setText(question);
        ans1_tv.setText(anslist.get(0));
        ans3_tv.setText(anslist.get(1));
        ans2_tv.setText(anslist.get(2));
        ans4_tv.setText(anslist.get(3));




    }

    /**
     * Returns a value from min to max inclusive, using a fresh Random on each call.
     */
    private int randomNumber(int min, int max) {
        int rn;
        Random ran=new Random();
        rn = ran.nextInt(max - min + 1) + min;

        System.out.println("==>rn "+rn);
        return rn;

    }

    private void showAd()
    {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in intializeView and reopened in loadQuestionAns.
        sqLiteAdapterContent.close();
    }


}
