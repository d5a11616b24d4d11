/*
 * Supplies leaderboard rows to a list view: for each position it inflates the
 * leader_board_dialog_row layout and fills in rank, time and name from the matching
 * LeaderBoardRow. Rows flagged as important get an orange background.
 */
package com.dravaza.hangman.vocab.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravaza.wordsearch.R;

import java.util.List;

@SuppressLint("InflateParams")
public class QuizResultCustomAdapter extends BaseAdapter {
	List<LeaderBoardRow> leaderBoardRows = null; 
	LayoutInflater inflater;

	public QuizResultCustomAdapter(LayoutInflater inflater, List<LeaderBoardRow> leaderBoardRows){
		this.leaderBoardRows = leaderBoardRows;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return leaderBoardRows.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Renames the row at this position in the list passed to the constructor; the screen shows the
	 * change only when the list redraws, because nothing here refreshes it.
	 */
	public  void updateUserDetails(int position, String name){
		LeaderBoardRow leaderBoardRow = leaderBoardRows.get(position);
		leaderBoardRow.setName(name);
		leaderBoardRows.set(position, leaderBoardRow);
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing vi, so the highlight colour set
		// for one row never carries over into another.
		vi = inflater.inflate(R.layout.leader_board_dialog_row, null);
		// Highlight important rows
		if(leaderBoardRows.get(position).IsImp()){
			View parentLayout = vi.findViewById(R.id.parentLayout);
			parentLayout.setBackgroundColor(Color.parseColor("#FE9B05"));
		}
		TextView tv_rank = (TextView) vi.findViewById(R.id.tv_rank);
		TextView tv_time = (TextView) vi.findViewById(R.id.tv_time);
		TextView tv_nickName = (TextView) vi.findViewById(R.id.tv_nick_name);
		tv_rank.setText(leaderBoardRows.get(position).getRank());
		tv_time.setText(leaderBoardRows.get(position).getTime());
		tv_nickName.setText(leaderBoardRows.get(position).getName());
		return vi;
	}
}
