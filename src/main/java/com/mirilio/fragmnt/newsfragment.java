/*
 * Inflates the newsfrag layout, then in onViewCreated reads every row of the feeddb table on the
 * main thread, turns each into an Item and hands the list to Myadapter on listView1. The shown
 * code does not touch the network, so the list holds only rows cached before.
 */
package com.mirilio.fragmnt;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.adapter.Myadapter;
import com.mirilio.cultaway.FeedReaderContract.FeedEntry;
import com.mirilio.cultaway.feeddb;
import com.mirilio.item.Item;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

/**
 * The news that Splash cached, newest first.
 */
public class newsfragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.newsfrag, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SQLiteDatabase db = new feeddb(getActivity()).getReadableDatabase();
		// Sorts on the id column descending, so ids 3, 1, 2 come out as 3, 2, 1; an empty table
		// gives an empty list and an empty ListView.
		Cursor c = db.query(FeedEntry.TABLE_NAME, null, null, null, null,
				null, FeedEntry.COLUMN_NAME_ID + " DESC");
		ArrayList<Item> items = new ArrayList<Item>();
		while (c.moveToNext()) {
			// Columns are looked up by name, so their order in the table does not matter, but the
			// arguments are positional, so their order here decides which Item field gets each
			// column.
			items.add(new Item(
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_ID)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_Text)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_LINK)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_Imageurl)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_DATE)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_IMAGE_WIDTH)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_IMAGE_HEIGHT))));
		}
		// Both can be closed before binding, because the rows have already been copied into items.
		c.close();
		db.close();
		ListView list = (ListView) view.findViewById(R.id.listView1);
		list.setAdapter(new Myadapter(getActivity(), items));
	}
}
