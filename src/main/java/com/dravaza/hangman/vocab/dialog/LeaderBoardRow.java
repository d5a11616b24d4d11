/*
 * Holds one leaderboard entry as display strings, plus a highlight flag that stays false unless
 * the five-argument constructor sets it.
 */
package com.dravaza.hangman.vocab.dialog;

public class LeaderBoardRow {

	String name = "";
	String time = "";
	String rank = "";
	String country = "";
	Boolean isImp = false;

	public LeaderBoardRow(String name, String time, String rank, String country) {
		this.name = name;
		this.time = time;
		this.rank = rank;
		this.country = country;
	}

	public LeaderBoardRow(String name, String time, String rank, String country, Boolean isImp) {
		this.name = name;
		this.time = time;
		this.rank = rank;
		this.country = country;
		this.isImp  = isImp;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

	public String getTime(){
		return this.time;
	}

	/**
	 * Appends ". " so that a rank of "3" displays as "3. ".
	 */
	public String getRank(){
		return rank + ". ";
	}

	public String getCountry(){
		return country;
	}

	public Boolean IsImp(){
		return isImp;
	}

}
