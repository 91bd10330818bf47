/*
 * Application subclass that holds two mutable static strings for shared text; it adds no lifecycle
 * behaviour.
 */
package com.solririx.bible.free;

import android.app.Application;

public class ApplicationClass extends Application{
	
	public static String Page_Text="\u121d\u12d5\u122b\u134d";
	 public static String Setting_Text="16 Maana Mungu aliupenda ulimwengu hivi hata akamtoa Mwana wake wa pekee, ili kila amwaminiye asipotee, bali awe na uhai wa milele.Yohane";
	
}
