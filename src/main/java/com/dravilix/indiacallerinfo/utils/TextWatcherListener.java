/*
 * Turns an AutoCompleteTextView into a database-backed suggestion box. The constructor registers
 * this object as the view's text watcher and item-click listener and installs an adapter over an
 * empty list. Each text change reruns the DatabaseHandler search and swaps in a fresh adapter. A
 * click passes the clicked string to the AutocompleteSelectListener.
 */
package com.dravilix.indiacallerinfo.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.dravilix.indiacallerinfo.R;
import com.dravilix.indiacallerinfo.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class TextWatcherListener implements TextWatcher,
		AdapterView.OnItemClickListener {
	DatabaseHandler databaseHandler;
	List<String> cityNames;
	private ArrayAdapter<String> adapter;
	private AutoCompleteTextView autoCompleteTextView;
	private Context mContext;
	private AutocompleteSelectListener autocompleteSelectListener;

	public TextWatcherListener(Context context,
			AutoCompleteTextView autoCompleteTextView,
			AutocompleteSelectListener autocompleteSelectListener) {
		this.mContext = context;
		this.autoCompleteTextView = autoCompleteTextView;
		this.autoCompleteTextView.setOnItemClickListener(this);
		this.autocompleteSelectListener = autocompleteSelectListener;
		autoCompleteTextView.addTextChangedListener(this);
		databaseHandler = new DatabaseHandler(mContext);
		cityNames = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(mContext,
				R.layout.adapter_textwatcher, cityNames);
		autoCompleteTextView.setAdapter(adapter);

	}

	/**
	 * TextWatcher requires this method, but all the work happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit and searches with the whole current text, not just the changed range.
		Log.e("query", "query");

		// cityNames is replaced together with the adapter, so click positions index the list now
		// shown.
		cityNames = databaseHandler.searchWithStateName(s.toString());
		adapter = new ArrayAdapter<String>(mContext,
				R.layout.adapter_textwatcher, cityNames);
		// ArrayAdapter's filter keeps every row when the constraint is null, so the whole result
		// list is offered.
		adapter.getFilter().filter(null);
		autoCompleteTextView.setAdapter(adapter);
		// showDropDown opens the list even when the text is shorter than the view's completion
		// threshold.
		autoCompleteTextView.showDropDown();
		adapter.notifyDataSetChanged();
		Log.e("adapter", "adapter");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// A null or empty result list, or a position past its end, produces no callback.
		if (cityNames != null && cityNames.size() > 0
				&& pos < cityNames.size()) {
			autocompleteSelectListener.onItemSelect(cityNames.get(pos));
		}
	}
}
