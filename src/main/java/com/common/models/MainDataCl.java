/*
 * Plain data holder for one displayed text entry: its content strings, a selection marker, a verse
 * number, a colour code and a night-mode flag. The fields are public and also reachable through
 * getters and setters, so callers may use either path. Nothing is validated or derived.
 */
package com.common.models;

public class MainDataCl {

	public String Contents,amricString,selected,VerseNum,ColorCode;

	/**
	 * Starts false until setNightMode or a direct field write changes it.
	 */
	public boolean isNightMode = false;

	public String getAmricString() {
		return amricString;
	}
	public String getColorCode() {
		return ColorCode;
	}
	public String getContents() {
		return Contents;
	}
	public String getSelected() {
		return selected;
	}
	public String getVerseNum() {
		return VerseNum;
	}
	public boolean isNightMode() {
		return isNightMode;
	}
	public void setAmricString(String amricString) {
		this.amricString = amricString;
	}
	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	public void setVerseNum(String verseNum) {
		VerseNum = verseNum;
	}



}
