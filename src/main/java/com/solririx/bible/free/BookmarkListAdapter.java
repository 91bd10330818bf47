/*
 * Adapter that shows bookmark rows from two parallel string arrays, titles in mStrings and page
 * labels in mIcons. Either constructor fills both arrays by position. getCount, getItem and
 * getView read only these arrays, so the two must line up index for index.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BookmarkListAdapter extends ArrayAdapter<Object> {
	
	private String[] mStrings;
	private String[] mIcons;
	Typeface tftitleg;
	private LayoutInflater mInflater;
	private int mViewResourceId;
	 
	public BookmarkListAdapter(Context ctx, int viewResourceId, String[] strings, String[] icons){
		
		 super(ctx, viewResourceId ,strings);
		 mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 mStrings = strings;
		 mIcons =icons;
		 mViewResourceId =viewResourceId;
	}	
	
	public BookmarkListAdapter(Context ctx, int viewResourceId, ArrayList<Object> titleList, ArrayList<Object> subList){
		 
		super(ctx, viewResourceId ,titleList);
		mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = new String[titleList.size()];
		// The second array is sized from subList, but the loop below runs over titleList's size,
		// so subList must be at least as long as titleList or the copy throws.
		mIcons = new String[subList.size()];
		mViewResourceId =viewResourceId;
		 
		for(int i=0;i<titleList.size();i++) 
		{
			mStrings[i] = (String)titleList.get(i);
			mIcons[i] = (String)subList.get(i);
		}
	}	
	 
	
	@Override
	public int getCount() {		
		return mStrings.length;
	}

	@Override
	public String getItem(int position) {		 		
		return mStrings[position];
	}

	@Override
	public long getItemId(int pos) {
		
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is not used.
		View view=mInflater.inflate(mViewResourceId, null);
		
		TextView bookmarktitle=view.findViewById(R.id.bookmarklist_chname);
		 // The font is loaded from assets again for each row built.
		 tftitleg = Typeface.createFromAsset(getContext().getAssets(),
		"fonts/gfzemenu.ttf");
		bookmarktitle.setTypeface(tftitleg);
		
		
		bookmarktitle.setText(mStrings[position]);
		
		TextView bookmarkpageno=view.findViewById(R.id.bookmarklist_pageno);
		bookmarkpageno.setText(mIcons[position]);
		
		return view;
	}



}
